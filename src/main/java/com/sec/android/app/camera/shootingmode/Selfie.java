/*
 * Selfie shooting-mode menu built on MenuBase that enables capture and touch handling when
 * constructed and synchronizes menu dimming. Pausing releases any system key requests held for the
 * power, home and app-switch keys before the base pause runs. Back cancels a running shutter timer
 * instead of leaving, and touch events are never reported as handled.
 */
package com.sec.android.app.camera.shootingmode;

import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.CameraSettings;
import com.sec.android.app.camera.MenuBase;
import com.sec.android.app.camera.MenuResourceDepot;
import com.sec.android.app.camera.engine.CommonEngine;
import com.sec.android.app.camera.widget.gl.ItemDataButton;
import com.sec.android.glview.GLView;
import com.sec.android.glview.GLViewGroup;

public class Selfie extends MenuBase implements GLView.OrientationChangeListener {
    protected static final String TAG = "Selfie";

    protected CameraSettings mCameraSettings = null;
    protected CommonEngine mEngine = null;

    public Selfie(Camera activityContext, int shootingModeId, GLViewGroup glParentView, MenuResourceDepot mrDepot) {
        super(activityContext, shootingModeId, glParentView, mrDepot, 6, true);
        // mActivityContext is inherited from MenuBase; settings and engine are read from it right
        // after the base constructor runs.
        mCameraSettings = mActivityContext.getCameraSettings();
        mEngine = mActivityContext.getEngine();
        setCaptureEnabled(true);
        setTouchHandled(true);
        init(shootingModeId);
    }

    private void init(int shootingModeId) {
        // A null context is only logged, so dimming is then not synchronized.
        if (mActivityContext == null) {
            Log.secE(TAG, "mActivityContext is null!");
        } else {
            mActivityContext.getMenuDimController().synchronizeDim();
        }
    }

    @Override
    public void clear() {
        super.clear();
    }

    @Override
    public void onPause() {
        Log.secV(TAG, "pause");
        // Key requests are released before super.onPause, so the mode holds none of them while
        // paused.
        reset();
        super.onPause();
    }

    /**
     * Synchronized on this menu so concurrent resets do not interleave their check-and-release
     * pairs; each key is released only if it is currently requested.
     */
    public synchronized void reset() {
        Log.secV(TAG, "reset");
        if (mActivityContext.isSystemKeyEventRequested(KeyEvent.KEYCODE_POWER)){
            mActivityContext.requestSystemKeyEvent(KeyEvent.KEYCODE_POWER, false);
        }
        if (mActivityContext.isSystemKeyEventRequested(KeyEvent.KEYCODE_HOME)){
            mActivityContext.requestSystemKeyEvent(KeyEvent.KEYCODE_HOME, false);
        }
        if (mActivityContext.isSystemKeyEventRequested(KeyEvent.KEYCODE_APP_SWITCH)) {
            mActivityContext.requestSystemKeyEvent(KeyEvent.KEYCODE_APP_SWITCH, false);
        }
    }

    public boolean onTouch(GLView view, MotionEvent event) {
        if (view instanceof ItemDataButton) {
        }
        // Returns false for every view, including ItemDataButton, so the touch is reported as not
        // handled.
        return false;
    }

    @Override
    public void onBack() {
        Log.secV(TAG, "onBack");

        // While a timer counts, back only cancels it and, when the settings' gesture control mode
        // is 1, reapplies mode 1 to the engine; otherwise back goes to the activity.
        if (mEngine.isTimerCounting()) {
            mEngine.doCancelShutterTimer();
            if (mCameraSettings.getGestureControlMode() == 1) {
                mEngine.setGestureControlMode(1);
            }
        } else {
            mActivityContext.processBack();
        }
    }

    @Override
    public void onShow() {
        Log.secV(TAG, "onShow");
    }

    @Override
    public void onHide() {
        Log.secV(TAG, "onHide");
    }

    @Override
    public void onOrientationChanged(int degree) {
        // Only logs, and only in shooting mode 55 with a context present; no other orientation
        // handling is done.
        if (mActivityContext != null && mCameraSettings.getShootingMode() == 55) {
            Log.secI(TAG, "onOrientationChanged : " + degree);
        }
    }
}
