/*
 * Runs the on-screen guide and state machine for a capture mode in which the user sweeps the
 * device sideways while the camera engine collects frames. A four-value status (idle, start,
 * capturing, saving) is driven by calls from the shutter and keys and by engine listener
 * callbacks: the start call arms a 7-second expiry timer and loops a device-motion hint; a left or
 * right direction callback moves to capturing; progress callbacks fill six arrow steps; at 100
 * percent, or on release with at least five frames, the engine is told to stop and the status
 * becomes saving; the completion callback renames the temporary output file, shows a thumbnail and
 * resets. Two main-looper handlers carry the delayed work. One drives the hint animation and the
 * other drives guide re-display and expiry. Every path that ends a shot goes through reset(),
 * which clears counters, timers and views.
 */
package com.sec.android.app.camera.shootingmode;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Toast;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.CameraSettings;
import com.sec.android.app.camera.CameraToast;
import com.sec.android.app.camera.MenuBase;
import com.sec.android.app.camera.MenuResourceDepot;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layout.gl.BaseMenu;
import com.sec.android.app.camera.util.ImageUtils;
import com.sec.android.app.camera.util.StorageUtils;
import com.sec.android.glview.GLContext;
import com.sec.android.glview.GLImage;
import com.sec.android.glview.GLView;
import com.sec.android.glview.GLViewGroup;
import com.sec.android.seccamera.SecCamera;

import java.io.File;

/**
 * Acts as the engine's listener for this capture and as the base menu's shutter-touch listener, so
 * most public methods run on whichever thread the engine or the UI calls them from. The two
 * handlers post their work to the main looper.
 */
public class Interactive extends MenuBase implements SecCamera.InteractiveShotEventListener, BaseMenu.ShootingModeShutterTouchListener{
    private static final String TAG = "Interactive";

    protected static int SCREEN_WIDTH = (int)GLContext.getDimension(R.dimen.screen_width);
    protected static int SCREEN_HEIGHT = (int)GLContext.getDimension(R.dimen.screen_height);

    /**
     * Size of the container group that holds all guide images; its left-top corner comes from
     * INTERACTIVE_GUIDE_X and INTERACTIVE_GUIDE_Y.
     */
    private static final float INTERACTIVE_GUIDE_W = GLContext.getDimension(R.dimen.interactive_guide_w);
    private static final float INTERACTIVE_GUIDE_H = GLContext.getDimension(R.dimen.interactive_guide_h);

    /**
     * Offsets of the center object inside the guide group. setFrontMode picks the rear or the
     * front pair according to the active camera.
     */
    private static final float CENTER_OBJECT_REAR_X = GLContext.getDimension(R.dimen.interactive_center_object_rear_x);
    private static final float CENTER_OBJECT_REAR_Y = GLContext.getDimension(R.dimen.interactive_center_object_rear_y);
    private static final float CENTER_OBJECT_FRONT_X = GLContext.getDimension(R.dimen.interactive_center_object_front_x);
    private static final float CENTER_OBJECT_FRONT_Y = GLContext.getDimension(R.dimen.interactive_center_object_front_y);
    /**
     * Offsets shared by the arrow, the animated arrow, the device image, all six progress steps
     * and all five animation frames, so these images stack on the same spot.
     */
    private static final float PROGRESS_REAR_X = GLContext.getDimension(R.dimen.interactive_progress_rear_x);
    private static final float PROGRESS_REAR_Y = GLContext.getDimension(R.dimen.interactive_progress_rear_y);
    private static final float PROGRESS_FRONT_X = GLContext.getDimension(R.dimen.interactive_progress_front_x);
    private static final float PROGRESS_FRONT_Y = GLContext.getDimension(R.dimen.interactive_progress_front_y);
    /**
     * Four left-top X positions for the guide group. Index 0 goes to the constructor and indices 1
     * to 3 go to setLeftTop with the matching index.
     */
    private static final float INTERACTIVE_GUIDE_X[] = {
            GLContext.getDimension(R.dimen.interactive_guide_x_0),
            GLContext.getDimension(R.dimen.interactive_guide_x_1),
            GLContext.getDimension(R.dimen.interactive_guide_x_2),
            GLContext.getDimension(R.dimen.interactive_guide_x_3)
    };
    /**
     * Y counterparts of INTERACTIVE_GUIDE_X, used at the same indices.
     */
    private static final float INTERACTIVE_GUIDE_Y[] = {
            GLContext.getDimension(R.dimen.interactive_guide_y_0),
            GLContext.getDimension(R.dimen.interactive_guide_y_1),
            GLContext.getDimension(R.dimen.interactive_guide_y_2),
            GLContext.getDimension(R.dimen.interactive_guide_y_3)
    };

    /**
     * Alpha for the center object once a left or right direction has been chosen;
     * resetCaptureGuideRect puts it back to 1.0.
     */
    private static final float CAPTURED_OBJ_ALPHA_VALUE = 0.4f;

    /**
     * Status values also index sInteractiveStatus for logging, so the order and the contiguous 0
     * to 3 range must stay in step with that array.
     */
    private static final int INTERACTIVE_STATUS_IDLE = 0;
    private static final int INTERACTIVE_STATUS_START = 1;
    private static final int INTERACTIVE_STATUS_CAPTURING = 2;
    private static final int INTERACTIVE_STATUS_SAVING = 3;

    private static final String[] sInteractiveStatus = {
        "INTERACTIVE_STATUS_IDLE",
        "INTERACTIVE_STATUS_START",
        "INTERACTIVE_STATUS_CAPTURING",
        "INTERACTIVE_STATUS_SAVING"
    };

    /**
     * Warning codes received by onInteractiveDirectionWarning. Codes 1 and 2 end the shot, while
     * codes 0 and 3 are ignored.
     */
    private static final int CAPTURE_WARN_NO_ERROR              = 0;
    private static final int CAPTURE_WARN_WRONG_DIRECTION       = 1;
    private static final int CAPTURE_WARN_OUT_OF_RANGE          = 2;
    private static final int CAPTURE_WARN_NOT_ENOUGH_FRAMES     = 3;

    /**
     * Direction codes received by onInteractiveDirectionChanged. Only codes 3 and 4 are stored in
     * mCaptureDirection and move the status to capturing.
     */
    private static final int CAPTURE_DIRECTION_UNKNOWN                  = 0;
    private static final int CAPTURE_DIRECTION_TO_UP                    = 1;
    private static final int CAPTURE_DIRECTION_TO_DOWN                  = 2;
    private static final int CAPTURE_DIRECTION_TO_RIGHT                 = 3;
    private static final int CAPTURE_DIRECTION_TO_LEFT                  = 4;

    /**
     * Frame threshold between the two outcomes: with at least this many frames an end request
     * saves the shot through stopInteractiveShot; below it the shot is discarded through
     * cancelInteractiveShot.
     */
    private static final int SAVE_RESTRICTION_FRAME_NUM = 5;
    /**
     * NUM_OF_ANIMATION must equal the length of mAnimationGuideDevice (5), and NUM_OF_DIRECTION
     * the length of mProgressGuideFG (6), because loops index the arrays up to these counts.
     */
    private static final int NUM_OF_ANIMATION = 5;
    /**
     * Milliseconds between the fade-out of one hint frame and the fade-in of the next. The next
     * frame therefore starts while the previous one is still fading.
     */
    private static final int ANIMATION_NEXT_TIMER = 100;
    /**
     * Duration in milliseconds of each fade-in and fade-out, and also the delay before the
     * fade-out starts (doubled for the last frame).
     */
    private static final int ANIMATION_FADE_INOUT_TIMER = 550;
    private static final int NUM_OF_DIRECTION = 6;

    /**
     * Codes 1 to 3 are posted only to mAnimationHandler and codes 6 and 7 only to
     * mInteractiveHandler, so the remove/has checks in each stop method touch only their own
     * handler.
     */
    private static final int INTERACTIVE_DEVICE_GUIDE_ANI_NEXT = 1;
    private static final int INTERACTIVE_DEVICE_GUIDE_ANI_FADEIN = 2;
    private static final int INTERACTIVE_DEVICE_GUIDE_ANI_FADEOUT = 3;
    private static final int INTERACTIVE_SHOW_UI = 6;
    private static final int INTERACTIVE_CAPTURE_EXPIRED = 7;

