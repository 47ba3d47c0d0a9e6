/*
 * Drives a vertical two-position switch between camera and camcorder modes: a camera image on top,
 * a track background, a camcorder image below, and a draggable ball. The ball's state is an
 * integer pixel offset from 0, the camera end, to SWITCH_BALL_MAX_MOVEMENT, the camcorder end,
 * plus a carried fractional remainder. Drags on the ball and touches on the track move it through
 * onDrag. On release, onDragEnd flips the mode read from camera settings and moves the ball to the
 * matching end. The listener is notified through a post to the main handler. Every drag and touch
 * entry point first refuses input while the button is locked, preview is not started, the gallery
 * is launching or a photo is being captured.
 */
package com.sec.android.app.camera.glwidget;

import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.sec.android.app.CscFeature;
import com.sec.android.app.camera.AbstractCameraActivity;
import com.sec.android.app.camera.Camcorder;
import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.glview.TwGLContext;
import com.sec.android.glview.TwGLImage;
import com.sec.android.glview.TwGLView;
import com.sec.android.glview.TwGLViewGroup;

public class TwGLModeSwitchButton extends TwGLViewGroup implements TwGLView.OnDragListener, TwGLView.OnTouchListener {
    private static final String TAG = "TwGLModeSwitchButton";
    public static final int MODE_CAMERA = 0;
    public static final int MODE_CAMCORDER = 1;

    private static final float SWITCH_BG_IMAGE_POS_X = TwGLContext.getDimension(R.dimen.modeswitchbutton_switch_bg_image_pos_x);
    private static final float SELECTED_IMAGE_POS_X = TwGLContext.getDimension(R.dimen.modeswitchbutton_selected_image_pos_x);
    private static final float CELL_PADDING_WIDTH = TwGLContext.getDimension(R.dimen.modeswitchbutton_cell_padding_width);
    private static final float CELL_PADDING_HEIGHT = TwGLContext.getDimension(R.dimen.modeswitchbutton_cell_padding_height);
    /**
     * Upper bound of mSwitchBallPosition; setCamcorderSelected moves the ball exactly here.
     */
    private static final int SWITCH_BALL_MAX_MOVEMENT = (int) TwGLContext.getDimension(R.dimen.modeswitchbutton_switch_ball_max_movement);
    public static final int TOUCH_PADDING = (int) TwGLContext.getDimension(R.dimen.modeswitchbutton_touch_padding);
    /**
     * The ball's touch area is this size, larger than its drawable, which is inset by
     * TOUCH_PADDING via setResourceOffset.
     */
    private static final int SWITCH_BALL_SELECT_AREA_WIDTH = (int) TwGLContext.getDimension(R.dimen.modeswitchbutton_switch_ball_select_area_width);
    private static final int SWITCH_BALL_SELECT_AREA_HEIGHT = (int) TwGLContext.getDimension(R.dimen.modeswitchbutton_switch_ball_select_area_height);

    private int mSwitchBallPosition = MODE_CAMERA;
    /**
     * Fraction in [0, 1) that moveSwitchBall carries between drag steps; it is not reset when the
     * mode is set directly.
     */
    private float mSwitchBallPositionRemainder = 0;

    private TwGLImage mSwitchBall;
    private TwGLImage mSwitchBackground;
    private TwGLImage mCameraSelectedImage;
    private TwGLImage mCamcorderSelectedImage;

    private AbstractCameraActivity mActivityContext;
    private boolean mButtonLocked = false;
    /**
     * Y where the ball's travel begins, computed once in init from the group's top at that moment;
     * onTouch subtracts it to turn a touch y into a ball offset.
     */
    private int mSwitchBallPosTop = 0;

    private OnModeChangedListener mOnModeChangedListener;

    public interface OnModeChangedListener {
        public void onModeChanged(int mode);
    }

    /**
     * When cameramode is false, setCamcorderSelected moves the ball to the bottom. No listener can
     * be registered yet, so no mode callback fires from the constructor.
     */
    public TwGLModeSwitchButton(AbstractCameraActivity activityContext, float x, float y, boolean cameramode) {
        super(activityContext.getGLContext() , x, y);
        mActivityContext = activityContext;
        init();
        if (!cameramode) {
            setCamcorderSelected();
        }
        setFocusable(1);
    }

