/*
 * Drives the remote controller for the mode where the watch gets no mirrored preview. On start it
 * binds the watch service and registers receivers. When preview starts it pushes the current state
 * and zoom, and on stop it undoes the binding and clears pending handler work. No display
 * connection is needed before state may be sent, so availability rests only on the base check.
 */
package com.sec.android.app.camera.watch;

import android.util.Log;

import com.google.gson.JsonObject;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.ShootingActionProvider;
import com.sec.android.app.camera.interfaces.WatchServiceManager;
import com.sec.android.app.camera.util.Util;

class RemoteControllerWithoutMirroring extends AbstractRemoteController {

    private static final String TAG = "RemoteControllerWithoutMirroring";

    public RemoteControllerWithoutMirroring(CameraContext cameraContext,
                                            Engine engine,
                                            ShootingActionProvider shootingActionProvider,
                                            WatchServiceManager.WatchEventListener watchEventListener) {
        super(cameraContext, engine, shootingActionProvider, watchEventListener);

        // Fixed here; no intent extra is read, unlike the mirroring controller.
        mMirroringType = "without_mirroring";
    }

    @Override
    public void handleCurrentModeStateBeforeConnecting() {
        // State is pushed here only if the engine is already previewing; otherwise
        // startPreviewCompleted sends it later.
        if (mEngine.isCurrentState(Engine.State.PREVIEWING)) {
            Log.d(TAG, "handleCurrentModeStateBeforeConnecting");
            notifyCurrentState();
        }
    }

    @Override
    public boolean isNotifyCurrentStateAvailable() {
        if (!isNotifyAvailable(false)) {
            return false;
        }

        return true;
    }

    @Override
    public void onPostPictureProcessingCompleted() {
    }

    @Override
    public void start() {
        Log.d(TAG, "start");

        if (mHandler.hasCallbacks(mStartConnectRunnable)) {
            mHandler.removeCallbacks(mStartConnectRunnable);
        }

        // Runs before bindService, so any state sent here goes out before the service is bound in
        // this call.
        handleCurrentModeStateBeforeConnecting();

        bindService();
        registerReceiver();

        if (!mCameraSettings.isSecureCamera() && Util.isKeyguardLocked(mCameraContext.getApplicationContext())) {
            Util.requestDismissKeyguard(mCameraContext.getActivity(), new KeyguardDismissCustomCallback(mCameraContext));
        }
    }

    @Override
    public void startPreviewCompleted() {
        notifyCurrentState();
        notifyZoomInfo();
    }

    @Override
    public void stop() {
        Log.d(TAG, "stop - E");

        unregisterReceiver();
        unbindService();

        // Passing null removes every posted callback and message before the flags are reset.
        mHandler.removeCallbacksAndMessages(null);

        resetFlags();

        Log.d(TAG, "stop - X");
    }

    @Override
    public void updateCurrentState(JsonObject state) {
    }
}
