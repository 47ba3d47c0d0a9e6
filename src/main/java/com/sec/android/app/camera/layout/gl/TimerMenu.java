/*
 * Shows a self-timer countdown over the camera preview, either as a number image swapped on each
 * tick or as a progress wheel filled by degrees. The owner picks the style with setTimerMode, then
 * feeds ticks through updateTime or updateProgressWheelTime. A value of 0, or a full 360 degrees,
 * ends the countdown and closes the menu through the activity's processBack, unless shooting mode
 * is 60 and the engine is not recording. onShow hides the base menu and onHide restores it. onBack
 * cancels a running countdown through the engine and undoes per-mode capture state.
 */
package com.sec.android.app.camera.layout.gl;

import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.MenuBase;
import com.sec.android.app.camera.MenuResourceDepot;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.util.AnimationUtil;
import com.sec.android.app.camera.widget.gl.ProgressWheel;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLImage;
import com.samsung.android.glview.GLViewGroup;

public class TimerMenu extends MenuBase {

    protected static final String TAG = "TimerMenu";

    public static final int TIMER_NUMBER_MODE = 0;
    public static final int TIMER_PROGRESS_WHEEL_MODE = 1;

    /**
     * These positions are read from GLContext dimensions once, when the class is initialised, so
     * GLContext resources must be available before TimerMenu is first loaded.
     */
    private static final int TIMER_NUMBER_POS_X = (int)GLContext.getDimension(R.dimen.timer_number_pos_x);
    private static final int TIMER_NUMBER_POS_Y = (int)GLContext.getDimension(R.dimen.timer_number_pos_y);
    private static final int TIMER_PROGRESS_WHEEL_POS_X = (int)GLContext.getDimension(R.dimen.timer_progress_wheel_pos_x);
    private static final int TIMER_PROGRESS_WHEEL_POS_Y = (int)GLContext.getDimension(R.dimen.timer_progress_wheel_pos_y);
    private static final int PROGRESS_TIMER_WIDTH = (int)GLContext.getDimension(R.dimen.timer_progress_wheel_width);

    private int mTimerValue;
    /**
     * Index value - 1 gives the image for countdown number value, so only values 1 to 10 have an
     * image.
     */
    private int[] mTimerNumberArray = {
        R.drawable.camera_timer_no01,
        R.drawable.camera_timer_no02,
        R.drawable.camera_timer_no03,
        R.drawable.camera_timer_no04,
        R.drawable.camera_timer_no05,
        R.drawable.camera_timer_no06,
        R.drawable.camera_timer_no07,
        R.drawable.camera_timer_no08,
        R.drawable.camera_timer_no09,
        R.drawable.camera_timer_no10
    };

    private GLImage mTimerNumber;
    /**
     * Makes the dedicated last-seconds sound play once per countdown rather than on every tick
     * below 3; it is cleared when the count reaches 0 and when onBack cancels.
     */
    private boolean mIs2SecSoundPlaying = false;

    private ProgressWheel mProgressWheelTimer = null;
    /**
     * Last degree passed to updateProgressWheelTime; onBack treats any value above 0 as a running
     * wheel countdown.
     */
    private int mProgressDegree = 0;

    /**
     * Decides which widget onShow animates and which counter onBack tests, so it must be set
     * before the menu is shown.
     */
    private int mTimerMode = TIMER_NUMBER_MODE;

    public TimerMenu(Camera activityContext, int viewId, GLViewGroup glParentView,
            MenuResourceDepot menuResourceDepot) {
        super(activityContext, viewId, glParentView, 0f, 0f, menuResourceDepot, 2, false);

        // Starts on index 9, the last entry, and stays hidden until updateTime sets the real
        // number.
        mTimerNumber = new GLImage(mActivityContext.getGLContext(), TIMER_NUMBER_POS_X,
                TIMER_NUMBER_POS_Y, mTimerNumberArray[9]);
        mTimerNumber.setRotatable(true);
        mTimerNumber.setCenterPivot(true);
        mTimerNumber.setVisibility(View.INVISIBLE);

        mProgressWheelTimer = new ProgressWheel(mActivityContext.getGLContext(),
                TIMER_PROGRESS_WHEEL_POS_X, TIMER_PROGRESS_WHEEL_POS_Y, PROGRESS_TIMER_WIDTH,
                PROGRESS_TIMER_WIDTH, 2);
        mProgressWheelTimer.setRotatable(true);
        mProgressWheelTimer.setAlpha(0.3f);
        mProgressWheelTimer.setCenterPivot(true);
        mProgressWheelTimer.setVisibility(View.INVISIBLE);

        addView(mTimerNumber);
        addView(mProgressWheelTimer);

        // The fade is attached once here and restarted with startAnimation on every non-zero tick
        // in updateTime.
        mTimerNumber.setAnimation(AnimationUtil.getTimerFadeAnimation(mTimerNumber, 1,
                true));
    }