    public void setOnModeChangedListener(OnModeChangedListener l) {
        mOnModeChangedListener = l;
    }

    @Override
    public synchronized void clear() {
        if (mSwitchBall != null) {
            mSwitchBall.setOnDragListener(null);
        }
        super.clear();
    }

    public void lockButton(boolean lock) {
        mButtonLocked = lock;
    }

    /**
     * Adds dy to the position and its carried fraction, then splits the sum again. For example, 10
     * + 0.4 + 0.3 = 10.7 gives 10 and 0.7; another 0.5 gives 11.2, so 11 and 0.2. Callers reject
     * steps that leave [0, max], so the sum stays non-negative and the cast rounds down.
     */
    private void moveSwitchBall(float dy) {
        float position = mSwitchBallPosition + mSwitchBallPositionRemainder + dy;
        mSwitchBallPosition = (int) position;
        mSwitchBallPositionRemainder = position - mSwitchBallPosition;
    }

    private void init() {
        // Stacks the children from y = 0: camera image, then the track below it, then the
        // camcorder image below the track.
        mCameraSelectedImage = new TwGLImage(getContext(), TOUCH_PADDING + SELECTED_IMAGE_POS_X, 0, R.drawable.camera_mode_camera_on);
        mSwitchBackground = new TwGLImage(getContext(), SWITCH_BG_IMAGE_POS_X + TOUCH_PADDING, mCameraSelectedImage.getHeight(), R.drawable.camera_mode_bg);
        mCamcorderSelectedImage = new TwGLImage(getContext(), TOUCH_PADDING + SELECTED_IMAGE_POS_X, mCameraSelectedImage.getHeight() + mSwitchBackground.getHeight(), R.drawable.camera_mode_camcorder_on);

        // The ball sits CELL_PADDING_HEIGHT below the camera image, raised by TOUCH_PADDING so the
        // padded touch area is centred on the drawable.
        mSwitchBall = new TwGLImage(getContext(), CELL_PADDING_WIDTH, mCameraSelectedImage.getHeight() + CELL_PADDING_HEIGHT - TOUCH_PADDING,
                                    SWITCH_BALL_SELECT_AREA_WIDTH , SWITCH_BALL_SELECT_AREA_HEIGHT,
                                    false, R.drawable.camera_mode_button);
        mSwitchBall.setResourceOffset(TOUCH_PADDING, TOUCH_PADDING);

        mSwitchBallPosTop = (int)(getTop() + mCameraSelectedImage.getHeight() + CELL_PADDING_HEIGHT);

        mCameraSelectedImage.setRotatable(true);
        mCameraSelectedImage.setCenterPivot(true);
        mCameraSelectedImage.setRotateAnimation(true);

        mCamcorderSelectedImage.setRotatable(true);
        mCamcorderSelectedImage.setCenterPivot(true);
        mCamcorderSelectedImage.setRotateAnimation(true);

        mSwitchBall.setOnDragListener(this);
        mSwitchBall.setDragSensitivity(0);
        mSwitchBall.setDragVibration(false);

        // Touches on the track go to onTouch, which lets a tap or slide place the ball without
        // dragging the ball itself.
        mSwitchBackground.setOnTouchListener(this);

        addView(mCameraSelectedImage);
        addView(mSwitchBackground);
        addView(mCamcorderSelectedImage);
        addView(mSwitchBall);
    }

    public void setCameraSelected() {
        // Sets the offset to 0 and clears the ball's translation so it returns to the top end.
        mSwitchBallPosition = MODE_CAMERA;
        mSwitchBall.resetTranslate();

        if( mOnModeChangedListener != null) {
            // Posted to the main handler so the listener runs on the main thread.
            getContext().getMainHandler().post(new Runnable() {
                @Override
                public void run(){
                    mOnModeChangedListener.onModeChanged(MODE_CAMERA);
                }
            });
        }
    }