    /**
     * Time in milliseconds the user has, after the start, to begin moving left or right before the
     * shot is cancelled.
     */
    private static final int INTERACTIVE_CAPTURE_EXPIRED_TIMER = 7000;

    private Camera mActivityContext = null;
    protected CameraSettings mCameraSettings = null;

    /**
     * Latest percentage and frame count from onInteractiveCaptureProgressed. mFrames decides save
     * versus cancel on every end path, and reset() zeroes both.
     */
    private int mProgress = 0;
    private int mFrames = 0;
    /**
     * Holds 0 until a direction callback stores 3 or 4; updateCaptureLayout and the progress
     * mapping depend on it.
     */
    private int mCaptureDirection = 0;
    /**
     * mCurrentGuideAni is the next hint frame to fade in (wraps 4 to 0). The other two remember
     * which frame the pending fade-in and fade-out messages act on, because the handler messages
     * carry no index.
     */
    private int mCurrentGuideAni=0, mCurrentFadeInAni=0, mCurrentFadeOutAni=0;

    /**
     * Name only. setOutputFile and removeTempFile join it to the image-saving directory, and the
     * completion path passes it to the engine for renaming.
     */
    private String mTempFileName;
    private  GLViewGroup mInteractiveGuideGroup;
    private  GLImage mCenterObjBG;
    private  GLImage mCaptureGuideArrow;
    private  GLImage mCaptureAniGuideArrow;
    private  GLImage mCaptureGuideDevice;

    /**
     * One image per progress step. The array length must match NUM_OF_DIRECTION, and
     * updateCaptureLayout swaps their drawables to fit the chosen direction and camera.
     */
    private  GLImage mProgressGuideFG[]={
            null,
            null,
            null,
            null,
            null,
            null
    };

    /**
     * Frames of the looping device-motion hint. The array length must match NUM_OF_ANIMATION, and
     * setFrontMode swaps the rear and front drawables.
     */
    private  GLImage mAnimationGuideDevice[]={
            null,
            null,
            null,
            null,
            null
    };

    /**
     * Created lazily on first use and shared by every view they are applied to; onPause drops them
     * so they are built again afterwards.
     */
    private AlphaAnimation mArrowAnimation = null;
    private AlphaAnimation mDeviceFadeInAnimation = null;
    private AlphaAnimation mDeviceFadeOutAnimation = null;

    /**
     * Read and written only through getInteractiveStatus and setInteractiveStatus.
     */
    private int mInteractiveStatus = INTERACTIVE_STATUS_IDLE;

    /**
     * Builds every guide image once and parents them all under one group. Later code only swaps
     * drawables, positions, alpha and visibility, and never adds or removes views.
     */
    public Interactive(Camera activityContext, int viewId, GLViewGroup glParentView, MenuResourceDepot menuResourceDepot) {
        super(activityContext, viewId, glParentView, menuResourceDepot, 6, true);

        Log.secV(TAG,"Interactive() - create");

        mActivityContext = activityContext;

        mCameraSettings = mActivityContext.getCameraSettings();

        // Fixed for the object's lifetime, so each shot writes to and deletes the same path in the
        // current storage's image directory.
        mTempFileName = ".interactive.temp";

        mProgress = 0;
        mFrames = 0;

        setCaptureEnabled(true);
        setTouchHandled(true);
        setInteractiveStatus(INTERACTIVE_STATUS_IDLE);

        // The group starts at the index-0 position; the other three positions are registered
        // further below with setLeftTop.
        mInteractiveGuideGroup = new GLViewGroup(activityContext.getGLContext(),
                INTERACTIVE_GUIDE_X[0],
                INTERACTIVE_GUIDE_Y[0],
                INTERACTIVE_GUIDE_W,
                INTERACTIVE_GUIDE_H);

        mInteractiveGuideGroup.setRotatable(true);
        mInteractiveGuideGroup.setClipping(false);


        // All images are created at 0,0 and positioned later by setFrontMode, which onShow and
        // setStartInteractiveShot call.
        mCenterObjBG = new GLImage(mActivityContext.getGLContext(), 0, 0, R.drawable.camera_interactive_shot_rear);
        mCaptureGuideArrow = new GLImage(mActivityContext.getGLContext(), 0, 0, R.drawable.camera_interactive_shot_rear_center);
        mCaptureAniGuideArrow = new GLImage(mActivityContext.getGLContext(), 0, 0, R.drawable.camera_interactive_shot_rear_center);
        mCaptureAniGuideArrow.setVisibility(View.INVISIBLE);
        mCaptureGuideDevice = new GLImage(mActivityContext.getGLContext(), 0, 0, R.drawable.camera_interactive_shot_rear_device3);

        // Initial step drawables are the rear right-direction set; updateCaptureLayout replaces
        // them once the direction is known.
        mProgressGuideFG[0] = new GLImage(mActivityContext.getGLContext(), 0, 0, R.drawable.camera_interactive_shot_rear_right_1);
        mProgressGuideFG[1] = new GLImage(mActivityContext.getGLContext(), 0, 0, R.drawable.camera_interactive_shot_rear_right_2);
        mProgressGuideFG[2] = new GLImage(mActivityContext.getGLContext(), 0, 0, R.drawable.camera_interactive_shot_rear_right_3);
        mProgressGuideFG[3] = new GLImage(mActivityContext.getGLContext(), 0, 0, R.drawable.camera_interactive_shot_rear_right_4);
        mProgressGuideFG[4] = new GLImage(mActivityContext.getGLContext(), 0, 0, R.drawable.camera_interactive_shot_rear_right_5);
        mProgressGuideFG[5] = new GLImage(mActivityContext.getGLContext(), 0, 0, R.drawable.camera_interactive_shot_rear_right_6);

        // Progress steps stay hidden until onInteractiveCaptureProgressed reveals them level by
        // level.
        for(int i=0;i<NUM_OF_DIRECTION;i++)
            mProgressGuideFG[i].setVisibility(View.INVISIBLE);

        mAnimationGuideDevice[0] = new GLImage(mActivityContext.getGLContext(), 0, 0, R.drawable.camera_interactive_shot_rear_device1);
        mAnimationGuideDevice[1] = new GLImage(mActivityContext.getGLContext(), 0, 0, R.drawable.camera_interactive_shot_rear_device2);
        mAnimationGuideDevice[2] = new GLImage(mActivityContext.getGLContext(), 0, 0, R.drawable.camera_interactive_shot_rear_device3);
        mAnimationGuideDevice[3] = new GLImage(mActivityContext.getGLContext(), 0, 0, R.drawable.camera_interactive_shot_rear_device4);
        mAnimationGuideDevice[4] = new GLImage(mActivityContext.getGLContext(), 0, 0, R.drawable.camera_interactive_shot_rear_device5);

        // Hint frames stay hidden until interactiveGuideDeviceAnimation fades one in.
        for(int i=0;i<NUM_OF_ANIMATION;i++)
            mAnimationGuideDevice[i].setVisibility(View.INVISIBLE);

        // Views are added in this order: background, arrow, animated arrow, device image, six
        // progress steps, five hint frames.
        mInteractiveGuideGroup.addView(mCenterObjBG);
        mInteractiveGuideGroup.addView(mCaptureGuideArrow);
        mInteractiveGuideGroup.addView(mCaptureAniGuideArrow);
        mInteractiveGuideGroup.addView(mCaptureGuideDevice);

        // The loop bounds rely on both arrays having been fully filled just above, since addView
        // is given each element.
        for(int i=0;i<NUM_OF_DIRECTION;i++)
            mInteractiveGuideGroup.addView(mProgressGuideFG[i]);
        for(int i=0;i<NUM_OF_ANIMATION;i++)
            mInteractiveGuideGroup.addView(mAnimationGuideDevice[i]);

        //default visibility
        mInteractiveGuideGroup.setVisibility(View.INVISIBLE);

        // Registers the alternate left-top positions 1 to 3; position 0 was given to the
        // constructor.
        mInteractiveGuideGroup.setLeftTop(1,
                INTERACTIVE_GUIDE_X[1],
                INTERACTIVE_GUIDE_Y[1]);
        mInteractiveGuideGroup.setLeftTop(2,
                INTERACTIVE_GUIDE_X[2],
                INTERACTIVE_GUIDE_Y[2]);
        mInteractiveGuideGroup.setLeftTop(3,
                INTERACTIVE_GUIDE_X[3],
                INTERACTIVE_GUIDE_Y[3]);

        // The group is attached to this menu's own view tree through the inherited addView.
        addView(mInteractiveGuideGroup);

    }

