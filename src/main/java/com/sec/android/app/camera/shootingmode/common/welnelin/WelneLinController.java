/*
 * Relays the engine capture manager's WelneLin start and stop events to a single
 * WelneLinEventListener and records whether the effect is running. start() and stop() register or
 * remove this object with the engine, but only while camera facing is 1. Callbacks use the
 * listener without a null check, so a listener must be set while engine registration is active.
 */
package com.sec.android.app.camera.shootingmode.common.welnelin;

import android.util.Log;

import com.sec.android.app.camera.engine.interfaces.CaptureManager;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;

/*
WelneLinController listens to the engine capture manager callbacks
and forwards them to its WelneLinEventListener.
- onWelneLinStarted : show request
- onWelneLinStopped : hide request
*/
public class WelneLinController implements CaptureManager.WelneLinEventListener {
    private static final String TAG = "WelneLinController";
    private final CameraSettings mCameraSettings;
    private final Engine mEngine;
    private boolean mIsWelneLinStarted = false;
    private WelneLinEventListener mWelneLinEventListener;

    public WelneLinController(CameraContext cameraContext, Engine engine) {
        mCameraSettings = cameraContext.getCameraSettings();
        mEngine = engine;
    }

    /**
     * Facing is read on every call; with any other facing value, the engine listener is left
     * untouched.
     */
    private void enableEngineEventListener(boolean enable) {
        if (mCameraSettings.getCameraFacing() == 1) {
            mEngine.getCaptureManager().setWelneLinEventListener(enable ? WelneLinController.this : null);
        }
    }

    public boolean isWelneLinStarted() {
        return mIsWelneLinStarted;
    }

    /**
     * The listener runs before the flag is set, so isWelneLinStarted() still returns false during
     * the show callback.
     */
    @Override
    public void onWelneLinStarted() {
        mWelneLinEventListener.onWelneLinShowRequested();
        mIsWelneLinStarted = true;
    }

    @Override
    public void onWelneLinStopped() {
        mWelneLinEventListener.onWelneLinHideRequested();
        mIsWelneLinStarted = false;
    }

    public void setWelneLinEventListener(WelneLinEventListener listener) {
        mWelneLinEventListener = listener;
    }

    public void start() {
        Log.d(TAG, "start");
        enableEngineEventListener(true);
    }

    public void stop() {
        Log.d(TAG, "stop");
        enableEngineEventListener(false);
        // The flag is cleared without notifying the listener.
        mIsWelneLinStarted = false;
    }

    public interface WelneLinEventListener {
        public void onWelneLinShowRequested();

        public void onWelneLinHideRequested();
    }
}
