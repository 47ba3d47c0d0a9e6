/*
 * Shows or hides an ongoing notification by sending a flex-state broadcast, true to show and false
 * to hide, and tracks whether a show is outstanding. The constructor subscribes to layout state,
 * lid state, shooting mode changes and two generic events; clear removes the same subscriptions.
 * Every trigger goes through show, which broadcasts only when isAvailable passes, so repeated
 * triggers send at most one show until hide resets the flag. onResume reads the watch-launch flag
 * from the activity intent, and onPause hides any outstanding notification.
 */
package com.sec.android.app.camera;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import util.StringFormatter;

import com.samsung.android.camera.core2.maker.ShootingModeController;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraGenericEvent;
import com.sec.android.app.camera.interfaces.CameraGenericEvent.EventId;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.LayoutState;
import com.sec.android.app.camera.interfaces.LayoutStateManager;
import com.sec.android.app.camera.interfaces.LidStateManager;
import com.sec.android.app.camera.interfaces.ShootingModeFeature;
import com.sec.android.app.camera.util.BroadcastUtil;
import com.sec.android.app.camera.util.FoldUtil;

import app.feature2.CameraFeature;
import feature.FeatureChecker;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Optional;

public class OngoingNotificationManager implements DefaultLifecycleObserver, LidStateManager.LidStateListener, LayoutStateManager.LayoutStateChangedListener, CameraSettings.ShootingModeChangedListener, CameraGenericEvent.EventListener {
    private static final String TAG = "OngoingNotificationManager";
    /**
     * Refreshed in each onResume from the "from_watch" intent extra; while true, isAvailable
     * blocks every show.
     */
    private boolean mIsLaunchedFromWatch = false;
    /**
     * Set after a true broadcast is sent. hide broadcasts false only while this is set, and clear
     * resets it without broadcasting.
     */
    private boolean mIsSendOngoing = false;
    private final CameraContext mCameraContext;
    private final CameraSettings mCameraSettings;
    private final ShootingModeFeature mShootingModeFeature;
    /**
     * The generic events subscribed to. Each one needs a matching key in mEventHandlerMap, or
     * onGenericEvent finds no handler for it.
     */
    private final EnumSet<EventId> mEventIdEnumSet = EnumSet.of(EventId.RECORDING_STARTED, EventId.CAMERA_ENTER_COMPLETED);
    /**
     * Anonymous EnumMap subclass filled by an instance initializer: handler number 0 runs show and
     * 1 runs cameraEnterCompleted.
     */
    private final EnumMap<EventId, Runnable> mEventHandlerMap = new EnumMap<>(EventId.class) {{
        put(EventId.RECORDING_STARTED, new EventHandlerRunnable(0));
        put(EventId.CAMERA_ENTER_COMPLETED, new EventHandlerRunnable(1));
    }};

    // Handler registered in mEventHandlerMap for each generic event.
    private class EventHandlerRunnable implements Runnable {
        private final int mEventIdNum;

        public EventHandlerRunnable(int eventIdNum) {
            mEventIdNum = eventIdNum;
        }

        @Override
        public void run() {
            // Any number other than 0 or 1 does nothing.
            switch (mEventIdNum) {
                case 0:
                    show();
                    break;
                case 1:
                    cameraEnterCompleted();
                    break;
            }
        }
    }

    private void cameraEnterCompleted() {
        Log.d(TAG, "cameraEnterCompleted :" + mCameraContext.getLayoutStateManager().getLayoutState().getType());
        // Shows when the layout is flex horizontal or vertical, when quick-shot mode is on and the
        // lid is not closed, or when the device is in rear selfie.
        if (isFlexMode(mCameraContext.getLayoutStateManager().getLayoutState().getType())
                || (mCameraSettings.isQuickShotMode() && !FoldUtil.isLidStateClosed(mCameraContext.getContext()))
                || FoldUtil.isRearSelfie(mCameraContext.getContext())) {
            show();
        }
    }

    public OngoingNotificationManager(CameraContext cameraContext) {
        Log.d(TAG, "OngoingNotificationManager created");
        mCameraContext = cameraContext;
        mCameraSettings = cameraContext.getCameraSettings();
        mShootingModeFeature = cameraContext.getShootingModeFeature();
        mCameraContext.getLayoutStateManager().registerLayoutStateChangedListener(this);
        mCameraContext.getLidStateManager().registerLidStateChangedListener(this);
        // Registered with the same event set that clear passes when unregistering.
        mCameraContext.registerGenericEventListener(mEventIdEnumSet, this);
        mCameraSettings.registerShootingModeChangedListener(this);
    }