    public void setCamcorderSelected() {
        // Moves the ball to its bottom end with an absolute translate, matching the offset stored
        // above.
        mSwitchBallPosition = SWITCH_BALL_MAX_MOVEMENT;
        mSwitchBall.translateAbsolute(0, mSwitchBallPosition);

        if( mOnModeChangedListener != null) {
            getContext().getMainHandler().post(new Runnable() {
                @Override
                public void run(){
                    mOnModeChangedListener.onModeChanged(MODE_CAMCORDER);
                }
            });
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean consumed;
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                // Enter and D-pad centre flip whatever mode the settings report, regardless of the
                // ball's position; other keys go to the superclass.
                if (mActivityContext.getCameraSettings().getMode() == MODE_CAMERA) {
                    setCamcorderSelected();
                } else {
                    setCameraSelected();
                }
                consumed = true;
                break;
            default:
                consumed = super.onKeyDown(keyCode, event);
                break;
        }

        return consumed;
    }

    @Override
    public void onDragStart(TwGLView view, float x, float y) {
        if (mButtonLocked) {
            Log.v(TAG, "return mButtonLocked is true");
            return;
        }

        if (!mActivityContext.isPreviewStarted()) {
            Log.v(TAG, "return isStartPreview..");
            return;
        }

        if (mActivityContext.getIsLaunchGallery()) {
            Log.v(TAG, "return getIsLaunchGallery..");
            return;
        }
        if (mActivityContext instanceof Camera) {
            if (((Camera) mActivityContext).isCapturing()) {
                Log.v(TAG,"return isCapturing..");
                return;
            }
        }
    }

    @Override
    public void onDrag(TwGLView view, float dragged_to_x, float dragged_to_y, float dx, float dy) {
        if (mButtonLocked) {
            Log.v(TAG, "return mButtonLocked is true");
            return;
        }

        if (!mActivityContext.isPreviewStarted()) {
            Log.v(TAG, "return isStartPreview..");
            return;
        }

        if (mActivityContext.getIsLaunchGallery()) {
            Log.v(TAG, "return getIsLaunchGallery..");
            return;
        }
        if (mActivityContext instanceof Camera) {
            if (((Camera) mActivityContext).isCapturing()) {
                Log.v(TAG,"return isCapturing..");
                return;
            }
        }

        // With this feature on, a drag inside the group's horizontal bounds but above or below it
        // snaps the ball to an end. A drag outside those horizontal bounds leaves the ball where
        // it is.
        if (CscFeature.getInstance().getEnableStatus("CscFeature_Framework_DisableCompensationTouchAreaInScrollBar")) {
            if (dragged_to_x >= getLeft() && dragged_to_x <= getRight()) {
                if (dragged_to_y < getTop()) {
                    mSwitchBallPosition = 0;
                } else if (dragged_to_y > getBottom()) {
                    mSwitchBallPosition = SWITCH_BALL_MAX_MOVEMENT;
                } else {
                    // Steps that would leave [0, max] are dropped, not clamped. For example, with
                    // a max of 100, position 98 and dy 5, the sum is 103, so the ball stays at 98.
                    if (mSwitchBallPosition + dy < 0 ||
                            mSwitchBallPosition + dy > SWITCH_BALL_MAX_MOVEMENT) {
                        return;
                    }
                    // dy is a float. The fraction left after narrowing to int is carried into
                    // the next step, so slow drags still move the ball.
                    moveSwitchBall(dy);
                }
            } else {
                return;
            }
        } else {
            if (mSwitchBallPosition + dy < 0 ||
                    mSwitchBallPosition + dy > SWITCH_BALL_MAX_MOVEMENT) {
                return;
            }
            moveSwitchBall(dy);
        }

        // Redraws the ball at the stored offset, measured from its starting place.
        mSwitchBall.translateAbsolute(0, mSwitchBallPosition);
    }