    /**
     * Drives the hint loop. A frame fades in (NEXT), and after 550 ms it starts fading out
     * (FADEIN), which posts FADEOUT at +550 ms and NEXT at +100 ms. For example, frame 0 shows at
     * t=0, starts fading at 550, frame 1 shows at 650, and frame 0 is hidden at 1100. Each case
     * first checks for the start status, so once capturing begins any late message does nothing.
     */
    protected Handler mAnimationHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case INTERACTIVE_DEVICE_GUIDE_ANI_NEXT:
                    if (getInteractiveStatus() == INTERACTIVE_STATUS_START) {
                        startGuideDeviceNextAnimation();
                    }
                    break;
                case INTERACTIVE_DEVICE_GUIDE_ANI_FADEIN:
                    if (getInteractiveStatus() == INTERACTIVE_STATUS_START) {
                        // FADEIN means the fade-in period has elapsed, so the frame stored in
                        // mCurrentFadeInAni now begins fading out; bShow false also schedules the
                        // next frame.
                        interactiveGuideDeviceAnimation(mCurrentFadeInAni, false);
                    }
                    break;
                case INTERACTIVE_DEVICE_GUIDE_ANI_FADEOUT:
                    if (getInteractiveStatus() == INTERACTIVE_STATUS_START) {
                        // FADEOUT fires after the fade-out animation has run, so the frame is then
                        // hidden and its animation cancelled.
                        hideInteractiveGuideDeviceAnimation(mCurrentFadeOutAni);
                    }
                    break;
            }
        }
    };

    /**
     * Handles two delayed events: re-checking whether the guide can be shown once a camera-switch
     * animation ends, and cancelling the shot when no direction arrives in time.
     */
    protected Handler mInteractiveHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case INTERACTIVE_SHOW_UI:
                    // While the switch animation is still running, the guide stays hidden and this
                    // message posts itself again every 50 ms until the animation is over.
                    if ((mActivityContext != null) && mActivityContext.isShowSwitchCameraAnimation()) {
                        showInteractiveGuideGroup(false);

                        if (mInteractiveHandler != null) {
                            mInteractiveHandler.sendEmptyMessageDelayed(INTERACTIVE_SHOW_UI, 50);
                        }
                    } else {
                        showInteractiveGuideGroup(true);

                        // Resets only when idle and the engine is neither in this capture nor in
                        // any capture, so showing the guide never disturbs a shot in progress.
                        if (getInteractiveStatus() == Interactive.INTERACTIVE_STATUS_IDLE
                                && mActivityContext != null
                                && mActivityContext.getEngine() != null
                                && !mActivityContext.getEngine().isInteractiveCapturing()
                                && !mActivityContext.getEngine().isCapturing()
                                && !mActivityContext.isShowSwitchCameraAnimation()) {
                              reset();
                        }
                    }
                    break;
                // Fires INTERACTIVE_CAPTURE_EXPIRED_TIMER ms after setStartInteractiveShot unless
                // a left or right direction arrived first. The shot is cancelled and the user sees
                // a toast.
                case INTERACTIVE_CAPTURE_EXPIRED:
                	stopCaptureExpireTimer();
                    cancelInteractiveShot();
                    if(mActivityContext != null){
                    	CameraToast.makeText(mActivityContext, R.string.interactive_error_device_not_moved, Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    };


    /**
     * Back press: with at least five frames the shot is saved; with fewer it is cancelled if one
     * is running; only when idle does back reach the activity.
     */
    public void onBack() {
        Log.secV(TAG,"onBack");
        if (mFrames >= SAVE_RESTRICTION_FRAME_NUM) {
            stopInteractiveShot();
        } else if (getInteractiveStatus() != INTERACTIVE_STATUS_IDLE) {
            cancelInteractiveShot();
        } else {
            mActivityContext.processBack();
        }
    }
     /**
      * Refreshes the layout for the current camera and shows the guide when the menu appears. It
      * returns before super.onShow() when the engine or its queue is missing, or when request 102
      * is already queued.
      */
     protected void onShow() {
            Log.secV(TAG,"onShow");

            if (mActivityContext == null || mActivityContext.getEngine() == null
                || mActivityContext.getEngine().getRequestQueue() == null) {
                return;
            };

            if (mActivityContext.getEngine().getRequestQueue().searchRequest(102)) {
                return;
            };

            // During saving the guide stays as it is, hidden by stopInteractiveShot, and no reset
            // happens.
            if (getInteractiveStatus() != INTERACTIVE_STATUS_SAVING) {
                setFrontMode(mCameraSettings.isFrontCamera());
                if (mActivityContext.isShowSwitchCameraAnimation()) {
                    showInteractiveGuideGroup(false);
                    if (mInteractiveHandler != null) {
                        mInteractiveHandler.sendEmptyMessageDelayed(INTERACTIVE_SHOW_UI, 50);
                    }
                } else {
                    showInteractiveGuideGroup(true);
                }

                // Same idle and not-capturing test as the delayed show-UI path, so a switch
                // animation defers the reset to that message.
                if (getInteractiveStatus() == Interactive.INTERACTIVE_STATUS_IDLE
                    &&!mActivityContext.getEngine().isInteractiveCapturing()
                    && !mActivityContext.getEngine().isCapturing()
                    && !mActivityContext.isShowSwitchCameraAnimation()) {
                    reset();
                }
            }
            super.onShow();
    }

    /**
     * Hides the guide and stops both the expiry timer and the hint loop, then zeroes the hint
     * indexes so the next start begins at frame 0.
     */
    public void onHide() {
        Log.secV(TAG,"onHide");
        showInteractiveGuideGroup(false);
        stopCaptureExpireTimer();
        stopAnimationTimer();
        initDeviceAnimation();
        super.onHide();
    }


    /**
     * Fits the guide to the sweep direction. Center object dims to 0.4, the device hint and any
     * visible hint frame are hidden, and the arrow and six steps get direction drawables. With the
     * front camera, left gets the front_right set and right gets the front_left set. With the rear
     * camera, left gets rear_left and right gets rear_right. Any other value, such as 0 when
     * called from setStartInteractiveShot, only hides the device image.
     */
    private void updateCaptureLayout(int direction) {
        Log.secV(TAG, "updateCaptureLayout(" + direction + ")");
        if( direction == CAPTURE_DIRECTION_TO_LEFT) {
            mCenterObjBG.setAlpha(CAPTURED_OBJ_ALPHA_VALUE);
            mCaptureGuideDevice.setVisibility(View.INVISIBLE);
            for(int i=0;i<NUM_OF_ANIMATION;i++) {
                if (mAnimationGuideDevice[i].getVisibility() == View.VISIBLE)
                    mAnimationGuideDevice[i].setVisibility(View.INVISIBLE);
            }
            if (mCameraSettings.isFrontCamera()) {
                mCaptureGuideArrow.setImageResources(R.drawable.camera_interactive_shot_front_right);
                mProgressGuideFG[0].setImageResources(R.drawable.camera_interactive_shot_front_right_1);
                mProgressGuideFG[1].setImageResources(R.drawable.camera_interactive_shot_front_right_2);
                mProgressGuideFG[2].setImageResources(R.drawable.camera_interactive_shot_front_right_3);
                mProgressGuideFG[3].setImageResources(R.drawable.camera_interactive_shot_front_right_4);
                mProgressGuideFG[4].setImageResources(R.drawable.camera_interactive_shot_front_right_5);
                mProgressGuideFG[5].setImageResources(R.drawable.camera_interactive_shot_front_right_6);
            } else {
                mCaptureGuideArrow.setImageResources(R.drawable.camera_interactive_shot_rear_left);
                mProgressGuideFG[0].setImageResources(R.drawable.camera_interactive_shot_rear_left_1);
                mProgressGuideFG[1].setImageResources(R.drawable.camera_interactive_shot_rear_left_2);
                mProgressGuideFG[2].setImageResources(R.drawable.camera_interactive_shot_rear_left_3);
                mProgressGuideFG[3].setImageResources(R.drawable.camera_interactive_shot_rear_left_4);
                mProgressGuideFG[4].setImageResources(R.drawable.camera_interactive_shot_rear_left_5);
                mProgressGuideFG[5].setImageResources(R.drawable.camera_interactive_shot_rear_left_6);
            }
        } else if(direction == CAPTURE_DIRECTION_TO_RIGHT) {
            mCenterObjBG.setAlpha(CAPTURED_OBJ_ALPHA_VALUE);
            mCaptureGuideDevice.setVisibility(View.INVISIBLE);
            for(int i=0;i<NUM_OF_ANIMATION;i++) {
                if (mAnimationGuideDevice[i].getVisibility() == View.VISIBLE)
                    mAnimationGuideDevice[i].setVisibility(View.INVISIBLE);
            }
            if (mCameraSettings.isFrontCamera()) {
                mCaptureGuideArrow.setImageResources(R.drawable.camera_interactive_shot_front_left);
                mProgressGuideFG[0].setImageResources(R.drawable.camera_interactive_shot_front_left_1);
                mProgressGuideFG[1].setImageResources(R.drawable.camera_interactive_shot_front_left_2);
                mProgressGuideFG[2].setImageResources(R.drawable.camera_interactive_shot_front_left_3);
                mProgressGuideFG[3].setImageResources(R.drawable.camera_interactive_shot_front_left_4);
                mProgressGuideFG[4].setImageResources(R.drawable.camera_interactive_shot_front_left_5);
                mProgressGuideFG[5].setImageResources(R.drawable.camera_interactive_shot_front_left_6);
            } else {
                mCaptureGuideArrow.setImageResources(R.drawable.camera_interactive_shot_rear_right);
                mProgressGuideFG[0].setImageResources(R.drawable.camera_interactive_shot_rear_right_1);
                mProgressGuideFG[1].setImageResources(R.drawable.camera_interactive_shot_rear_right_2);
                mProgressGuideFG[2].setImageResources(R.drawable.camera_interactive_shot_rear_right_3);
                mProgressGuideFG[3].setImageResources(R.drawable.camera_interactive_shot_rear_right_4);
                mProgressGuideFG[4].setImageResources(R.drawable.camera_interactive_shot_rear_right_5);
                mProgressGuideFG[5].setImageResources(R.drawable.camera_interactive_shot_rear_right_6);
            }
        } else {
            Log.e(TAG, "unknown direction - apply default direction");
            mCaptureGuideDevice.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Starts or cancels the blinking of one view. The shared animation goes from 0 to 1 in 250 ms
     * and back, repeating without end, so one blink takes 500 ms. Because the object is shared,
     * all blinking views use the same animation instance.
     */
    private void setAlphaArrow(GLView view, boolean bAnimate){
        if(bAnimate){
            if(mArrowAnimation == null){
                mArrowAnimation = new AlphaAnimation(0.0f, 1.0f);
                mArrowAnimation.setDuration(250);
                mArrowAnimation.setRepeatCount(AlphaAnimation.INFINITE);
                mArrowAnimation.setRepeatMode(Animation.REVERSE);
            }
            view.setAnimation(mArrowAnimation);
            view.startAnimation();
        }else{
            view.cancelAnimation();
        }
    }
    /**
     * Fades in the frame at mCurrentGuideAni and then advances the index with wrap-around: 0, 1,
     * 2, 3, 4, 0 and so on.
     */
    private void startGuideDeviceNextAnimation() {
        if (mAnimationGuideDevice[mCurrentGuideAni] != null) {
            interactiveGuideDeviceAnimation(mCurrentGuideAni, true);
        }
       if(++mCurrentGuideAni > (NUM_OF_ANIMATION - 1))
           mCurrentGuideAni = 0;
    }

    /**
     * With bShow true it fades the frame in, makes it visible, records its index and arms the
     * FADEIN message. With bShow false it fades the frame out (held at alpha 0 by fill-after) and
     * arms both FADEOUT, to hide it, and NEXT, to show the following frame.
     */
    private void interactiveGuideDeviceAnimation(int index, boolean bShow) {
        Log.secV(TAG, "startGuideDeviceAnimation");
        if (mAnimationGuideDevice != null && mAnimationGuideDevice[index] != null) {
            if (bShow) {
                Log.secV(TAG, "interactiveGuideDeviceAnimation: mAnimationGuideDevice[" + index + "] will be start fade-in animation");
                if (mDeviceFadeInAnimation == null) {
                    mDeviceFadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
                    mDeviceFadeInAnimation.setDuration(ANIMATION_FADE_INOUT_TIMER);
                }
                mAnimationGuideDevice[index].setAnimation(mDeviceFadeInAnimation);
                mAnimationGuideDevice[index].startAnimation();

                if (mAnimationGuideDevice[index].getVisibility() == View.INVISIBLE) {
                    mAnimationGuideDevice[index].setVisibility(View.VISIBLE);
                }
                mCurrentFadeInAni = index;
                startFadeInAnimationTimer();
            } else {
                Log.secV(TAG, "interactiveGuideDeviceAnimation: mAnimationGuideDevice[" + index + "] will be start fade-out animation");
                if (mDeviceFadeOutAnimation == null) {
                    mDeviceFadeOutAnimation = new AlphaAnimation(1.0f, 0.0f);
                    mDeviceFadeOutAnimation.setDuration(ANIMATION_FADE_INOUT_TIMER);
                    mDeviceFadeOutAnimation.setFillAfter(true);
                }
                mAnimationGuideDevice[index].setAnimation(mDeviceFadeOutAnimation);
                mAnimationGuideDevice[index].startAnimation();
                mCurrentFadeOutAni = index;
                startFadeOutAnimationTimer();
                startNextAnimationTimer();
            }
        }
    }

   /**
    * Final step for a frame: its animation is cancelled and it is hidden, so it is fully cleared
    * before it comes round again.
    */
   private void hideInteractiveGuideDeviceAnimation(int index){
       if (mAnimationGuideDevice[index] != null) {
           Log.secV(TAG, "hideInteractiveGuideDeviceAnimation: mAnimationGuideDevice[" + index + "] will be invisible");
           mAnimationGuideDevice[index].cancelAnimation();
           mAnimationGuideDevice[index].setVisibility(View.INVISIBLE);
       }
   }

    /**
     * Replaces any pending NEXT message, so at most one is queued at a time.
     */
    private void startNextAnimationTimer() {
        Log.secV(TAG, "startNextAnimationTimer");
        if (mAnimationHandler.hasMessages(INTERACTIVE_DEVICE_GUIDE_ANI_NEXT)) {
            mAnimationHandler.removeMessages(INTERACTIVE_DEVICE_GUIDE_ANI_NEXT);
        }
        mAnimationHandler.sendEmptyMessageDelayed(INTERACTIVE_DEVICE_GUIDE_ANI_NEXT, ANIMATION_NEXT_TIMER);
    }

    /**
     * The delay before fading out is 550 ms, but for the last frame (index 4) it is 1100 ms, so
     * the end of each loop is held longer.
     */
    private void startFadeInAnimationTimer() {
        Log.secV(TAG, "startFadeInAnimationTimer");
        if (mAnimationHandler.hasMessages(INTERACTIVE_DEVICE_GUIDE_ANI_FADEIN)) {
            mAnimationHandler.removeMessages(INTERACTIVE_DEVICE_GUIDE_ANI_FADEIN);
        }
        if(mCurrentFadeInAni == (NUM_OF_ANIMATION -1))
            mAnimationHandler.sendEmptyMessageDelayed(INTERACTIVE_DEVICE_GUIDE_ANI_FADEIN,
                ANIMATION_FADE_INOUT_TIMER * 2);
        else
            mAnimationHandler.sendEmptyMessageDelayed(INTERACTIVE_DEVICE_GUIDE_ANI_FADEIN, ANIMATION_FADE_INOUT_TIMER);
    }

    /**
     * Replaces any pending FADEOUT message; it fires after one fade duration.
     */
    private void startFadeOutAnimationTimer() {
        Log.secV(TAG, "startFadeOutAnimationTimer");
        if (mAnimationHandler.hasMessages(INTERACTIVE_DEVICE_GUIDE_ANI_FADEOUT)) {
            mAnimationHandler.removeMessages(INTERACTIVE_DEVICE_GUIDE_ANI_FADEOUT);
        }
        mAnimationHandler.sendEmptyMessageDelayed(INTERACTIVE_DEVICE_GUIDE_ANI_FADEOUT, ANIMATION_FADE_INOUT_TIMER);
    }

    /**
     * Clears all three hint-loop messages; animations already running on views are not cancelled
     * here.
     */
    private void stopAnimationTimer() {
        Log.secV(TAG, "stopAnimationTimer");
        if(mAnimationHandler != null) {
            if (mAnimationHandler.hasMessages(INTERACTIVE_DEVICE_GUIDE_ANI_NEXT)) {
                mAnimationHandler.removeMessages(INTERACTIVE_DEVICE_GUIDE_ANI_NEXT);
            }
            if (mAnimationHandler.hasMessages(INTERACTIVE_DEVICE_GUIDE_ANI_FADEIN)) {
                mAnimationHandler.removeMessages(INTERACTIVE_DEVICE_GUIDE_ANI_FADEIN);
            }
            if (mAnimationHandler.hasMessages(INTERACTIVE_DEVICE_GUIDE_ANI_FADEOUT)) {
                mAnimationHandler.removeMessages(INTERACTIVE_DEVICE_GUIDE_ANI_FADEOUT);
            }
        }
    }
    
    /**
     * Zeroes the three hint indexes so the loop restarts from frame 0. It does not touch views or
     * messages, so callers pair it with stopAnimationTimer.
     */
    private void initDeviceAnimation() {
        Log.secV(TAG, "initDeviceAnimation");
        mCurrentGuideAni =0;
        mCurrentFadeInAni =0;
        mCurrentFadeOutAni =0;
    }
 
    /**
     * Changes the group's visibility only when it is in the opposite state, so repeated calls have
     * no effect.
     */
    private void showInteractiveGuideGroup(boolean bShow) {
        if (bShow) {
            if (mInteractiveGuideGroup != null && mInteractiveGuideGroup.getVisibility() == View.INVISIBLE) {
                Log.secV(TAG, "showInteractiveGuideGroup : will be visible");
                mInteractiveGuideGroup.setVisibility(View.VISIBLE);
            }
        } else {
            if (mInteractiveGuideGroup != null && mInteractiveGuideGroup.getVisibility() == View.VISIBLE) {
                Log.secV(TAG, "showInteractiveGuideGroup : will be invisible");
                mInteractiveGuideGroup.setVisibility(View.INVISIBLE);
            }
        }
    }
    
    /**
     * Restarts the window rather than stacking messages: any pending expiry is removed before the
     * new one is posted.
     */
    public void startCaptureExpireTimer() {
        Log.secV(TAG, "startCaptureExpireTimer");
        if(mInteractiveHandler.hasMessages(INTERACTIVE_CAPTURE_EXPIRED)) {
            mInteractiveHandler.removeMessages(INTERACTIVE_CAPTURE_EXPIRED);
        }
        mInteractiveHandler.sendEmptyMessageDelayed(INTERACTIVE_CAPTURE_EXPIRED, INTERACTIVE_CAPTURE_EXPIRED_TIMER);
    }
    
    public void stopCaptureExpireTimer() {
        Log.secV(TAG, "stopCancelTimer");
        if(mInteractiveHandler.hasMessages(INTERACTIVE_CAPTURE_EXPIRED)) {
            mInteractiveHandler.removeMessages(INTERACTIVE_CAPTURE_EXPIRED);
        }
    }
    
    /**
     * Removes the show-UI retry and the expiry message; the hint-loop messages are cleared
     * separately by stopAnimationTimer.
     */
    public void cancelHandlerMessages() {
        if(mInteractiveHandler != null) {
            if (mInteractiveHandler.hasMessages(INTERACTIVE_SHOW_UI)) {
                mInteractiveHandler.removeMessages(INTERACTIVE_SHOW_UI);
            }
            if (mInteractiveHandler.hasMessages(INTERACTIVE_CAPTURE_EXPIRED)) {
                mInteractiveHandler.removeMessages(INTERACTIVE_CAPTURE_EXPIRED);
            }
        }
     }
    
     /**
      * Shutter-touch hook from the base menu. Returning true consumes the event. Views tagged 32
      * are blocked unless idle; views tagged 401 are blocked when idle or saving, and otherwise a
      * finger lift ends the shot, saving it with five or more frames and cancelling it with fewer.
      * Other actions and other tags fall through with false.
      */
     public boolean onTouch(GLView view, MotionEvent event) {

        if (mActivityContext == null) {
            return false;
	    }

        if (view.getTag() == 32) {
            if(getInteractiveStatus() !=  INTERACTIVE_STATUS_IDLE) {
                Log.secV(TAG, "onTouch - invalid status - " + getInteractiveStatus());
                return true;
            }
        }

        if (view.getTag() == 401) {
            if (getInteractiveStatus() != INTERACTIVE_STATUS_IDLE
                    && getInteractiveStatus() != INTERACTIVE_STATUS_SAVING) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        if (mFrames >= SAVE_RESTRICTION_FRAME_NUM) {
                            Log.secV(TAG, "onTouch : stop Interactive shot");
                            stopInteractiveShot();
                        } else {
                            Log.secV(TAG, "onTouch : cancel Interactive shot");
                            cancelInteractiveShot();
                        }
                        return true;
                    default:
                        break;
                }
            }
            else {
                Log.secV(TAG, "onTouch - invalid status - " + getInteractiveStatus());
                return true;
            }
        }

        return false;
    }

    /**
     * Consumes the record key whenever a shot is active, and the camera key while the status is
     * still start. Every other key returns false and is handled elsewhere.
     */
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        if ((keyCode == KeyEvent.KEYCODE_MEDIA_RECORD) && (isInteractiveCapturing())) {
            Log.secV(TAG, "onKeyDown : ignore - status " + getInteractiveStatus());
        } else if((keyCode == KeyEvent.KEYCODE_CAMERA) && (isInteractiveCapturing()) && !isInteractiveSavingAllowed()) {
            Log.secV(TAG, "onKeyDown : Ignore - Interactive can be saved (too short)");
        } else {
            return false;
        }
        return true;
    }

    /**
     * Camera key release during a shot: in start it is consumed and ignored; in capturing it saves
     * with five or more frames or cancels otherwise; in saving it returns false. The record key is
     * consumed while any shot is active.
     */
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        if ((keyCode == KeyEvent.KEYCODE_MEDIA_RECORD) && (isInteractiveCapturing())) {
            Log.secV(TAG, "onKeyUp : ignore - status " + getInteractiveStatus());
        } else if ((keyCode == KeyEvent.KEYCODE_CAMERA) && (isInteractiveCapturing())) {
            if (isInteractiveSavingAllowed()) {
                if (getInteractiveStatus() != INTERACTIVE_STATUS_IDLE
                        && getInteractiveStatus() != INTERACTIVE_STATUS_SAVING) {
                    if (mFrames >= SAVE_RESTRICTION_FRAME_NUM) {
                        Log.secV(TAG, "onKeyUp : stop Interactive shot");
                        stopInteractiveShot();
                    } else {
                        Log.secV(TAG, "onKeyUp : cancel Interactive shot");
                        cancelInteractiveShot();
                    }
                } else {
                    Log.secV(TAG, "onKeyUp - invalid status - " + getInteractiveStatus());
                    return false;
                }
            } else {
                Log.secI(TAG, "onKeyUp : Ignore - Interactive can be saved (too short)");
            }
        } else {
            return false;
        }

        return true;
    }

    /**
     * The guide is shown only when the settings report shooting mode 62; in any other mode, or
     * with no settings, it is hidden.
     */
    public void onResume() {
        Log.secV(TAG, "onResume");
        if((mActivityContext != null) &&
                (mActivityContext.getCameraSettings() != null) &&
                (mActivityContext.getCameraSettings().getShootingMode() == 62)){
            showInteractiveGuideGroup(true);
        }else{
            showInteractiveGuideGroup(false);
        }
        super.onResume();
    }

    /**
     * Cancels the running shot first, so the engine is told while the status is still non-idle,
     * then resets and drops the shared animations so they are rebuilt after resume.
     */
    public void onPause() {
        Log.secV(TAG, "onPause");
        cancelInteractiveShot();
        stopCaptureExpireTimer();
        reset();
        mArrowAnimation = null;
        mDeviceFadeInAnimation = null;
        mDeviceFadeOutAnimation = null;
        stopAnimationTimer();
        initDeviceAnimation();
        super.onPause();
    }

    /**
     * Runs the inherited clear first and then stops the timers and rewinds the hint loop.
     */
    public void clear() {
         super.clear();
         stopCaptureExpireTimer();
         stopAnimationTimer();
         initDeviceAnimation();
    }

    /**
     * Asks the engine to stop and keep the result. It does nothing when idle or already saving, so
     * a second end request (for example key release after progress reached 100) is ignored. The
     * status becomes saving and the guide is hidden until completion resets it.
     */
    private void stopInteractiveShot() {
        Log.v(TAG, "stopInteractiveShot");
        if(getInteractiveStatus() == INTERACTIVE_STATUS_IDLE
                || getInteractiveStatus() == INTERACTIVE_STATUS_SAVING
                || mActivityContext == null
                || mActivityContext.getEngine() == null) {
            return;
        }
        mActivityContext.getEngine().scheduleStopInteractive();
        setInteractiveStatus(INTERACTIVE_STATUS_SAVING);
        showInteractiveGuideGroup(false);
    }

    /**
     * Only a start or capturing shot is cancelled in the engine. The temp file is removed and the
     * state reset in every case once the engine exists, and with the front camera face detection
     * is restarted.
     */
    public void cancelInteractiveShot() {
        Log.v(TAG, "cancelInteractiveShot");
        if (mActivityContext == null || mActivityContext.getEngine() == null) {
            return;
        }
        if(getInteractiveStatus() != INTERACTIVE_STATUS_IDLE
                && getInteractiveStatus() != INTERACTIVE_STATUS_SAVING) {
            Log.secV(TAG, "cancelInteractiveShot : cancelCaptureForInteractive");
            mActivityContext.getEngine().cancelCaptureForInteractive();
        }
        removeTempFile();
        reset();
        
        if ((mActivityContext.getCameraSettings() != null) && (mActivityContext.getCameraSettings().isFrontCamera())) {
            mActivityContext.getEngine().startFaceDetection();
        }
    }

    /**
     * Returns everything to idle: counters, direction, both handlers' messages, hint indexes,
     * progress and guide images. It then refreshes the activity's shutter and base menu. It is
     * called on cancel, completion, pause and show, so it must stay harmless when nothing is
     * running.
     */
    public void reset() {
        Log.v(TAG, "reset");
        mProgress = 0;
        mFrames = 0;
        mCaptureDirection = 0;
        stopCaptureExpireTimer();
        stopAnimationTimer();
        initDeviceAnimation();
        cancelHandlerMessages();
        resetProgressView();
        resetCaptureGuideRect();
        setInteractiveStatus(INTERACTIVE_STATUS_IDLE);
        if(mActivityContext != null) {
            mActivityContext.updateRemainCounter();
            if (mActivityContext.getCameraBaseMenu() != null) {
                mActivityContext.getCameraBaseMenu().updateShutterLayout(62);
                mActivityContext.getCameraBaseMenu().setShutterButtonDimmed(false);
            }

            mActivityContext.showBaseMenu();
            mActivityContext.endShutterProgressWheel();
            if (mActivityContext.isTouchToCaptureStarted()) mActivityContext.setTouchToCaptureStarted(false);
        }

        setTouchHandled(true);
    }

    /**
     * Swaps drawables and positions of every guide image between the rear and front sets. It does
     * nothing if the group was never built.
     */
    private void setFrontMode(boolean bIsFront) {
        Log.secV(TAG, "setFrontMode: bIsFront-" + bIsFront);
        if (mInteractiveGuideGroup != null) {
            if (bIsFront) {
                mCenterObjBG.setImageResources(R.drawable.camera_interactive_shot_front);
                mCaptureGuideArrow.setImageResources(R.drawable.camera_interactive_shot_front_center);
                mCaptureGuideDevice.setImageResources(R.drawable.camera_interactive_shot_front_device3);

                mCenterObjBG.moveBaseLayoutAbsolute(CENTER_OBJECT_FRONT_X, CENTER_OBJECT_FRONT_Y);
                mCaptureGuideArrow.moveBaseLayoutAbsolute(PROGRESS_FRONT_X, PROGRESS_FRONT_Y);
                mCaptureAniGuideArrow.moveBaseLayoutAbsolute(PROGRESS_FRONT_X, PROGRESS_FRONT_Y);
                mCaptureGuideDevice.moveBaseLayoutAbsolute(PROGRESS_FRONT_X, PROGRESS_FRONT_Y);

                for (int i = 0; i < NUM_OF_DIRECTION; i++) {
                    mProgressGuideFG[i].moveBaseLayoutAbsolute(PROGRESS_FRONT_X, PROGRESS_FRONT_Y);
                }

                mAnimationGuideDevice[0].setImageResources(R.drawable.camera_interactive_shot_front_device1);
                mAnimationGuideDevice[1].setImageResources(R.drawable.camera_interactive_shot_front_device2);
                mAnimationGuideDevice[2].setImageResources(R.drawable.camera_interactive_shot_front_device3);
                mAnimationGuideDevice[3].setImageResources(R.drawable.camera_interactive_shot_front_device4);
                mAnimationGuideDevice[4].setImageResources(R.drawable.camera_interactive_shot_front_device5);

                for (int i = 0; i < NUM_OF_ANIMATION; i++) {
                    mAnimationGuideDevice[i].moveBaseLayoutAbsolute(PROGRESS_FRONT_X, PROGRESS_FRONT_Y);
                }
                mCenterObjBG.setImageResources(R.drawable.camera_interactive_shot_front);
            } else {
                mCenterObjBG.setImageResources(R.drawable.camera_interactive_shot_rear);
                mCaptureGuideArrow.setImageResources(R.drawable.camera_interactive_shot_rear_center);
                mCaptureGuideDevice.setImageResources(R.drawable.camera_interactive_shot_rear_device3);

                mCenterObjBG.moveBaseLayoutAbsolute(CENTER_OBJECT_REAR_X, CENTER_OBJECT_REAR_Y);
                mCaptureGuideArrow.moveBaseLayoutAbsolute(PROGRESS_REAR_X, PROGRESS_REAR_Y);
                mCaptureAniGuideArrow.moveBaseLayoutAbsolute(PROGRESS_REAR_X, PROGRESS_REAR_Y);
                mCaptureGuideDevice.moveBaseLayoutAbsolute(PROGRESS_REAR_X, PROGRESS_REAR_Y);

                for (int i = 0; i < NUM_OF_DIRECTION; i++) {
                    mProgressGuideFG[i].moveBaseLayoutAbsolute(PROGRESS_REAR_X, PROGRESS_REAR_Y);
                }
                mAnimationGuideDevice[0].setImageResources(R.drawable.camera_interactive_shot_rear_device1);
                mAnimationGuideDevice[1].setImageResources(R.drawable.camera_interactive_shot_rear_device2);
                mAnimationGuideDevice[2].setImageResources(R.drawable.camera_interactive_shot_rear_device3);
                mAnimationGuideDevice[3].setImageResources(R.drawable.camera_interactive_shot_rear_device4);
                mAnimationGuideDevice[4].setImageResources(R.drawable.camera_interactive_shot_rear_device5);

                for (int i = 0; i < NUM_OF_ANIMATION; i++) {
                    mAnimationGuideDevice[i].moveBaseLayoutAbsolute(PROGRESS_REAR_X, PROGRESS_REAR_Y);
                }
            }
        }
    }

    /**
     * Entry point for a new shot. It arms the expiry timer, lays out for the camera, sets status
     * start, shows the right-direction arrow and starts the hint loop. Because mCaptureDirection
     * is still 0 here, updateCaptureLayout only hides the static device image so the animated
     * frames take its place.
     */
    public void setStartInteractiveShot() {
        Log.v(TAG, "setStartInteractiveShot");
        startCaptureExpireTimer();
        setFrontMode(mCameraSettings.isFrontCamera());
        setInteractiveStatus(INTERACTIVE_STATUS_START);
        if (mCameraSettings.isFrontCamera()) {
            mCaptureGuideArrow.setImageResources(R.drawable.camera_interactive_shot_front_right);
            mCaptureAniGuideArrow.setImageResources(R.drawable.camera_interactive_shot_front_right);
        } else {
            mCaptureGuideArrow.setImageResources(R.drawable.camera_interactive_shot_rear_right);
            mCaptureAniGuideArrow.setImageResources(R.drawable.camera_interactive_shot_rear_right);
        }

        mInteractiveGuideGroup.updateLayout(true);

        // Logging only; any exception is caught and printed so the start sequence continues.
        try {
            Log.v(TAG, "setStartInteractiveShot mInteractiveGuideGroup.getOrientation() : " + mInteractiveGuideGroup.getOrientation());
            Log.v(TAG, "setStartInteractiveShot mActivityContext.getOrientation() : " + mActivityContext.getOrientation());
            Log.v(TAG, "setStartInteractiveShot GLContext.getLastOrientation() : " + GLContext.getLastOrientation());
        } catch (Exception e) {
            Log.v(TAG, "setStartInteractiveShot test log exception");
            e.printStackTrace();
        }
        updateCaptureLayout(getCaptureDirection());
        startGuideDeviceNextAnimation();

    }

    /**
     * Called on the first left or right direction. Status start becomes capturing, so queued hint
     * messages are ignored. The hint loop is stopped and the layout is switched to the chosen
     * direction.
     */
    public void setCapturingInteractiveShot() {
        Log.secV(TAG, "setCapturingInteractiveShot");
        setInteractiveStatus(INTERACTIVE_STATUS_CAPTURING);
        if(mActivityContext != null) {
            mActivityContext.getCameraBaseMenu().updateShutterLayout(62);
            mActivityContext.showShutterButton();
            mActivityContext.stopContinuousAF();
        }
        stopAnimationTimer();
        initDeviceAnimation();
        updateCaptureLayout(getCaptureDirection());
    }

    /**
     * Restores audio and unlocks exposure and white balance after a stop. If touch autofocus is
     * active its reset timer is started; otherwise autofocus is cancelled.
     */
    public void setStopInteractiveShot() {
        Log.v(TAG, "setStopInteractiveShot");
        if ((mActivityContext != null) && (mActivityContext.getEngine() != null)) {
            mActivityContext.resumeAudioPlayback();
            mActivityContext.getEngine().unlockAEAWB();
            if(!mActivityContext.getEngine().getTouchAutoFocusActive()){
            	mActivityContext.cancelAutoFocus();
            }else {
                mActivityContext.getEngine().startResetTouchFocusTimer();
            }
        }
    }

    /**
     * Puts the static guide back: full-alpha center object, center arrow for the current camera,
     * animated arrow hidden, device image visible.
     */
    private void resetCaptureGuideRect() {
        Log.secV(TAG, "resetCaptureGuideRect");
        mCenterObjBG.setVisibility(View.VISIBLE);
        mCenterObjBG.setAlpha(1.0f);
        if (mCameraSettings.isFrontCamera()) {
            mCaptureGuideArrow.setImageResources(R.drawable.camera_interactive_shot_front_center);
            mCaptureAniGuideArrow.setImageResources(R.drawable.camera_interactive_shot_front_center);
        } else {
            mCaptureGuideArrow.setImageResources(R.drawable.camera_interactive_shot_rear_center);
            mCaptureAniGuideArrow.setImageResources(R.drawable.camera_interactive_shot_rear_center);
        }
        mCaptureGuideArrow.setVisibility(View.VISIBLE);
        mCaptureAniGuideArrow.setVisibility(View.INVISIBLE);
        mCaptureGuideDevice.setVisibility(View.VISIBLE);
    }

    /**
     * Hides all progress steps and hint frames and rewinds the hint index; any blink animation
     * left on a step is not cancelled here.
     */
    private void resetProgressView() {
        Log.secV(TAG, "resetProgressView");
        mCurrentGuideAni=0;

        for(int i=0;i<NUM_OF_DIRECTION;i++)
            mProgressGuideFG[i].setVisibility(View.INVISIBLE);
        for(int i=0;i<NUM_OF_ANIMATION;i++)
            mAnimationGuideDevice[i].setVisibility(View.INVISIBLE);
    }

    /**
     * Values outside 0 to 3 leave the stored status unchanged.
     */
    private void setInteractiveStatus(int status) {
        Log.secV(TAG, "setInteractiveStatus - status: " + sInteractiveStatus[status]);
        if(status >= INTERACTIVE_STATUS_IDLE && status <= INTERACTIVE_STATUS_SAVING) {
            mInteractiveStatus = status;
        }
    }

    private int getInteractiveStatus() {
        return mInteractiveStatus;
    }

    /**
     * True only in capturing and saving, that is, once a direction has been chosen; the camera key
     * uses it to ignore releases during start.
     */
    public boolean isInteractiveSavingAllowed() {
        return (getInteractiveStatus() > INTERACTIVE_STATUS_START);
    }

    public int getCaptureDirection() {
        return mCaptureDirection;
    }

    /**
     * Up, down and unknown are ignored, so the expiry timer keeps running for them. Right or left
     * is stored, stops the expiry timer and enters capturing; a later repeat call runs the same
     * steps again.
     */
    public void onInteractiveDirectionChanged(int direction, int value) {
        Log.secV(TAG, "onInteractiveDirectionChanged - direction: " + direction + ", value: " + value);
        switch(direction) {
            case CAPTURE_DIRECTION_UNKNOWN:
                break;
            case CAPTURE_DIRECTION_TO_UP:
                break;
            case CAPTURE_DIRECTION_TO_DOWN:
                break;
            case CAPTURE_DIRECTION_TO_RIGHT:
            case CAPTURE_DIRECTION_TO_LEFT:
                mCaptureDirection = direction;
                stopCaptureExpireTimer();
                setCapturingInteractiveShot();
                break;
        }
    }

    /**
     * Wrong direction or out of range ends the shot at once: with five or more frames it is saved
     * with a warning toast, otherwise it is cancelled with a not-enough-frames toast. Nothing
     * happens if there is no activity.
     */
    public void onInteractiveDirectionWarning(int warn_state) {
        Log.v(TAG, "onInteractiveDirectionWarning - warn_state: " + warn_state);
        switch(warn_state) {
            case CAPTURE_WARN_NO_ERROR:
                break;
            case CAPTURE_WARN_WRONG_DIRECTION:
            case CAPTURE_WARN_OUT_OF_RANGE:
                if(mActivityContext != null) {
                    if(mFrames >= SAVE_RESTRICTION_FRAME_NUM) {
                        CameraToast.makeText(mActivityContext, R.string.interactive_error_capture_warning, Toast.LENGTH_SHORT).show();
                        stopInteractiveShot();
                    } else {
                        CameraToast.makeText(mActivityContext, R.string.interactive_error_not_enough_frames, Toast.LENGTH_SHORT).show();
                        cancelInteractiveShot();
                    }
                }
                break;
            case CAPTURE_WARN_NOT_ENOUGH_FRAMES:

                break;
        }
    }

    /**
     * Stores the percentage and frame count, lights the matching arrow step for left or right
     * sweeps, and at 100 percent ends the shot with a save. Calls that arrive while idle are
     * dropped.
     */
    public void onInteractiveCaptureProgressed(int progress, int frame_count) {
        Log.secV(TAG, "onInteractiveCaptureProgressed - progress = " + progress + ", frame_count = " + frame_count);

        if (getInteractiveStatus() == INTERACTIVE_STATUS_IDLE) {
            Log.secE(TAG, "onInteractiveCaptureProgressed - wrong state, callback is returned.");
            return;
        }

        mProgress = progress;
        mFrames = frame_count;

        if (getCaptureDirection() == CAPTURE_DIRECTION_TO_LEFT
                || getCaptureDirection() == CAPTURE_DIRECTION_TO_RIGHT) {
            // map the progress percentage to one of the six guide steps
            int progressLevel = 0;
            // Six bands: 0-16 gives 0, 17-33 gives 1, 34-50 gives 2, 51-67 gives 3, 68-84 gives 4,
            // and above 84 gives 5. For example, 40 gives level 2 and 100 gives level 5.
            if (mProgress >= 0 && mProgress <= 16)
                progressLevel = 0;
            else if (mProgress <= 33)
                progressLevel = 1;
            else if (mProgress <= 50)
                progressLevel = 2;
            else if (mProgress <= 67)
                progressLevel = 3;
            else if (mProgress <= 84)
                progressLevel = 4;
            else
                progressLevel = 5;

            // Runs only the first time a level becomes visible. The new step blinks, the previous
            // one stops blinking, and every lower step is filled in. For example, a jump from 10
            // to 60 shows step 3 blinking and steps 0 to 2 steady.
            if (mProgressGuideFG[progressLevel].getVisibility() != View.VISIBLE) {
                Log.secV(TAG, "onInteractiveCaptureProgressed - mProgressGuideFG["+ progressLevel + "] will be VISIBLE");
                mProgressGuideFG[progressLevel].setVisibility(View.VISIBLE);
                setAlphaArrow(mProgressGuideFG[progressLevel], true);
                if(progressLevel > 0) {
                    setAlphaArrow(mProgressGuideFG[progressLevel-1], false);
                    mProgressGuideFG[progressLevel-1].setVisibility(View.VISIBLE);
                    for(int i=0;i< progressLevel;i++){
                        if(mProgressGuideFG[i].getVisibility() != View.VISIBLE) {
                            Log.secV(TAG, "onInteractiveCaptureProgressed - mProgressGuideFG[" + i + "] will be VISIBLE");
                            mProgressGuideFG[i].setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
            // At completion the last lit step stops blinking so it stays solid.
            if(mProgress == 100) {
                setAlphaArrow(mProgressGuideFG[progressLevel], false);
            }
        }

        // Checked outside the direction test, so reaching 100 saves the shot for any direction;
        // stopInteractiveShot ignores the call if saving has already begun.
        if (mProgress == 100) {
            stopInteractiveShot();
        }

    }

    /**
     * Processing progress: the first call (current 0) marks saving and starts the shutter wheel,
     * and later calls pass the value to the wheel.
     */
    public void onInteractiveProcessProgressed(int current, int max) {
        Log.secV(TAG, "onInteractiveProcessProgressed - current: " + current + ", max: " + max);
        if(current == 0) {
            setInteractiveStatus(INTERACTIVE_STATUS_SAVING);
            mActivityContext.startShutterProgressWheel();
        } else {
            mActivityContext.setShutterProgress(current);
        }
    }

    /**
     * Final step of a saved shot. Plays the end sound, stops the wheel, renames the temp file to
     * its final name, and if that worked builds a thumbnail for the thumbnail view and quick view.
     * It then restores audio, exposure and focus, resets to idle and shows the guide again unless
     * a camera switch is animating.
     */
    public void onInteractiveProcessCompleted() {
        Log.secV(TAG, "onInteractiveProcessCompleted");
        if ((mActivityContext != null) && (mActivityContext.getEngine() != null)) {
        	mActivityContext.playCameraSound(Camera.SOUND_ID_PANORAMA_END, 0);
        	mActivityContext.endShutterProgressWheel();
            // The engine returns the final path, or null if renaming failed; in that case no
            // thumbnail is built but the state is still restored below.
            String outputFileName = mActivityContext.getEngine().renamePostSavingFile(getTempFileName());;

            if (outputFileName == null) {
                Log.secE(TAG,"interactive output file error");
            } else {
                Log.secV(TAG,"interactive file name : " + outputFileName);
                int[] thumbsize = mActivityContext.getEngine().getCurrentThumbnailSize();
                // Thumbnail is decoded from the final file at the engine's current thumbnail size;
                // index 0 is passed as width and index 1 as height.
                Bitmap thumbnailBitmap = ImageUtils.makeBitmap(outputFileName, thumbsize[0], thumbsize[1]);
                int orientationDegree = mActivityContext.getEngine().calculateOrientationForPicture(
                                                           mActivityContext.getEngine().getOrientationOnTake());
                mActivityContext.updateThumbnail(thumbnailBitmap, orientationDegree);
                mActivityContext.updateQuickView(thumbnailBitmap, orientationDegree, 0);
            }

            mActivityContext.resumeAudioPlayback();
            mActivityContext.updateRemainCounter();
            mActivityContext.getEngine().unlockAEAWB();

            if (!mActivityContext.getEngine().getTouchAutoFocusActive()) {
                mActivityContext.cancelAutoFocus();
            } else {
                mActivityContext.getEngine().startResetTouchFocusTimer();
            }

            setTouchHandled(true);
            reset();
            
            // Face detection is restarted for the front camera here, as in cancelInteractiveShot.
            if ((mActivityContext.getCameraSettings() != null) && (mActivityContext.getCameraSettings().isFrontCamera())) {
                mActivityContext.getEngine().startFaceDetection();
            }

            if (!mActivityContext.isShowSwitchCameraAnimation()) {
                showInteractiveGuideGroup(true);
            }

        }
    }

    /**
     * True in start, capturing and saving, so key handling treats the whole shot, saving included,
     * as in progress.
     */
    public boolean isInteractiveCapturing() {
        return (getInteractiveStatus() != INTERACTIVE_STATUS_IDLE);
    }

    /**
     * Ensures the external storage root and the image directory exist, then gives the engine the
     * full temp path. If the image directory can't be created the activity is finished with error
     * -10 and no output file is set.
     */
    public void setOutputFile() {
        Log.v(TAG, "setOutputFile");
        String directory = StorageUtils.getExternalStoragePath();
        File sdcardDir = new File(directory);
        if (!sdcardDir.exists() && !sdcardDir.mkdirs()) {
            Log.secE(TAG,"Fail to Create Directory: " + directory);
        }
        directory = ImageUtils.getImageSavingDir(mCameraSettings.getStorage());
        File dcimDir = new File(directory);
        if ((!dcimDir.exists()) && (!dcimDir.mkdirs())) {
            Log.secE(TAG,"Fail to Create Directory: " + directory);
            mActivityContext.finishOnError(-10);
        } else {
            String filename = directory + '/' + mTempFileName;
            mActivityContext.getEngine().setOutputFile(filename);
        }
    }

    /**
     * Deletes the temp file in the current storage's image directory. File.delete returns false
     * rather than throwing when the file is absent, so the catch only logs exceptions such as a
     * security error.
     */
    public void removeTempFile() {
        Log.v(TAG, "removeTempFile");
        String directory = ImageUtils.getImageSavingDir(mCameraSettings.getStorage());
        String filename = directory + '/' + mTempFileName;
        try{
            File file = new File(filename);
            file.delete();
        }catch(Exception ex){
            Log.secE(TAG, "delete fail " + ex.getMessage());
        }
    }

    /**
     * Same fixed name set in the constructor; the completion path passes it to the engine for
     * renaming.
     */
    public String getTempFileName() {
        return mTempFileName;
    }
}