    private void hide() {
        Log.i(TAG, "hide");
        // Without this guard, every onPause would broadcast false even when no show was ever sent.
        if (mIsSendOngoing) {
            BroadcastUtil.sendFlexStateBroadcast(mCameraContext.getContext(), false);
            mIsSendOngoing = false;
        }
    }

    /**
     * Conditions are checked in a fixed order, and only the first failing one is logged.
     */
    private boolean isAvailable() {
        if (!mCameraContext.isRunning()) {
            Log.w(TAG, "isAvailable - return false because camera is not running");
            return false;
        } else if (mCameraContext.isRecording()) {
            Log.w(TAG, "isAvailable - return false because recording");
            return false;
        } else if (mIsLaunchedFromWatch) {
            Log.w(TAG, "isAvailable - return false because launch from watch");
            return false;
        } else if (mIsSendOngoing) {
            Log.w(TAG, "isAvailable - return false because already sent message.");
            return false;
        } else {
            return true;
        }
    }

    private boolean isFlexMode(@NonNull LayoutState.Type type) {
        return type == LayoutState.Type.FLEX_HORIZONTAL || type == LayoutState.Type.FLEX_VERTICAL;
    }

    private void show() {
        Log.i(TAG, "show");
        if (isAvailable()) {
            BroadcastUtil.sendFlexStateBroadcast(mCameraContext.getContext(), true);
            mIsSendOngoing = true;
        }
    }

    public void clear() {
        Log.d(TAG, "clear");
        mCameraContext.getLayoutStateManager().unregisterLayoutStateChangedListener(this);
        mCameraContext.getLidStateManager().unregisterLidStateChangedListener(this);
        mCameraContext.unregisterGenericEventListener(mEventIdEnumSet, this);
        mCameraSettings.unregisterShootingModeChangedListener(this);
        mIsSendOngoing = false;
    }

    @Override
    public void onGenericEvent(@NonNull EventId eventId) {
        Log.i(TAG, "onGenericEvent : " + eventId);
        // Events with no map entry yield null, which Optional turns into a no-op.
        Optional.ofNullable(mEventHandlerMap.get(eventId)).ifPresent(Runnable::run);
    }

    @Override
    public void onLayoutStateChanged(@NonNull LayoutState layoutState, int previousLayoutState) {
        Log.i(TAG, "onLayoutStateChanged - " + layoutState.getType());
        if (isFlexMode(layoutState.getType())) {
            show();
        }
    }

    @Override
    public void onLidStateChanged(int lidState) {
        ShootingModeController.logValue("onLidStateChanged :", lidState, TAG);
        // A lid state of 0 triggers show only on devices with the large cover screen feature or of
        // the fold device type.
        if (lidState == 0 && (FeatureChecker.isEnabled(CameraFeature.SUPPORT_LARGE_COVER_SCREEN) || FoldUtil.isDeviceTypeFold())) {
            show();
        }
    }

    @Override
    public void onPause(@NonNull LifecycleOwner lifecycleOwner) {
        Log.d(TAG, "onPause");
        hide();
    }

    @Override
    public void onResume(@NonNull LifecycleOwner lifecycleOwner) {
        // A missing intent or a missing extra both give false.
        mIsLaunchedFromWatch = (Boolean) Optional.ofNullable(mCameraContext.getActivity().getIntent())
                        .map(i -> i.getBooleanExtra("from_watch", false))
                        .orElse(Boolean.FALSE);
        Log.d(TAG, "onResume - " + mIsLaunchedFromWatch);
    }

    @Override
    public void onShootingModeChanged(int shootingMode, int shootingModeModule, boolean z) {
        StringFormatter.logValue("onShootingModeChanged :", shootingMode, TAG);
        // In a watch-supported mode within a flex layout, show is attempted. In a mode without
        // watch support, any outstanding notification is hidden. Otherwise nothing changes.
        if (mShootingModeFeature.isWatchSupported() && isFlexMode(mCameraContext.getLayoutStateManager().getLayoutState().getType())) {
            show();
        } else if (!mShootingModeFeature.isWatchSupported() && mIsSendOngoing) {
            hide();
        }
    }
}