    public void setTimerMode(int timerMode) {
        mTimerMode = timerMode;
    }

    /**
     * Precondition: value is 0 to 10, since any other non-zero value indexes outside
     * mTimerNumberArray.
     */
    public void updateTime(int value) {
        Log.secI(TAG, "updateTime: " + value);
        mTimerValue = value;

        if (mTimerValue == 0) {
            mIs2SecSoundPlaying = false;
            if ((mActivityContext.getCameraSettings().getShootingMode() == 60)
                    && (mActivityContext.getEngine().isRecording() == false)) {
                mTimerNumber.setVisibility(View.INVISIBLE);
            } else {
                mTimerNumber.setVisibility(View.INVISIBLE);
                mActivityContext.processBack();
            }
        } else {
            mTimerNumber.setVisibility(View.INVISIBLE);
            // For example, value 3 selects index 2, the third drawable.
            mTimerNumber.setImageResources(mTimerNumberArray[value - 1]);
            mTimerNumber.startAnimation();
            mTimerNumber.setVisibility(View.VISIBLE);

            // The front camera never plays timer sounds, whatever the shutter sound setting is.
            boolean shutterSound = mActivityContext.getCameraSettings().isFrontCamera() ? false:
                (mActivityContext.getCameraSettings().getCameraShutterSound() != 0);

            // The last two seconds use a single dedicated sound
            if (mTimerValue < 3) {
                // Trace for 5,4,3,2,1: ticks 5, 4 and 3 each play SOUND_ID_TIMER, tick 2 plays
                // SOUND_ID_TIMER_2SEC and sets the flag, and tick 1 plays nothing. The flag is set
                // even when shutterSound is false.
                if (mIs2SecSoundPlaying == false) {
                    if(shutterSound){
                        mActivityContext.playCameraSound(Camera.SOUND_ID_TIMER_2SEC,
                                0);
                    }
                    mIs2SecSoundPlaying = true;
                }
            } else {
                if(shutterSound){
                    mActivityContext.playCameraSound(Camera.SOUND_ID_TIMER, 0);
                }
            }
        }
    }

