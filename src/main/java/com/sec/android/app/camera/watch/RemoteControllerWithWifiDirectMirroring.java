/*
 * Drives the camera remote controller for the mode where the preview is mirrored to a watch
 * display. On start it binds the watch service, registers receivers and sets WATCH_MODE. On
 * request it posts a lookup of the selected media route, so the extra preview can be presented on
 * that route's display. Once the extra surface is handed over, mIsMirroringCompleted lets state
 * notifications through. Stop undoes the binding, clears posted work, resets the flag and
 * disconnects the preview. Events for surface layout, preview ratio and snapshots are routed to
 * the shared PreviewDisplayManager.
 */
package com.sec.android.app.camera.watch;

import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaRouter;
import android.util.Log;
import android.view.Display;

import com.google.gson.JsonObject;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraGenericEvent;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.PreviewManager;
import com.sec.android.app.camera.interfaces.ShootingActionProvider;
import com.sec.android.app.camera.interfaces.WatchServiceManager;
import com.sec.android.app.camera.provider.CameraOrientationEventManager;
import com.sec.android.app.camera.util.Util;

import java.util.Optional;

class RemoteControllerWithWifiDirectMirroring extends AbstractRemoteController
        implements PreviewManager.PreviewLayoutChangedListener {

    private static final String TAG = "RemoteControllerWithWifiDirectMirroring";

    /**
     * Set true once the extra preview surface is handed over or a mock service is injected, and
     * cleared in stop; isNotifyCurrentStateAvailable requires it, so no state is pushed before
     * mirroring is in place.
     */
    private boolean mIsMirroringCompleted = false;
    private final PreviewDisplayManager mPreviewDisplayManager;

    public RemoteControllerWithWifiDirectMirroring(CameraContext cameraContext,
                                                   Engine engine,
                                                   ShootingActionProvider shootingActionProvider,
                                                   WatchServiceManager.WatchEventListener watchEventListener,
                                                   PreviewDisplayManager previewDisplayManager) {
        super(cameraContext, engine, shootingActionProvider, watchEventListener);

        // The activity intent's "mirroring_type" extra, when present, replaces the inherited
        // mMirroringType; a missing extra leaves it unchanged.
        Optional.ofNullable(mCameraContext.getActivity().getIntent().getStringExtra("mirroring_type"))
                .ifPresent(this::setMirroringType);

        mPreviewDisplayManager = previewDisplayManager;
        // The display manager reports the watch display's orientation once it is known.
        mPreviewDisplayManager.setDisplayListener(new OrientationReadyListener(this, 1));

        // Each entry maps an event id to a no-argument handler in the inherited mEventHandlerMap;
        // the ratio handler calls the display manager directly rather than going through this
        // class.
        mEventHandlerMap.put(CameraGenericEvent.EventId.CHANGE_EXTRA_SURFACE_LAYOUT, this::enableExtraSurfaceLayout);
        mEventHandlerMap.put(CameraGenericEvent.EventId.CHANGE_PREVIEW_RATIO, previewDisplayManager::updateSeamlessRatioPreviewLayout);
        mEventHandlerMap.put(CameraGenericEvent.EventId.TAKE_PREVIEW_SNAPSHOT_REQUESTED, this::showPreviewSnapshot);
    }

    /**
     * Passed as the presentation's dismiss callback, so a dismissed dialog sends the
     * presentation-initialized notification again.
     */
    private void handlePresentationDismissed(DialogInterface dialog) {
        notifyPresentationInitialized();
    }

    /**
     * The preview is attached to the display first, and only then is the flag set and the engine
     * reconnected, so notifications open only after the surface exists.
     */
    private void connectExtraPreviewToDisplay(Display display) {
        mPreviewDisplayManager.connectExtraPreviewToWatchDisplay(display, this::handlePresentationDismissed);
        setExtraSurfaceViewToFrameworkForMirroring();
    }

    @Override
    public void connectCameraPreviewToWatchDisplay() {
        // Posted rather than run directly, so the route lookup runs on mHandler's thread; stop
        // removes it if it is still pending.
        mHandler.post(this::connectPreviewToSelectedRoute);
    }

    /**
     * Returns early when the display manager refuses the connection; a selected route with no
     * presentation display is skipped silently, while a null route only logs a warning.
     */
    void connectPreviewToSelectedRoute() {
        if (!mPreviewDisplayManager.isAvailableConnectCameraPreviewToWatchDisplay()) {
            return;
        }

        final MediaRouter router = (MediaRouter) mCameraContext.getActivity().getSystemService(Context.MEDIA_ROUTER_SERVICE);

        // Route type 4 selects the remote display route
        MediaRouter.RouteInfo routeInfo = router.getSelectedRoute(4);

        if (routeInfo != null) {
            Optional.ofNullable(routeInfo.getPresentationDisplay()).ifPresent(this::connectExtraPreviewToDisplay);
        } else {
            Log.w(TAG, "connectCameraPreviewToWatchDisplay : RouteInfo is null");
        }
    }

    /**
     * Does nothing before connecting in this mode, unlike the non-mirroring controller, which
     * pushes current state while previewing.
     */
    @Override
    public void handleCurrentModeStateBeforeConnecting() {
    }

    @Override
    public void injectMock(CameraControlService mockCameraControlService) {
        super.injectMock(mockCameraControlService);
        // Marks mirroring as complete so that notifications are allowed without a real
        // presentation display.
        mIsMirroringCompleted = true;
    }

    @Override
    public boolean isNotifyCurrentStateAvailable() {
        // Both the base check and mIsMirroringCompleted must hold, so this returns false until
        // setExtraSurfaceViewToFrameworkForMirroring has run.
        return isNotifyAvailable(false) && mIsMirroringCompleted;
    }

    @Override
    public void notifyCameraConnected() {
        super.notifyCameraConnected();

        // If the presentation dialog is already up when the camera connects, the initialized
        // notification is sent again.
        if (mPreviewDisplayManager.isPresentationDialogShowing()) {
            notifyPresentationInitialized();
        }
    }

    @Override
    public void notifyRecordingStopped() {
        super.notifyRecordingStopped();
        // The end of recording turns off the extra surface layout that CHANGE_EXTRA_SURFACE_LAYOUT
        // turned on.
        mPreviewDisplayManager.changeExtraSurfaceLayout(false);
    }

    @Override
    public void onPostPictureProcessingCompleted() {
    }

    @Override
    public void onPreviewLayoutChanged() {
        Log.v(TAG, "onPreviewLayoutChanged");
        // A layout change on the phone preview re-sends the preview state.
        notifyPreviewState();
    }

    @Override
    public void registerListener() {
        super.registerListener();

        // The display manager receives orientation events directly; unregisterListener removes
        // this same pair of listeners.
        CameraOrientationEventManager.getInstance().registerListener(mPreviewDisplayManager);
        mCameraContext.getPreviewManager().registerPreviewLayoutChangedListener(this);
    }

    public void setExtraSurfaceViewToFrameworkForMirroring() {
        Log.i(TAG, "setExtraSurfaceViewToFrameworkForMirroring");
        // The flag is set before the engine reconnect is requested.
        mIsMirroringCompleted = true;

        mEngine.reconnectMaker();
    }

    @Override
    public void start() {
        Log.d(TAG, "start");

        // A start-connect runnable still pending from an earlier request is dropped before
        // rebinding.
        if (mHandler.hasCallbacks(mStartConnectRunnable)) {
            mHandler.removeCallbacks(mStartConnectRunnable);
        }

        bindService();
        registerReceiver();

        // Set to 1 here and back to 0 in stop.
        mCameraSettings.set(CameraSettings.Key.WATCH_MODE, 1);

        // Keyguard dismissal is requested only when the device is locked and the camera is not a
        // secure camera.
        if (!mCameraSettings.isSecureCamera() && Util.isKeyguardLocked(mCameraContext.getApplicationContext())) {
            Util.requestDismissKeyguard(mCameraContext.getActivity(), new KeyguardDismissCustomCallback(mCameraContext));
        }
    }

    @Override
    public void startPreviewCompleted() {
        Log.i(TAG, "startPreviewCompleted");

        notifyCurrentState();
        notifyZoomInfo();
        // The cover is shown when the current shooting mode does not support the watch, and hidden
        // otherwise; the snapshot overlay is hidden now that a live preview is running.
        mPreviewDisplayManager.changeExtraSurfaceViewCoverVisibility(!mCameraContext.getShootingModeFeature().isWatchSupported());
        mPreviewDisplayManager.changePreviewSnapShotVisibility(false);
    }

    @Override
    public void stop() {
        Log.d(TAG, "stop - E");

        unregisterReceiver();
        unbindService();

        // Passing null removes every pending callback and message, including a queued
        // connectPreviewToSelectedRoute.
        mHandler.removeCallbacksAndMessages(null);

        resetFlags();
        mIsMirroringCompleted = false;

        mPreviewDisplayManager.disconnectExtraPreviewFromWatchDisplay();
        mCameraSettings.set(CameraSettings.Key.WATCH_MODE, 0);

        Log.d(TAG, "stop - X");
    }

    @Override
    public void unregisterListener() {
        super.unregisterListener();

        CameraOrientationEventManager.getInstance().unregisterListener(mPreviewDisplayManager);
        mCameraContext.getPreviewManager().unregisterPreviewLayoutChangedListener(this);
    }

    @Override
    public void updateCurrentState(JsonObject state) {
        // Only the display manager's orientation is added to the outgoing state.
        state.addProperty("orientation", mPreviewDisplayManager.getOrientation());
    }

    private void setMirroringType(String mirroringType) {
        mMirroringType = mirroringType;
    }

    private void enableExtraSurfaceLayout() {
        mPreviewDisplayManager.changeExtraSurfaceLayout(true);
    }

    private void showPreviewSnapshot() {
        mPreviewDisplayManager.changePreviewSnapShotVisibility(true);
    }
}
