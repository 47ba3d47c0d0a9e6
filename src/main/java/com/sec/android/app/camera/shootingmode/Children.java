/*
 * Menu for one shooting mode that mainly logs lifecycle events and releases system key claims. The
 * constructor reads the settings and engine from the activity, enables capture and touch handling,
 * then synchronises menu dimming. reset drops any power, home or app-switch key request still
 * held, and onBack hands control to the activity.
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

public class Children extends MenuBase implements GLView.OrientationChangeListener {
    protected static final String TAG = "Children";

    /**
     * Cached from the activity at construction; onOrientationChanged reads it without a null
     * check, so it must be set before orientation events arrive.
     */
    protected CameraSettings mCameraSettings = null;
    protected CommonEngine mEngine = null;

    public Children(Camera activityContext, int zoneId, GLViewGroup parent,
            MenuResourceDepot menuCreator) {
        super(activityContext, zoneId, parent, menuCreator, 6, true);
        mCameraSettings = mActivityContext.getCameraSettings();
        mEngine = mActivityContext.getEngine();
        setCaptureEnabled(true);
        setTouchHandled(true);
        init(zoneId);
    }

    private void init(int zoneId) {
        // When the activity is missing this only logs, so menu dimming is not synchronised in that
        // case.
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
        super.onPause();
    }

    /**
     * Each key is released only if it is currently requested, so calling reset repeatedly or with
     * nothing claimed issues no extra requests; synchronized keeps concurrent resets from
     * interleaving their check-then-release pairs.
     */
    public synchronized void reset() {
        Log.secV(TAG, "reset");

        if (mActivityContext.isSystemKeyEventRequested(KeyEvent.KEYCODE_POWER)) {
            mActivityContext.requestSystemKeyEvent(KeyEvent.KEYCODE_POWER, false);
        }
        if (mActivityContext.isSystemKeyEventRequested(KeyEvent.KEYCODE_HOME)) {
            mActivityContext.requestSystemKeyEvent(KeyEvent.KEYCODE_HOME, false);
        }
        if (mActivityContext.isSystemKeyEventRequested(KeyEvent.KEYCODE_APP_SWITCH)) {
            mActivityContext.requestSystemKeyEvent(KeyEvent.KEYCODE_APP_SWITCH, false);
        }

    }

    /**
     * Never consumes a touch: false is returned for every view, ItemDataButton included.
     */
    public boolean onTouch(GLView view, MotionEvent event) {
        if (view instanceof ItemDataButton) {
        }
        return false;
    }

    @Override
    public void onBack() {
        Log.secV(TAG, "onBack");
        mActivityContext.processBack();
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
    public void onOrientationChanged(int orientation) {

        if (mActivityContext != null) {

            // Logs only when the shooting mode is 55; no other work is done on an orientation
            // change.
            if (mCameraSettings.getShootingMode() == 55) {
                Log.secI(TAG, "onOrientationChanged : " + orientation);
            }
        }
    }
}
