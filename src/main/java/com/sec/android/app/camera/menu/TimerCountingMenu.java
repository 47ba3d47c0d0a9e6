/*
 * Shows the camera self-timer countdown overlay, either as a per-second number image or as a
 * progress wheel that fills over a one-shot duration. The shutter timer manager drives it through
 * TimerEventListener callbacks: onSecondTimerEvent swaps the number image and plays tick sounds,
 * onOneShotTimerEvent advances the wheel, and onTimerCanceled resets state. The menu hides itself
 * when the count reaches zero or the wheel completes. It consumes hardware shutter and volume
 * keys, lets Back cancel the timer, and cancels a running timer on local audio-focus and media
 * broadcasts. The number image and the wheel are built in the constructor and rebuilt on layout
 * change, and are placed by device type, resizable mode and cutout position.
 */
package com.sec.android.app.camera.menu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;

import com.samsung.android.camera.feature.Feature;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLImage;
import com.samsung.android.glview.GLViewGroup;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.interfaces.MenuManager;
import com.sec.android.app.camera.provider.CameraLocalBroadcastManager;
import com.sec.android.app.camera.util.AnimationUtil;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.widget.gl.ProgressWheel;

public class TimerCountingMenu extends AbstractMenu implements CameraContext.LayoutChangedListener,
                                                               Engine.ShutterTimerManager.TimerEventListener {
    protected final static String TAG = "TimerCountingMenu";
    /**
     * Screen size and dimension-resource values, read once in the constructor and used by the two
     * view builders for positions and sizes.
     */
    private final int SCREEN_WIDTH;
    private final int SCREEN_HEIGHT;
    private final int TIMER_NUMBER_SIZE;
    private final int TIMER_NUMBER_LEFT_MARGIN;
    private final int TIMER_NUMBER_RIGHT_MARGIN;
    private final int TIMER_NUMBER_TOP_MARGIN;
    /**
     * Holds an x coordinate, not a margin: screen width minus the window margin minus the number
     * size, e.g. 1080 - 40 - 120 = 920.
     */
    private final int TIMER_NUMBER_MULTI_WINDOW_LEFT_MARGIN;
    private final int TIMER_NUMBER_MULTI_WINDOW_TOP_MARGIN;
    private final int TIMER_PROGRESS_WHEEL_PADDING;
    private final int TIMER_PROGRESS_WHEEL_RIGHT_MARGIN;
    private final int TIMER_PROGRESS_WHEEL_TOP_MARGIN;
    private final int PROGRESS_TIMER_SIZE;
    /**
     * Compared with Feature.DISPLAY_CUTOUT_POSITION to choose where the number image sits on
     * phones outside resizable mode.
     */
    private final int DISPLAY_CUTOUT_LEFT = 0;
    private final int DISPLAY_CUTOUT_CENTER = 1;
    private final int DISPLAY_CUTOUT_RIGHT = 2;
    /**
     * Whole seconds currently shown, set by onSecondTimerEvent and reset to 0 on cancel;
     * onTimerCanceled reads it to decide whether sound cleanup is needed.
     */
    private int mTimerValue;
    private GLImage mTimerNumber;
    /**
     * Rotatable full-screen group, created only on tablets outside resizable mode; each builder
     * creates and adds its own group, so the field holds the one built last.
     */
    private GLViewGroup timerGroup;
    /**
     * Index n-1 holds the image for n seconds; with ten entries, counts above 10 are logged and
     * not drawn, and entry 9 is the image each new GLImage starts with.
     */
    private int[] mTimerNumberArray = {R.drawable.camera_timer_no1, R.drawable.camera_timer_no2,
                                        R.drawable.camera_timer_no3, R.drawable.camera_timer_no4,
                                        R.drawable.camera_timer_no5, R.drawable.camera_timer_no6,
                                        R.drawable.camera_timer_no7, R.drawable.camera_timer_no8,
                                        R.drawable.camera_timer_no9, R.drawable.camera_timer_no10};

    private final float RESIZABLE_TIMER_TOP_MARGIN;
    /**
     * Keeps TIMER_TICK_2SEC from starting again on each of the last two seconds; cleared on hide,
     * cancel and count end.
     */
    private boolean mIs2SecSoundPlaying = false;

    private ProgressWheel mProgressWheelTimer = null;
    /**
     * Wheel progress from 0 to 360; reaching exactly 360 ends the one-shot countdown.
     */
    private int mProgressDegree = 0;

    /**
     * Registered in onShow and unregistered in onHide; it cancels only when the menu is active and
     * a timer is running, so a broadcast arriving in between is ignored.
     */
    private BroadcastReceiver mLocalBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "camera.action.AUDIOFOCUS_LOSS":
                case "camera.action.MEDIA_MOUNTED":
                case "camera.action.MEDIA_UNMOUNTED":
                    if (isActive() && mEngine.getShutterTimerManager().isTimerRunning()) {
                        mEngine.getShutterTimerManager().cancelShutterTimer();
                    }
                    break;
            }
        }
    };

    protected TimerCountingMenu(CameraContext cameraContext, Engine engine, MenuManagerImpl base,
                                MenuManager.MenuId menuId, GLViewGroup parent, int viewId) {
        super(cameraContext, engine, base, menuId, parent, viewId, false);

        // Dimensions must be read before makeTimerNumber and makeProgressWheelTimer run, because
        // both builders use these fields.
        SCREEN_WIDTH = GLContext.getScreenWidthPixels();
        SCREEN_HEIGHT = GLContext.getScreenHeightPixels();
        TIMER_NUMBER_SIZE = (int) GLContext.getDimension(R.dimen.timer_number_size);
        TIMER_NUMBER_LEFT_MARGIN = (int) GLContext.getDimension(R.dimen.timer_number_left_margin);
        TIMER_NUMBER_RIGHT_MARGIN = (int) GLContext.getDimension(R.dimen.timer_number_right_margin);
        TIMER_NUMBER_TOP_MARGIN = (int) GLContext.getDimension(R.dimen.timer_number_top_margin);
        TIMER_NUMBER_MULTI_WINDOW_LEFT_MARGIN = (int) (SCREEN_WIDTH - GLContext.getDimension(R.dimen.timer_number_window_left_margin) - TIMER_NUMBER_SIZE);
        TIMER_NUMBER_MULTI_WINDOW_TOP_MARGIN = (int) GLContext.getDimension(R.dimen.timer_number_window_top_margin);

        TIMER_PROGRESS_WHEEL_PADDING = (int) GLContext.getDimension(R.dimen.timer_progress_wheel_padding);
        TIMER_PROGRESS_WHEEL_RIGHT_MARGIN = (int) GLContext.getDimension(R.dimen.timer_progress_wheel_right_margin);
        TIMER_PROGRESS_WHEEL_TOP_MARGIN = (int) GLContext.getDimension(R.dimen.timer_progress_wheel_top_margin);
        PROGRESS_TIMER_SIZE = (int) GLContext.getDimension(R.dimen.timer_progress_wheel_size);

        // Resizable-mode top offset, shared by the tablet number and wheel placements.
        RESIZABLE_TIMER_TOP_MARGIN = (Feature.SUPPORT_DISPLAY_CUTOUT_ANIMATION) ?
                GLContext.getDimension(R.dimen.resizable_timer_top_margin_display_cutout) :
                GLContext.getDimension(R.dimen.resizable_timer_top_margin);

        makeTimerNumber();
        makeProgressWheelTimer();

        // Paired with the unregister call in clear().
        mCameraContext.registerLayoutChangedListener(this);
    }

    @Override
    public void onHide() {
        Log.v(TAG, "onHide");
        CameraLocalBroadcastManager.unregister(mCameraContext.getContext(), mLocalBroadcastReceiver);
        mTimerNumber.setVisibility(View.INVISIBLE);
        mProgressWheelTimer.setVisibility(View.INVISIBLE);
        mIs2SecSoundPlaying = false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN:
            case KeyEvent.KEYCODE_CAMERA:
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_MENU:
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN:
            case KeyEvent.KEYCODE_CAMERA:
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_MENU:
            case KeyEvent.KEYCODE_MEDIA_RECORD:
                return true;
            // Back is consumed even when no timer is running, and a running timer is cancelled,
            // which leads to onTimerCanceled.
            case KeyEvent.KEYCODE_BACK:
                if (mEngine.getShutterTimerManager().isTimerRunning()) {
                    mEngine.getShutterTimerManager().cancelShutterTimer();
                }
                return true;
            default:
                return super.onKeyUp(keyCode, event);
        }
    }

    @Override
    public void onLayoutChanged(int newLCDMode, int x, int y) {
        if (mEngine.getShutterTimerManager().isTimerRunning()) {
            mEngine.getShutterTimerManager().cancelShutterTimer();
        }
        if (getMenuViewGroup() != null) {
            getMenuViewGroup().setSize(x, y);
            makeTimerNumber();
            makeProgressWheelTimer();
        }
    }

    @Override
    public void onOneShotTimerEvent(int currentAnimationTime) {
        final int totalDuration = 1500;
        // Progress in degrees of a full circle over the one-shot duration
        mProgressDegree = (int) ((360 * currentAnimationTime) / (totalDuration));
        // Logs only at multiples of 300, i.e. 0, 300, ... 1500, to limit log volume.
        if (currentAnimationTime % 300 == 0) {
            Log.i(TAG, "updateProgressWheelTime : " + mProgressDegree + ", totalDuration : " + totalDuration + ", mCurrentAnimationTime : " + currentAnimationTime);
        }
        mProgressWheelTimer.setProgress(mProgressDegree);

        if (mProgressDegree == 360) {
            // A visible wheel fades out first and the menu hides when the fade ends; otherwise it
            // hides at once. Both paths reset the degree and the wheel progress to 0.
            if (mProgressWheelTimer.getVisibility() == View.VISIBLE) {
                Animation anim = AnimationUtil.getProgressWheelTimerFadeAnimation(mProgressWheelTimer, 1, true);
                anim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        Log.v(TAG, "onAnimationEnd");
                        // Reset inside onAnimationEnd so the wheel stays full for the whole fade.
                        mProgressDegree = 0;
                        hideMenu();
                        mProgressWheelTimer.setProgress(0);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                mProgressWheelTimer.setAnimation(anim);
                mProgressWheelTimer.startAnimation();
            } else {
                mProgressDegree = 0;
                hideMenu();
                mProgressWheelTimer.setProgress(0);
            }
        }
    }

    @Override
    public void onSecondTimerEvent(int currentAnimationTime, CameraContext.CaptureMethod captureMethod) {
        Log.d(TAG, "onSecondTimerEvent : " + currentAnimationTime);
        if (currentAnimationTime == 0) {
            mIs2SecSoundPlaying = false;
            hideMenu();
        } else {
            mTimerValue = Math.max(1, currentAnimationTime / 1000);

            // Hidden before the image is replaced, then shown again once its fade animation has
            // restarted.
            mTimerNumber.setVisibility(View.INVISIBLE);

            // Counts above the ten available images are logged and get neither an image nor a
            // sound.
            if (mTimerValue > mTimerNumberArray.length) {
                Log.w(TAG, "Timer index is wrong - NUM: " + mTimerValue);
            } else {
                mTimerNumber.setImageResources(mTimerNumberArray[mTimerValue - 1]);
                mTimerNumber.startAnimation();
                mTimerNumber.setVisibility(View.VISIBLE);

                boolean isShutterSoundPlay = true;

                // Tick sounds are skipped when the camera facing setting or the shutter sound
                // setting is 0.
                if (mCameraContext.getCameraSettings().getCameraFacing() == 0 ||
                        mCameraContext.getCameraSettings().getShutterSound() == 0) {
                    isShutterSoundPlay = false;
                }

                // From 3 seconds up, each second plays TIMER_TICK. Below 3, TIMER_TICK_2SEC starts
                // once: at 2 it plays and sets the flag, and at 1 it is skipped. The flag is set
                // even when sound is muted.
                if (mTimerValue < 3) {
                    if (mIs2SecSoundPlaying == false) {
                        if (isShutterSoundPlay) {
                            mCameraContext.playCameraSound(CameraContext.SoundId.TIMER_TICK_2SEC, 0);
                        }
                        mIs2SecSoundPlaying = true;
                    }
                } else {
                    if (isShutterSoundPlay) {
                        mCameraContext.playCameraSound(CameraContext.SoundId.TIMER_TICK, 0);
                    }
                }
            }
        }
    }

    @Override
    public void onTimerCanceled() {
        Log.d(TAG, "onTimerCanceled");

        if (mTimerValue > 0 || mProgressDegree > 0) {
            if (mCameraContext != null) {
                mCameraContext.stopCameraSound(CameraContext.SoundId.TIMER_TICK_2SEC);

                if (mCameraContext.getCameraSettings().getVoiceControl() == 1) {
                    mCameraContext.startVoiceRecognizer();
                }
            }
            mIs2SecSoundPlaying = false;
        }

        if (mCameraContext != null && mCameraContext.getVisualInteractionProvider() != null) {
            mCameraContext.getVisualInteractionProvider().cancelDisplayCutoutAnimation();
        }
        mTimerValue = 0;
        mProgressDegree = 0;
        setPreviewTouchEnabled(true);
        hideMenu();
    }

    @Override
    protected void clear() {
        super.clear();

        // Unregistered in every mode, matching the registration in the constructor.
        if (mCameraContext != null) {
            mCameraContext.unregisterLayoutChangedListener(this);
        }

        // Views are cleared and nulled so the builders' null checks skip them if they are called
        // again.
        if (mTimerNumber != null) {
            mTimerNumber.clear();
            mTimerNumber = null;
        }

        if (mProgressWheelTimer != null) {
            mProgressWheelTimer.clear();
            mProgressWheelTimer = null;
        }
    }

    @Override
    protected boolean onActivityTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    protected void onHideAnimationEnd(Animation animation) {
    }

    @Override
    protected void onHideAnimationStart(Animation animation) {
    }

    @Override
    protected void onShow() {
        Log.v(TAG, "onShow");

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("camera.action.AUDIOFOCUS_LOSS");
        intentFilter.addAction("camera.action.MEDIA_MOUNTED");
        intentFilter.addAction("camera.action.MEDIA_UNMOUNTED");
        CameraLocalBroadcastManager.register(mCameraContext.getContext(), mLocalBroadcastReceiver, intentFilter);

        mMenuManager.getBaseMenuController().hideView(-1);
        mMenuManager.getBaseMenuController().disableView(224);
        setPreviewTouchEnabled(false);

        if (isProgressWheelTimerAvailable(mEngine.getShutterTimerManager())) {
            mProgressWheelTimer.setAnimation(AnimationUtil.getProgressWheelTimerFadeAnimation(mProgressWheelTimer, 0, false));
            mProgressWheelTimer.startAnimation();
            mProgressWheelTimer.setVisibility(View.VISIBLE);
        }
        mCameraContext.getVisualInteractionProvider().startDisplayCutoutAnimation(9, false);
    }

    @Override
    protected void onShowAnimationEnd(Animation animation) {
    }

    @Override
    protected void onShowAnimationStart(Animation animation) {
    }

    /**
     * Reads the timer mode, capture method, settings and display state at call time, so the result
     * can change between shows.
     */
    private boolean isProgressWheelTimerAvailable(Engine.ShutterTimerManager shutterTimerManager) {
        // The wheel is used only in the 1500 timer mode. On devices with cutout animation, it is
        // also limited to resizable mode, hidden notch, one-hand mode or a Welnetix-triggered
        // capture.
        return (shutterTimerManager.getTimerMode() == 1500) &&
                ((!Feature.SUPPORT_DISPLAY_CUTOUT_ANIMATION) || (mCameraContext.getCameraSettings().isResizableMode()) ||
                Util.isHideNotchEnabled(mCameraContext.getContext()) ||
                Util.isOneHandMode(mCameraContext.getContext()) ||
                shutterTimerManager.getCaptureMethod() == CameraContext.CaptureMethod.WELNETIX_COMMAND);
    }

    /**
     * Rebuilds the wheel for the current layout: resizable mode, tablet, or phone. It always ends
     * invisible, and onShow reveals it.
     */
    private void makeProgressWheelTimer() {
        if (mProgressWheelTimer != null) {
            removeView(mProgressWheelTimer);
            mProgressWheelTimer.clear();
            mProgressWheelTimer = null;
        }

        if (mCameraContext.getCameraSettings().isResizableMode()) {
            mProgressWheelTimer = new ProgressWheel(mCameraContext.getGLContext(),
                    0, 0, GLContext.getDimension(R.dimen.timer_progress_wheel_size),
                    GLContext.getDimension(R.dimen.timer_progress_wheel_size), 2);
            if (!Feature.DEVICE_TABLET) {
                // Right-aligned in the current window, e.g. window 1080, margin 40 and wheel width
                // 100 give x = 940.
                mProgressWheelTimer.moveBaseLayoutAbsolute(
                        (mCameraContext.getCurrentWindowWidth() - (int) GLContext.getDimension(R.dimen.timer_progress_wheel_right_margin)
                                - mProgressWheelTimer.getWidth()), (Feature.SUPPORT_DISPLAY_CUTOUT_ANIMATION)
                                ? GLContext.getDimension(R.dimen.resizable_timer_top_margin_display_cutout)
                                : GLContext.getDimension(R.dimen.resizable_timer_top_margin));
            } else {
                // Tablet resizable placement lines the wheel up with the number image's left
                // margin, inset by the padding on both axes.
                mProgressWheelTimer.moveBaseLayoutAbsolute(TIMER_NUMBER_LEFT_MARGIN + TIMER_PROGRESS_WHEEL_PADDING,
                        (RESIZABLE_TIMER_TOP_MARGIN + TIMER_PROGRESS_WHEEL_PADDING));
            }
        } else if (Feature.DEVICE_TABLET) {
            // The y position sits below the action bar group padding, its height and the
            // quick-setting height, plus padding; the wheel is placed inside a rotatable
            // full-screen group.
            float lowerMargin = (GLContext.getDimension(R.dimen.base_menu_action_bar_group_top_padding) +
                    GLContext.getDimension(R.dimen.base_menu_action_bar_group_height) +
                    GLContext.getDimension(R.dimen.quick_setting_height)
                    + TIMER_PROGRESS_WHEEL_PADDING);
            timerGroup = new GLViewGroup(mCameraContext.getGLContext(), 0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
            timerGroup.setRotatable(true);
            timerGroup.setLeftTop(1, 0, TIMER_NUMBER_SIZE + (TIMER_NUMBER_LEFT_MARGIN * 2.0F));
            timerGroup.setLeftTop(3, SCREEN_WIDTH, 0);
            mProgressWheelTimer = new ProgressWheel(mCameraContext.getGLContext(),
                    TIMER_NUMBER_LEFT_MARGIN + TIMER_PROGRESS_WHEEL_PADDING, lowerMargin,
                    PROGRESS_TIMER_SIZE, PROGRESS_TIMER_SIZE, 2);
            timerGroup.addView(mProgressWheelTimer);
            addView(timerGroup);
        } else {
            // Phone placement at the top right: x = screen width - right margin - wheel size, e.g.
            // 1080 - 40 - 100 = 940.
            mProgressWheelTimer = new ProgressWheel(mCameraContext.getGLContext(),
                    (SCREEN_WIDTH - TIMER_PROGRESS_WHEEL_RIGHT_MARGIN - PROGRESS_TIMER_SIZE),
                    (TIMER_PROGRESS_WHEEL_TOP_MARGIN),
                    PROGRESS_TIMER_SIZE, PROGRESS_TIMER_SIZE, 2);
            mProgressWheelTimer.setRotatable(true);
            mProgressWheelTimer.setCenterPivot(true);
            addView(mProgressWheelTimer);
        }
        mProgressWheelTimer.setVisibility(View.INVISIBLE);
    }

    /**
     * Rebuilds the number image for the current layout, starting from the image for 10 with a fade
     * animation attached, invisible until onSecondTimerEvent shows it.
     */
    private void makeTimerNumber() {
        if (mTimerNumber != null) {
            removeView(mTimerNumber);
            mTimerNumber.clear();
            mTimerNumber = null;
        }

        if (mCameraContext.getCameraSettings().isResizableMode()) {
            if (!Feature.DEVICE_TABLET) {
                mTimerNumber = new GLImage(mCameraContext.getGLContext(), 0, 0, mTimerNumberArray[9]);
                if (Feature.DISPLAY_CUTOUT_POSITION == DISPLAY_CUTOUT_CENTER) {
                    // With a centered cutout the image is centered horizontally, e.g. (1080 - 120)
                    // / 2 = 480.
                    mTimerNumber.moveBaseLayoutAbsolute((GLContext.getScreenWidthPixels() - TIMER_NUMBER_SIZE) / 2.0F,
                            TIMER_NUMBER_MULTI_WINDOW_TOP_MARGIN);
                } else {
                    mTimerNumber.moveBaseLayoutAbsolute(TIMER_NUMBER_MULTI_WINDOW_LEFT_MARGIN,
                            TIMER_NUMBER_MULTI_WINDOW_TOP_MARGIN);
                }
            } else {
                mTimerNumber = new GLImage(mCameraContext.getGLContext(), 0, 0, TIMER_NUMBER_SIZE,
                        TIMER_NUMBER_SIZE, true, mTimerNumberArray[9]);
                mTimerNumber.moveBaseLayoutAbsolute(TIMER_NUMBER_LEFT_MARGIN, RESIZABLE_TIMER_TOP_MARGIN);
            }
        } else if (Feature.DEVICE_TABLET) {
            // Same stacked top offset as the tablet wheel, but without the wheel padding.
            float lowerMargin = (GLContext.getDimension(R.dimen.base_menu_action_bar_group_top_padding) +
                    GLContext.getDimension(R.dimen.base_menu_action_bar_group_height) +
                    GLContext.getDimension(R.dimen.quick_setting_height));
            timerGroup = new GLViewGroup(mCameraContext.getGLContext(), 0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
            mTimerNumber = new GLImage(mCameraContext.getGLContext(), TIMER_NUMBER_LEFT_MARGIN, lowerMargin,
                    TIMER_NUMBER_SIZE, TIMER_NUMBER_SIZE, true, mTimerNumberArray[9]);
            timerGroup.setRotatable(true);
            timerGroup.setLeftTop(1, 0, TIMER_NUMBER_SIZE + (TIMER_NUMBER_LEFT_MARGIN * 2.0F));
            timerGroup.setLeftTop(3, SCREEN_WIDTH, 0);
        } else if (Feature.SUPPORT_CAMERA_MOTOR_MANAGER) {
            // Camera-motor devices center the number at the top margin, whatever the cutout
            // position.
            mTimerNumber = new GLImage(mCameraContext.getGLContext(),
                    (GLContext.getScreenWidthPixels() - TIMER_NUMBER_SIZE) / 2.0F, TIMER_NUMBER_TOP_MARGIN,
                    TIMER_NUMBER_SIZE, TIMER_NUMBER_SIZE, true, mTimerNumberArray[9]);
            mTimerNumber.setRotatable(true);
            mTimerNumber.setCenterPivot(true);
        } else {
            // The cutout position picks left-margin, centered, or right-aligned placement at the
            // same top margin.
            switch (Feature.DISPLAY_CUTOUT_POSITION) {
                case DISPLAY_CUTOUT_LEFT:
                    mTimerNumber = new GLImage(mCameraContext.getGLContext(), TIMER_NUMBER_LEFT_MARGIN,
                            TIMER_NUMBER_TOP_MARGIN, TIMER_NUMBER_SIZE, TIMER_NUMBER_SIZE, true, mTimerNumberArray[9]);
                    break;
                case DISPLAY_CUTOUT_CENTER:
                    mTimerNumber = new GLImage(mCameraContext.getGLContext(),
                        (GLContext.getScreenWidthPixels() - TIMER_NUMBER_SIZE) / 2.0F, TIMER_NUMBER_TOP_MARGIN,
                        TIMER_NUMBER_SIZE, TIMER_NUMBER_SIZE, true, mTimerNumberArray[9]);
                    break;
                case DISPLAY_CUTOUT_RIGHT:
                    mTimerNumber = new GLImage(mCameraContext.getGLContext(),
                        SCREEN_WIDTH - TIMER_NUMBER_RIGHT_MARGIN - TIMER_NUMBER_SIZE,
                        TIMER_NUMBER_TOP_MARGIN, TIMER_NUMBER_SIZE, TIMER_NUMBER_SIZE, true, mTimerNumberArray[9]);
                    break;
            }
            mTimerNumber.setRotatable(true);
            mTimerNumber.setCenterPivot(true);
        }

        mTimerNumber.setAnimation(AnimationUtil.getTimerFadeAnimation(mTimerNumber, 1, true));
        mTimerNumber.setVisibility(View.INVISIBLE);

        // Matches the only branch that created timerGroup, so the group is non-null here and the
        // image is added through it rather than directly.
        if (Feature.DEVICE_TABLET && !mCameraContext.getCameraSettings().isResizableMode()) {
            timerGroup.addView(mTimerNumber);
            addView(timerGroup);
        } else {
            addView(mTimerNumber);
        }
    }
}