    @Override
    public void onDragEnd(TwGLView view, float dragged_to_x, float dragged_to_y) {
        if (mButtonLocked) {
            Log.v(TAG, "return mButtonLocked is true");
            return;
        }

        if (!mActivityContext.isPreviewStarted()) {
            Log.v(TAG, "return isStartPreview..");
            return;
        }

        if (mActivityContext.getIsLaunchGallery()) {
            Log.v(TAG, "return getIsLaunchGallery..");
            return;
        }
        if (mActivityContext instanceof Camera) {
            if (((Camera) mActivityContext).isCapturing()) {
                Log.v(TAG,"return isCapturing..");
                return;
            }
        }

        // The mode is toggled from settings. The halfway test only picks the direction of the
        // one-pixel nudge.
        int nudge = mSwitchBallPosition > SWITCH_BALL_MAX_MOVEMENT / 2 ? 1 : -1;
        // This branch moves the ball one pixel directly, both in the stored offset and by a
        // relative translate.
        if (CscFeature.getInstance().getEnableStatus("CscFeature_Framework_DisableCompensationTouchAreaInScrollBar")) {
            mSwitchBallPosition += nudge;
            mSwitchBall.translate(0, nudge);
        } else {
            // This branch routes the nudge through onDrag, where the range check drops it at
            // either end (for example +1 at the max).
            onDrag(this, 0, 0, 0, nudge);
        }
        // Either call moves the ball to an end and posts the new mode to the listener, so the
        // nudge is overwritten straight away.
        if (mActivityContext.getCameraSettings().getMode() == MODE_CAMERA) {
            setCamcorderSelected();
        } else {
            setCameraSelected();
        }
    }

    @Override
    public boolean onTouch(TwGLView v, MotionEvent e) {
        // Every path returns false, so the event is never consumed here. These gates add timer and
        // recording checks that the drag callbacks do not have.
        if (mButtonLocked) {
            return false;
        }

        if (!mActivityContext.isPreviewStarted()) {
            return false;
        }

        if ((mActivityContext instanceof Camera) && ((Camera) mActivityContext).isTimerCounting()) {
            return false;
        }

        if ((mActivityContext instanceof Camcorder) && ((Camcorder) mActivityContext).isTimerCounting()) {
            return false;
        }

        if (mActivityContext.getIsLaunchGallery()) {
            return false;
        }

        if (mActivityContext instanceof Camera) {
            if (((Camera) mActivityContext).isCapturing()) {
                return false;
            }
        }

        if (mActivityContext instanceof Camcorder) {
            if (((Camcorder) mActivityContext).isRecording()) {
                return false;
            }
        }
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                /*If user touch other point, Switch Ball will move to touch position*/
                mSwitchBallPosition = (int) e.getY() - mSwitchBallPosTop - SWITCH_BALL_SELECT_AREA_HEIGHT / 2;
                // For example, with mSwitchBallPosTop 200, a select area 60 high and a touch at y
                // 250, the offset is 250 - 200 - 30 = 20. It is then clamped to [0, max].
                if (mSwitchBallPosition < 0) {
                    mSwitchBallPosition = 0;
                }
                else if (mSwitchBallPosition >= SWITCH_BALL_MAX_MOVEMENT) {
                    mSwitchBallPosition = SWITCH_BALL_MAX_MOVEMENT;
                }
                mSwitchBall.translateAbsolute(0, mSwitchBallPosition);
                break;
            }
            case MotionEvent.ACTION_MOVE:
                // The offset is set from the touch y without clamping. onDrag then runs with dy 0,
                // and its range check decides whether the ball is redrawn there. With the feature
                // flag on, whether anything moves also depends on whether x = 0 lies between
                // getLeft() and getRight().
                mSwitchBallPosition = (int) e.getY() - mSwitchBallPosTop - SWITCH_BALL_SELECT_AREA_HEIGHT / 2;
                onDrag(TwGLModeSwitchButton.this, 0, e.getY(), 0, 0);
                break;
            case MotionEvent.ACTION_UP:
                // Lifting the finger goes through onDragEnd, so a tap on the track also flips the
                // mode, subject to the same gates.
                onDragEnd(TwGLModeSwitchButton.this, 0, 0);
                break;
            case MotionEvent.ACTION_CANCEL:
                break;
        }

        return false;
    }
}