    /**
     * Expects degrees from 0 up to 360; only exactly 360 is treated as completion, so a caller
     * that skips past 360 never finishes the wheel.
     */
    public void updateProgressWheelTime(int degree) {
        Log.secV(TAG, "updateProgressWheelTime : " + degree);
        mProgressDegree = degree;
        mProgressWheelTimer.setProgress(mProgressDegree);

        if (degree == 360) {
            Animation anim = AnimationUtil.getProgressWheelTimerFadeAnimation(mProgressWheelTimer,
                    1, true);
            anim.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationEnd(Animation animation) {
                    Log.secV(TAG, "onAnimationEnd");
                    // Resetting the degree to 0 makes a later onBack take the idle branch rather
                    // than cancel the shutter timer.
                    mProgressDegree = 0;
                    mProgressWheelTimer.setVisibility(View.INVISIBLE);
                    if ((mActivityContext.getCameraSettings().getShootingMode() != 60)
                            || (mActivityContext.getEngine().isRecording() == true)) {
                        mActivityContext.processBack();
                    }

                    // The engine is told the wheel finished after the menu has been closed, and
                    // this happens in every shooting mode.
                    mActivityContext.getEngine().doProgressWheelTimerCompleted();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationStart(Animation animation) {
                }

            });
            mProgressWheelTimer.setAnimation(anim);
            mProgressWheelTimer.startAnimation();
        }
    }

    @Override
    protected void onShow() {
        mActivityContext.hideBaseMenu();
        setTouchHandled(false);

        if (mTimerMode == TIMER_NUMBER_MODE) {
            // The number is aligned to the last known orientation each time the menu is shown,
            // since it may have rotated since the last countdown.
            mTimerNumber.setOrientation(GLContext.getLastOrientation());
        } else if (mTimerMode == TIMER_PROGRESS_WHEEL_MODE) {
            // The wheel fades in here and becomes visible at once; updateProgressWheelTime later
            // fills it.
            mProgressWheelTimer.setAnimation(AnimationUtil.getProgressWheelTimerFadeAnimation(
                    mProgressWheelTimer, View.VISIBLE, true));
            mProgressWheelTimer.startAnimation();
            mProgressWheelTimer.setVisibility(View.VISIBLE);
        }
        if(mActivityContext.getCameraSettings().getShootingMode() == 52){
           mActivityContext.getCameraBaseIndicator().showCropArea(mActivityContext.getOrientation());
         }

        // The base class runs last, after this menu has hidden the base menu and prepared its
        // widgets.
        super.onShow();
    }

    @Override
    public void onHide() {
        // The base menu is restored unless shooting mode is 60, 52 or 62; while the engine is
        // recording it is restored in every mode.
        if (((mActivityContext.getCameraSettings().getShootingMode() != 60)
                && (mActivityContext.getCameraSettings().getShootingMode() != 52) && (mActivityContext.getCameraSettings().getShootingMode() != 62))
                || (mActivityContext.getEngine().isRecording() == true)) {
            mActivityContext.showBaseMenu();
        }

        super.onHide();
    }

    @Override
    public void onBack() {

        // A running countdown is one whose current counter, number or degrees depending on
        // mTimerMode, is above 0.
        if (((mTimerMode == TIMER_NUMBER_MODE) && (mTimerValue > 0))
                || ((mTimerMode == TIMER_PROGRESS_WHEEL_MODE) && (mProgressDegree > 0))) {
            // Cancelling stops the engine timer first, then clears the visuals and the
            // last-seconds sound so a new countdown starts with the flag cleared.
            mActivityContext.getEngine().doCancelShutterTimer();
            mTimerNumber.setVisibility(View.INVISIBLE);
            mProgressWheelTimer.setVisibility(View.INVISIBLE);
            mActivityContext.stopCameraSound(Camera.SOUND_ID_TIMER_2SEC);
            mIs2SecSoundPlaying = false;

            if (mActivityContext.getCameraSettings().getCameraVoiceCommand() == 1) {
                mActivityContext.startVoiceRecognizer();
            }

            // In shooting modes 55 and 7, the engine's gesture control is turned back on when the
            // setting asks for it.
            if (mActivityContext.getCameraSettings().getShootingMode() == 55
                    || mActivityContext.getCameraSettings().getShootingMode() == 7) {

                if (mActivityContext.getCameraSettings().getGestureControlMode() == 1) {
                    mActivityContext.getEngine().setGestureControlMode(
                            1);
                }
            }

            if (mActivityContext.getCameraSettings().getShootingMode() == 60) {
                mActivityContext.selfieshotBack();
            } else if (mActivityContext.getCameraSettings().getShootingMode() == 52) {
                mActivityContext.cancelWideSelfieCapture();
            } else if (mActivityContext.getCameraSettings().getShootingMode() == 62) {
            mActivityContext.cancelInteractiveCapture();
            }
            mActivityContext.showBaseMenu();
        } else if (((mTimerMode == TIMER_NUMBER_MODE) && (mTimerValue == 0))
                || ((mTimerMode == TIMER_PROGRESS_WHEEL_MODE) && (mProgressDegree == 0))) {
            if ((mActivityContext.getIsShowSmartSelfShotEditor() == false)
                    && (mActivityContext.getCameraSettings().getShootingMode() == 60)) {
                mActivityContext.selfieshotBack();
            }
        }

        // Touch handling is re-enabled after onShow disabled it, in both branches and when neither
        // matches.
        setTouchHandled(true);

        super.onBack();
    }

    @Override
    public void onPause() {
        // Pausing closes the menu through the same activity call used when a countdown ends.
        mActivityContext.processBack();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;

        switch (keyCode) {
        case KeyEvent.KEYCODE_VOLUME_UP:
        case KeyEvent.KEYCODE_VOLUME_DOWN:
        case KeyEvent.KEYCODE_CAMERA:
        case KeyEvent.KEYCODE_DPAD_CENTER:
        case KeyEvent.KEYCODE_ENTER:
        case KeyEvent.KEYCODE_MENU:
            handled = true;
            break;
        }

        return handled;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean handled = false;

        switch (keyCode) {
        case KeyEvent.KEYCODE_VOLUME_UP:
        case KeyEvent.KEYCODE_VOLUME_DOWN:
        case KeyEvent.KEYCODE_CAMERA:
        case KeyEvent.KEYCODE_DPAD_CENTER:
        case KeyEvent.KEYCODE_ENTER:
        case KeyEvent.KEYCODE_MENU:
            handled = true;
            break;
        }

        return handled;
    }
}
