/*
 * Draws a countdown overlay: a background image and a digit image driven by updateTime as the
 * shutter timer ticks. Each tick swaps the digit, switches background and sound for the last two
 * seconds, and a value of 0 closes the menu through processBack. The base menu is hidden while the
 * overlay shows and restored on hide or cancel. Volume, camera, centre, enter and menu keys are
 * consumed during the countdown.
 */
package com.sec.android.app.camera.glwidget;

import android.util.Log;
import android.view.KeyEvent;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.MenuBase;
import com.sec.android.app.camera.MenuResourceDepot;
import com.sec.android.app.camera.R;
import com.sec.android.glview.TwGLContext;
import com.sec.android.glview.TwGLImage;
import com.sec.android.glview.TwGLViewGroup;

public class TwGLTimerMenu extends MenuBase {
    protected static final String TAG = "TwGLTimerMenu";

    private static final int TIMER_SOUND = 0;
    private static final int TIMER_2SEC_SOUND = 28;
    private static final int TIMER_GROUP_POS_X = (int) TwGLContext.getDimension(R.dimen.timer_group_pos_x);
    private static final int TIMER_GROUP_POS_Y = (int) TwGLContext.getDimension(R.dimen.timer_group_pos_y);
    private static final int TIMER_GROUP_WIDTH = (int) TwGLContext.getDimension(R.dimen.timer_group_width);
    private static final int TIMER_GROUP_HEIGHT = (int) TwGLContext.getDimension(R.dimen.timer_group_height);
    private static final int TIMER_NUMBER_POS_X = (int) TwGLContext.getDimension(R.dimen.timer_number_pos_x);
    private static final int TIMER_NUMBER_POS_Y = (int) TwGLContext.getDimension(R.dimen.timer_number_pos_y);

    /**
     * Digit drawables for values 1 to 10, indexed by value - 1.
     */
    private int[] mTimerNumberArray = { R.drawable.camera_timer_no01,
            R.drawable.camera_timer_no02,
            R.drawable.camera_timer_no03,
            R.drawable.camera_timer_no04,
            R.drawable.camera_timer_no05,
            R.drawable.camera_timer_no06,
            R.drawable.camera_timer_no07,
            R.drawable.camera_timer_no08,
            R.drawable.camera_timer_no09,
            R.drawable.camera_timer_no10 };

    private TwGLViewGroup mTimerGroup;
    private TwGLImage mTimerBackGround;
    private TwGLImage mTimerNumber;
    private int mTimerValue;
    /**
     * Set when the last-two-seconds sound starts so it plays once per countdown; reset when the
     * timer reaches 0 or is cancelled.
     */
    private boolean mIs2SecSoundPlaying = false;

    public TwGLTimerMenu(Camera activityContext, int viewId, TwGLViewGroup glParentView, MenuResourceDepot menuResourceDepot) {
        super(activityContext, viewId, glParentView, menuResourceDepot, 2, false);
        mTimerGroup = new TwGLViewGroup(mActivityContext.getGLContext(), TIMER_GROUP_POS_X, TIMER_GROUP_POS_Y, TIMER_GROUP_WIDTH,
                TIMER_GROUP_HEIGHT);
        mTimerBackGround = new TwGLImage(mActivityContext.getGLContext(), 0, 0, R.drawable.camera_timer);
        // The digit image starts showing the last drawable in the array until the first updateTime
        // replaces it.
        mTimerNumber = new TwGLImage(mActivityContext.getGLContext(), TIMER_NUMBER_POS_X, TIMER_NUMBER_POS_Y,
                mTimerNumberArray[mTimerNumberArray.length - 1]);

        mTimerGroup.addView(mTimerBackGround);
        mTimerGroup.addView(mTimerNumber);
        mTimerGroup.setVisibility(4);
        // The group rotates about its centre.
        mTimerGroup.setRotatable(true);
        mTimerGroup.setCenterPivot(true);
        mTimerGroup.setTag(viewId);
        glParentView.addView(mTimerGroup);
    }

    /**
     * Accepts values 0 to 10, the range of mTimerNumberArray. With 5, the no05 digit, the normal
     * background and the tick sound are used. With 2, the alternate background is used and the
     * two-second sound starts. With 1, only the digit changes, because the flag is already set.
     */
    public void updateTime(int timerValue) {
        Log.secI(TAG, "updateTime: " + timerValue);

        mTimerValue = timerValue;

        if (mTimerValue == 0) {
            mIs2SecSoundPlaying = false;
            mActivityContext.processBack();
        } else {
            mTimerNumber.setVisibility(4);
            mTimerNumber.setImageResources(mTimerNumberArray[timerValue - 1]);
            mTimerNumber.setVisibility(0);

            // Sounds play only when the shutter sound setting is non-zero; the flag is still set
            // even when muted, so the two-second sound cannot start later in the same countdown.
            boolean playSound = mActivityContext.getCameraSettings().getCameraShutterSound() != 0 ? true : false;

            if (mTimerValue < 3) {
                mTimerBackGround.setImageResources(R.drawable.camera_timer_b);
                if (!mIs2SecSoundPlaying) {
                    if (playSound)
                        mActivityContext.playCameraSound(TIMER_2SEC_SOUND, 0);
                    mIs2SecSoundPlaying = true;
                }
            } else {
                mTimerBackGround.setImageResources(R.drawable.camera_timer);
                if (playSound)
                    mActivityContext.playCameraSound(TIMER_SOUND, 0);
            }
        }
    }

    @Override
    protected void onShow() {
        mActivityContext.hideBaseMenu();
        setTouchHandled(false);
        super.onShow();
    }

    @Override
    public void onHide() {
        mActivityContext.showBaseMenu();
        super.onHide();
    }

    @Override
    public void onBack() {
        // A running countdown cancels the shutter timer, stops the two-second sound and brings the
        // base menu back without calling the base back handling. With no countdown, the base back
        // handling runs.
        if (mTimerValue > 0) {
            mActivityContext.getEngine().doCancelShutterTimer();
            mActivityContext.stopCameraSound(TIMER_2SEC_SOUND);
            mIs2SecSoundPlaying = false;
            mActivityContext.showBaseMenu();
            setTouchHandled(true);
        } else {
            setTouchHandled(true);
            super.onBack();
        }
    }

    @Override
    public void onPause() {
        mActivityContext.processBack();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // These keys are swallowed so they have no other effect while the timer counts down; any
        // other key is left unhandled.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP
                || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            return true;
        }

        if (keyCode == KeyEvent.KEYCODE_CAMERA
                || keyCode == KeyEvent.KEYCODE_DPAD_CENTER
                || keyCode == KeyEvent.KEYCODE_ENTER
                || keyCode == KeyEvent.KEYCODE_MENU) {
            return true;
        }

        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP
                || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            return true;
        }

        if (keyCode == KeyEvent.KEYCODE_CAMERA
                || keyCode == KeyEvent.KEYCODE_DPAD_CENTER
                || keyCode == KeyEvent.KEYCODE_ENTER
                || keyCode == KeyEvent.KEYCODE_MENU) {
            return true;
        }

        return false;
    }

}
