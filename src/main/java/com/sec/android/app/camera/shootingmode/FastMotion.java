/*
 * Shooting-mode menu that drives recording from shutter touches. A press on the view tagged 400
 * sends a media-record key-down to the activity, and the release sends the matching key-up. No key
 * is sent while the shutter is dimmed or temperature blocks recording, and the release sends none
 * while recording or autofocus is under way or capture is disabled. A release on the view tagged
 * 27 is forwarded to the menu, and both key listener callbacks consume nothing.
 */
package com.sec.android.app.camera.shootingmode;

import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.MenuBase;
import com.sec.android.app.camera.MenuResourceDepot;
import com.sec.android.app.camera.layout.gl.BaseMenu;
import com.sec.android.glview.GLView;
import com.sec.android.glview.GLViewGroup;

public class FastMotion extends MenuBase implements GLView.TouchListener, GLView.KeyListener,
        BaseMenu.ShootingModeShutterTouchListener {
    public FastMotion(Camera activityContext, int zoneId, GLViewGroup parent,
            MenuResourceDepot menuCreator) {
        super(activityContext, zoneId, parent, menuCreator, 6, true);
        setCaptureEnabled(true);
        setTouchHandled(true);
    }

    @Override
    public void onShow() {
        super.onShow();
    }

    @Override
    public void onHide() {
        super.onHide();
    }

    @Override
    public boolean onTouch(GLView view, MotionEvent event) {
    if (mActivityContext != null) {
        // Every handled tag returns true, except a dimmed shutter, which returns false and leaves
        // the touch unconsumed.
        if (view.getTag() == 400) {
            if (mActivityContext.getCameraBaseMenu().isShutterButtonDimmed()) {
                return false;
            }

            // A high-temperature block consumes the touch without sending any key, for both press
            // and release.
            if (mActivityContext.getCameraSettings().isTemperatureHighToRecord()) {
                return true;
            }

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    mActivityContext.onKeyDown(KeyEvent.KEYCODE_MEDIA_RECORD, null);
                    break;
                }
                // On release, an ongoing recording or autofocus consumes the touch before onKeyUp,
                // so no key-up is sent in those states.
                case MotionEvent.ACTION_UP: {
                    if (mActivityContext.getEngine().isRecording()) {
                        Log.secV("MenuBase", "return isRecording..");
                        return true;
                    }

                    if (mActivityContext.getEngine().isAutoFocusing()) {
                        Log.secV("MenuBase", "return isAutoFocusing..");
                        return true;
                    }

                    // The back-out path runs only when capture is disabled and no shutter timer is
                    // counting; with a running timer the release falls through to the key-up.
                    if (!mActivityContext.isCaptureEnabled()
                            && !mActivityContext.getEngine().isTimerCounting()) {
                        // Keep backing out until capture is enabled again
                        while (true) {
                            if (mActivityContext.isCaptureEnabled()) {
                                break;
                            }
                        mActivityContext.processBack();
                        }
                        return true;
                    }
                    mActivityContext.onKeyUp(KeyEvent.KEYCODE_MEDIA_RECORD, null);
                }
            }
        } else if (view.getTag() == 27) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                mActivityContext.passTouchEventToMenu(event);
            }
        }
        // Tags other than 400 and 27 also return true; false comes back only when there is no
        // activity.
        return true;
    }
    return false;
    }

    @Override
    public void clear() {
        super.clear();
    }

    @Override
    public void onBack() {
        mActivityContext.processBack();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Neither key callback consumes an event: both return false for every key.
     */
    @Override
    public boolean onKeyDown(GLView view, KeyEvent event) {

        return false;
    }

    @Override
    public boolean onKeyUp(GLView view, KeyEvent event) {

        return false;
    }

}
