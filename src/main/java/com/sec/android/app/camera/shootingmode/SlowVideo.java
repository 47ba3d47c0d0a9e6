/*
 * A shooting-mode menu whose own work is in onTouch. A touch on the shutter view (tag 400) becomes
 * key code 130 down and up events on the activity, and a touch-up on view tag 27 is passed to the
 * menu. The other overrides either call MenuBase or return false.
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

public class SlowVideo extends MenuBase implements GLView.TouchListener, GLView.KeyListener,
        BaseMenu.ShootingModeShutterTouchListener{

    public SlowVideo(Camera activityContext, int id, GLViewGroup parent,
                     MenuResourceDepot menuResourceDepot) {
        super(activityContext, id, parent, menuResourceDepot, 6,
                true);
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
    public boolean onKeyDown(GLView view, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onKeyUp(GLView view, KeyEvent event) {
        return false;
    }

    /**
     * A dimmed shutter returns false so the touch is not consumed. Too high a temperature for
     * recording consumes the touch without acting. A touch-up is ignored while recording or
     * autofocusing. If capture is disabled and no timer is counting, processBack runs until the
     * activity reports capture enabled again. Otherwise the touch-up sends key code 130 up.
     */
    @Override
    public boolean onTouch(GLView view, MotionEvent event) {

        boolean handled = true;
        if (view.getTag() == 400) {
            if (mActivityContext.getCameraBaseMenu().isShutterButtonDimmed()) {
                handled = false;
                return handled;
            } else if (mActivityContext.getCameraSettings()
                    .isTemperatureHighToRecord() == true) {
                return handled;
            }

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mActivityContext.onKeyDown(130, null);
                    break;
                case MotionEvent.ACTION_UP:

                    if (mActivityContext.getEngine().isRecording()) { // Video-Recording
                        Log.secV("MenuBase", "return isRecording..");
                        break;
                    } else if (mActivityContext.getEngine().isAutoFocusing()) {
                        Log.secV("MenuBase", "return isAutoFocusing..");
                        break;
                    } else if (!mActivityContext.isCaptureEnabled() &&
                            !mActivityContext.getEngine().isTimerCounting()) {
                        // After stop-recording
                        while (mActivityContext.isCaptureEnabled() == false) {
                            mActivityContext.processBack();
                        }
                        break;
                    } else {
                        mActivityContext.onKeyUp(130, null);
                    }
                    break;
                default:
                    break;
            }
        } else {
            // Views other than the shutter only forward touch-ups on tag 27. The touch is still
            // reported as handled for every non-shutter view.
            if (view.getTag() == 27) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    mActivityContext.passTouchEventToMenu(event);
                }
            }
        }
        return handled;
    }

    @Override
    public void clear() {
        super.clear();
    }

    /**
     * Back goes straight to the activity's processBack and does not call MenuBase.
     */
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
}
