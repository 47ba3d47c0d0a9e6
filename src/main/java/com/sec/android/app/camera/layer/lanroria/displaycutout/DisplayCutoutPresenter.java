/*
 * Decides whether the cutout overlay animates and for how long. Each request first asks the camera
 * context whether the notch is hidden and returns early if so; otherwise it forwards to the view.
 * Timer requests take a duration from the shutter timer's current mode, or from the watch timer
 * setting for watch input, then divide it by the system animator duration scale. The lifecycle
 * hooks are empty, so no state is held beyond the three injected references.
 */
package com.sec.android.app.camera.layer.lanroria.displaycutout;

import android.util.Log;

import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.util.AnimationUtil;

public class DisplayCutoutPresenter implements DisplayCutoutContract.Presenter {
    private static final String TAG = "DisplayCutoutPresenter";

    private final CameraContext mCameraContext;
    private final Engine.ShutterTimerManager mShutterTimerManager;
    private final DisplayCutoutContract.View mView;

    public DisplayCutoutPresenter(CameraContext cameraContext, Engine.ShutterTimerManager shutterTimerManager, DisplayCutoutContract.View view) {
        mCameraContext = cameraContext;
        mShutterTimerManager = shutterTimerManager;
        mView = view;
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
    }

    @Override
    public void clear() {
    }

    public void onStartDisplayCutoutAnimationRequested() {
        if (mCameraContext.isCameraNotchHidden()) {
            Log.i(TAG, "Camera notch is hidden, hence return cutout animation");
            return;
        }
        mView.showSwitchCameraAnimation();
    }

    public void onTimerHideRequested() {
        mView.hideTimerProgressAnimation();
    }

    public void onTimerShowRequested(CameraContext.InputType inputType) {
        if (mCameraContext.isCameraNotchHidden()) {
            Log.i(TAG, "Camera notch is hidden, hence return timer show animation");
            return;
        }
        long time = mShutterTimerManager.getDuration(mShutterTimerManager.getTimerMode());
        if (inputType == CameraContext.InputType.WATCH_COMMAND) {
            // Watch input ignores the shutter timer mode: a WATCH_TIMER value of 1 gives 3000 ms,
            // and any other value gives 0.
            time = mCameraContext.getCameraSettings().get(CameraSettings.Key.WATCH_TIMER) == 1 ? 3000 : 0;
        }
        float durationScale = AnimationUtil.getAnimatorDurationScale(mCameraContext.getApplicationContext());
        // Animators are stretched by the system scale, so dividing cancels it out: 3000 ms at
        // scale 0.5 becomes 6000, which plays in 3000 real ms. A scale of 0 turns animators off
        // and would divide by zero, so nothing is shown.
        if (durationScale > 0) {
            mView.showTimerProgressAnimation((long) (time / durationScale));
        } else {
            Log.w(TAG, "onTimerShowRequested durationScale " + durationScale);
        }
    }
}
