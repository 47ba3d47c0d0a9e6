/*
 * Runs a camera shooting mode that records high-frame-rate slow motion clips. It ties the
 * recording manager, engine callbacks, camera settings, motion sensors and a GL view layout into
 * one state machine. onCreateView builds the views and must run before onActivate, which uses them
 * and the base menu controller to attach listeners and may start a background recording.
 * onInactivate stops or cancels any recording, detaches listeners, drops pending messages and
 * resets the views. Engine state changes, recording events and sensor readings post messages to a
 * main-looper handler, which updates views and flags after fixed delays, while a Timer thread
 * counts recording seconds under a lock on this instance.
 */
package com.sec.android.app.camera.shootingmode;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.util.Range;
import android.util.Size;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.Interpolator;
import android.view.animation.ScaleAnimation;
import android.widget.Toast;

import com.samsung.android.camera.core2.MakerInterface;
import com.samsung.android.camera.core2.MakerPublicKey;
import com.samsung.android.camera.feature.Feature;
import com.samsung.android.glview.GLButton;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLImage;
import com.samsung.android.glview.GLNinePatch;
import com.samsung.android.glview.GLText;
import com.samsung.android.glview.GLView;
import com.samsung.android.glview.GLViewGroup;
import com.samsung.android.view.animation.SineInOut90;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.engine.interfaces.AeAfManager;
import com.sec.android.app.camera.interfaces.BaseMenuController;
import com.sec.android.app.camera.engine.interfaces.CallbackManager;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CameraSettingsBase;
import com.sec.android.app.camera.engine.interfaces.Capability;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.interfaces.MenuManager;
import com.sec.android.app.camera.interfaces.PopupLayoutController;
import com.sec.android.app.camera.engine.interfaces.RecordingManager;
import com.sec.android.app.camera.interfaces.RecordingMode;
import com.sec.android.app.camera.interfaces.ShootingMode;
import com.sec.android.app.camera.logging.SamsungAnalyticsLogUtil;
import com.sec.android.app.camera.menu.SuperSlowMotionHelpMenu;
import com.sec.android.app.camera.menu.TimerCountingMenu;
import com.sec.android.app.camera.provider.CameraLocalBroadcastManager;
import com.sec.android.app.camera.provider.CameraOrientationEventManager;
import com.sec.android.app.camera.provider.CameraSensorManager;
import com.sec.android.app.camera.util.AnimationUtil;
import com.sec.android.app.camera.util.ImageUtils;
import com.sec.android.app.camera.util.MakerParameter;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.util.interpolator.QuintEaseIn;
import com.sec.android.app.camera.util.interpolator.SineInOut33;
import com.sec.android.app.camera.util.interpolator.SineInOut60;
import com.sec.android.app.camera.util.interpolator.SineInOut80;
import com.sec.android.app.camera.widget.CameraToast;
import com.sec.android.app.camera.widget.gl.ProgressCircle;
import com.sec.android.app.camera.widget.gl.RecordingTimerIndicator;
import com.sec.android.app.camera.widget.gl.RectHandler;
import com.sec.android.app.camera.widget.gl.SuperSlowMotionGuide;
import com.sec.android.app.camera.widget.gl.SuperSlowThumbnailList;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements many listener interfaces so that the engine, recording manager, settings, sensors,
 * orientation manager, GL views and the help menu all call back into this one object. The engine,
 * settings, sensor, orientation and help-menu listeners are attached in onActivate and detached
 * again in onInactivate; the GL view listeners are set once when the views are built.
 */
class SuperSlowMotion implements ShootingMode, RecordingManager.RecordingManagerEventListener, RecordingMode, Engine.PreviewEventListener, GLView.ClickListener,
        GLView.TouchListener, CameraSettings.CameraSettingChangedListener, RectHandler.OnHandlerMoveListener, RectHandler.RectHandlerClickListener,
        MakerInterface.SuperSlowMotionStateCallback, GLView.KeyListener, GLView.AnimationEventListener,
        Engine.ShutterTimerManager.ShutterTimerCaptureTriggerListener, AeAfManager.AutoFocusEventListener, SensorEventListener,
        SuperSlowMotionHelpMenu.SuperSlowMotionHelpMenuStartButtonListener, CallbackManager.BrightnessValueListener,
        CameraOrientationEventManager.CameraOrientationEventListener, CallbackManager.PreviewSnapShotListener {
    private static final String TAG = "SuperSlowMotion";

    /**
     * Used in three places: as the video max fps when the connection is prepared, as both ends of
     * the AE target fps range before preview, and as the numerator of the fps-to-30 ratio in
     * updateVideoSavingTime.
     */
    private static final int SUPER_SLOW_MOTION_RECORDING_FPS = Feature.SUPER_SLOW_MOTION_RECORDING_FPS;
    private static final int ONE_SECOND = 1000;

    /**
     * Like every GLContext-derived final field below, this is read once when the instance is
     * built, so later changes to screen size or resources are not seen by this object.
     */
    private final int SCREEN_WIDTH = GLContext.getScreenWidthPixels();
    private final int SCREEN_HEIGHT = GLContext.getScreenHeightPixelsExceptNavigation();

    private final float CENTER_BUTTON_SIZE = GLContext.getDimension(R.dimen.base_menu_center_button_size);
    /**
     * Left edge that centres a square the size of the centre button across the screen; the
     * progress circle is placed at this x inside the controller group.
     */
    private final float SHUTTER_BUTTON_POS_X = (SCREEN_WIDTH - CENTER_BUTTON_SIZE) / 2.f;
    private final float BASE_MENU_GROUP_HEIGHT = GLContext.getDimension(R.dimen.base_menu_group_height);
    private final float BASE_MENU_NAVIGATOR_DELTA_SIZE = GLContext.getDimension(R.dimen.base_menu_navigator_delta_size);
    /**
     * Preview top plus four thirds of the screen width, which is the bottom edge of a 3:4 area
     * spanning the screen width; e.g. a width of 1080 gives the preview top plus 1440. The low
     * light toast is placed just above this line.
     */
    private final float BOTTOM_BASELINE_POS_Y = GLContext.getDimension(R.dimen.normal_ratio_preview_top) + 4.f * SCREEN_WIDTH / 3;
    /**
     * Top edge of the shortcut strip above the base menu: screen height minus the navigator delta,
     * the menu group height and the shortcut height. showHelpGuide places the guide bubble above
     * this line.
     */
    private final float SHOOTING_MODE_SHORTCUT_POS_Y = SCREEN_HEIGHT - GLContext.getDimension(R.dimen.base_menu_navigator_delta_size) - GLContext.getDimension(R.dimen.base_menu_group_height) - GLContext.getDimension(R.dimen.shooting_mode_shortcut_height);
    private final float RECORDING_CONTROLLER_GROUP_HEIGHT = CENTER_BUTTON_SIZE;
    private final float SUPER_SLOW_PREVIEW_TOP_MARGIN = GLContext.getDimension(R.dimen.normal_ratio_preview_top);
    /**
     * Lower bound handed to the rectangle in setMaxBound; it equals SHOOTING_MODE_SHORTCUT_POS_Y
     * further reduced by the shortcut bottom margin, so the rectangle cannot be dragged into the
     * shortcut strip.
     */
    private final float SUPER_SLOW_PREVIEW_BOTTOM_MARGIN = SCREEN_HEIGHT - BASE_MENU_NAVIGATOR_DELTA_SIZE - BASE_MENU_GROUP_HEIGHT - GLContext.getDimension(R.dimen.shooting_mode_shortcut_bottom_margin) - GLContext.getDimension(R.dimen.shooting_mode_shortcut_height);
    private final int MULTI_BUTTON_SIZE = (int) GLContext.getDimension(R.dimen.base_menu_right_button_size);
    /**
     * Size of the pulsing image drawn behind the multi button; makeMultiShotButton centres it on
     * the button's centre.
     */
    private final int MULTI_BUTTON_BLINK_SIZE = (int) GLContext.getDimension(R.dimen.recording_super_slow_multi_button_blink_size);

    private final float MOTION_DETECT_RECTANGLE_Y = GLContext.getDimension(R.dimen.recording_auto_detect_rectangle_y);
    private final float MOTION_DETECT_RECTANGLE_INIT_SIZE = GLContext.getDimension(R.dimen.recording_auto_detect_rectangle_size);
    private final float MOTION_DETECT_MIN_SIZE = GLContext.getDimension(R.dimen.recording_auto_detect_rectangle_min_size);
    private final float HELP_TEXT_SIZE_MARGIN = GLContext.getDimension(R.dimen.recording_super_slow_help_text_margin);
    private final float HELP_TEXT_SIZE = GLContext.getDimension(R.dimen.recording_super_slow_help_description_size);
    private final float HELP_DESCRIPTION_BOTTOM_MARGIN = GLContext.getDimension(R.dimen.recording_super_slow_help_description_bottom_margin);
    private final float HELP_DESCRIPTION_LANDSCAPE_BOTTOM_MARGIN = GLContext.getDimension(R.dimen.recording_super_slow_help_landscape_bottom_margin);
    private final float HELP_DESCRIPTION_INSIDE_MARGIN = GLContext.getDimension(R.dimen.recording_super_slow_help_text_group_inside_margin);
    private final float KEEP_STEADY_LANDSCAPE_BOTTOM_MARGIN = GLContext.getDimension(R.dimen.recording_super_slow_help_keep_steady_bottom_margin);

    private final float TOAST_SIDE_MARGIN = GLContext.getDimension(R.dimen.recording_super_slow_waiting_toast_side_margin);
    private final float TOAST_INSIDE_SIDE_MARGIN = GLContext.getDimension(R.dimen.recording_super_slow_waiting_toast_inside_margin);

    private final float SUPER_SLOW_MOTION_TOAST_MARGIN = GLContext.getDimension(R.dimen.recording_auto_detect_margin);
    private final float SUPER_SLOW_MOTION_TOAST_HEIGHT = GLContext.getDimension(R.dimen.recording_auto_detect_height);
    private final float SUPER_SLOW_THUMBNAIL_LIST_BOTTOM_MARGIN = GLContext.getDimension(R.dimen.recording_super_slow_progress_count_image_bottom_margin);

    private final int RECORDING_REC_TIME_TEXT_HEIGHT = (int) GLContext.getDimension(R.dimen.recording_time_text_height);
    private final float RECORDING_REC_ICON_SIZE = GLContext.getDimension(R.dimen.recording_time_rec_icon_width);
    private final int RECORDING_REC_TIME_TEXT_MARGIN_X = (int) GLContext.getDimension(R.dimen.recording_super_slow_time_text_margin_x);
    private final int RECORDING_REC_TIME_BOTTOM_MARGIN = (int) GLContext.getDimension(R.dimen.recording_time_bottom_margin);
    private final int RECORDING_REC_TIME_AREA_HEIGHT = (int) GLContext.getDimension(R.dimen.recording_time_area_height);

    private final int RECORDING_REC_TIME_TEXT_SIZE = (int) GLContext.getDimension(R.dimen.recording_indicator_text_font_size);
    private final int LOW_LIGHT_WARNING_TEXT_SIZE = (int) GLContext.getDimension(R.dimen.recording_super_slow_low_light_warning_text_size);

    // ----- System Message
    private static final int RECORDED_SUPER_SLOW_MSG = 1;
    /**
     * What values for MainHandler. They only need to differ from one another; each is posted
     * somewhere in this class and dispatched in handleMessage.
     */
    private static final int TERMINATED_RECORDING_MSG = 3;
    private static final int RELEASE_TOUCH_PREVENT = 2;
    private static final int SUPER_SLOW_ENABLED = 8;
    private static final int SUPER_SLOW_RECORDING = 12;

    /**
     * The motion detection and shake codes are posted after hasMessages checks or after
     * removeMessages, so repeated sensor readings don't stack up copies of the same pending check.
     */
    private static final int ENABLE_MOTION_DETECTION = 7;
    private static final int SHAKE_STABLE_MSG = 4;
    private static final int SHAKE_UNSTABLE_MSG = 5;
    private static final int SHAKE_INTENSE_UNSTABLE_MSG = 6;
    private static final int HIDE_RECORDING_GUIDE_TOAST_MSG = 9;
    private static final int HIDE_LOW_LIGHT_WARNING_TOAST_TIME_OUT_MSG = 10;
    private static final int HIDE_HELP_GUIDE_TIME_OUT_MSG = 11;

    // ----- System Timing
    private static final int HIDE_RECORDING_GUIDE_TOAST_MSG_DELAY = 1500;
    /**
     * Delays in milliseconds passed to sendEmptyMessageDelayed for the guide toast, low light
     * warning and help guide hide timers.
     */
    private static final int HIDE_LOW_LIGHT_WARNING_TOAST_TIME_OUT_MSG_DELAY = 3000;
    private static final int HIDE_HELP_GUIDE_TIMER_DELAY = 6000;
    /**
     * mStableCheckTime starts at 1200 ms and drops to 600 ms after the engine reports state 3, so
     * the next steady period re-enables detection sooner; ENABLE_MOTION_DETECTION and new
     * recordings set it back to 1200.
     */
    private static final int STABLE_CHECK_INIT_DURATION = 1200;
    private static final int STABLE_CHECK_DURATION = 600;
    /**
     * Both delays are 1000 ms, and both are also added into mVideoSavingTime, since the recorded
     * message and the touch release follow every clip.
     */
    private static final int RECORDED_SUPER_SLOW_MSG_DELAY = 1000;
    private static final int RELEASE_TOUCH_PREVENT_DURATION = 1000;
    /**
     * How long mIsSuperSlowDisabled stays set after a recording starts in recording mode 1 with
     * detection type 0; record key presses and shutter touches are held back during it.
     */
    private static final int SUPER_SLOW_ENABLED_MSG_DELAY = 1000;


    // ----- Shake Detection
    private static final float SHAKE_STABLE_THRESHOLD = 0.08f;
    /**
     * Gyroscope bands: any axis above 0.2 counts as intense shake, above 0.12 as shake, and all
     * axes below 0.08 as steady. A reading whose largest axis lies between 0.08 and 0.12 falls in
     * no band and leaves pending checks as they are.
     */
    private static final float SHAKE_UNSTABLE_THRESHOLD = 0.12f;
    private static final float SHAKE_INTENSE_UNSTABLE_THRESHOLD = 0.2f;
    /**
     * Accelerometer motion thresholds: 0.48 while a background recording runs, 0.5 otherwise;
     * motion on any axis above the threshold cancels a pending stable check.
     */
    private static final float SPEED_THRESHOLD_SINGLE = 0.48f;
    private static final float SPEED_THRESHOLD_MULTI = 0.5f;
    private static final int STEADY_CONDITION_CHECK_MSG_DELAY = 1200;
    /**
     * Weight of the old gravity estimate in the accelerometer low-pass filter; each reading
     * contributes the remaining 0.2.
     */
    private static final float SPEED_THRESHOLD_ALPHA = 0.8f;
    /**
     * Sampling period handed to CameraSensorManager when the sensor listener registers; 20000
     * microseconds is 50 samples per second.
     */
    private static final int SENSOR_DELAY_50HZ = 20000;

    /**
     * Delay before a shake or intense shake message fires; a steady reading within this window
     * removes it so short jolts don't cancel a capture.
     */
    private static final int UNSTABLE_CHECK_DURATION = 100;

    /**
     * In onInactivate a background recording caught mid capture is cancelled if its file time is
     * under 2500 ms and stopped otherwise.
     */
    private static final int VIDEO_SAVE_AVAILABLE_TIME = 2500;

    // ----- Multi Slomo
    private static final int MAX_SUPER_SLOW_MOTION_COUNT = 20;
    /**
     * MAX_SUPER_SLOW_MOTION_COUNT, declared just above, caps both clip counters, sizes the
     * thumbnail list, keeps the multi button dimmed once reached and stops stable checks from
     * starting more clips. NORMAL_FRAME divides the recording fps with integer division in
     * updateVideoSavingTime.
     */
    private static final int NORMAL_FRAME = 30;

    /**
     * Progress circle resolution from resources: the circle is built with PROGRESS_CIRCLE_STEP
     * steps, and getVideoSavingProgressedStep adds the offset to each computed step before capping
     * it at the step count.
     */
    private final int PROGRESS_CIRCLE_STEP = GLContext.getInteger(R.integer.super_slow_motion_progress_circle_step);
    private final int PROGRESS_CIRCLE_STEP_OFFSET = GLContext.getInteger(R.integer.super_slow_motion_progress_circle_offset);

    /**
     * Selectors for showHelpGuide(int); any value outside these five falls back to the same text
     * as HELP_GUIDE_SINGLE_AUTO.
     */
    private static final int HELP_GUIDE_SINGLE_AUTO = 1;
    private static final int HELP_GUIDE_SINGLE_MANUAL = 2;
    private static final int HELP_GUIDE_MULTI_AUTO = 3;
    private static final int HELP_GUIDE_MULTI_MANUAL = 4;
    private static final int HELP_GUIDE_SAVING_VIDEO = 5;

    /**
     * Percent values: the animation helpers divide them by ANIMATION_DETECT_GUIDE_RATIO_100, so
     * 150 becomes a scale of 1.5 and a blink end of 20 becomes an alpha of 0.2.
     */
    private static final float ANIMATION_DETECT_GUIDE_RATIO_100 = 100;
    private static final float ANIMATION_DETECT_GUIDE_INIT_RATIO = 150;
    private static final float ANIMATION_DETECT_IMAGE_DETECT_TYPE_ON_UP_RATIO = 105;
    private static final float ANIMATION_DETECT_IMAGE_DETECT_TYPE_ON_DOWN_RATIO = 95;
    private static final float ANIMATION_DETECT_IMAGE_DETECTED_BLINK_START = 100;
    private static final float ANIMATION_DETECT_IMAGE_DETECTED_BLINK_END = 20;
    private static final float ANIMATION_DETECT_BUTTON_SCALE_EFFECT_DOWN_RATIO = 90;
    private static final float ANIMATION_DETECT_BUTTON_SCALE_EFFECT_UP_RATIO = 110;
    private static final float ANIMATION_DETECT_BUTTON_RATIO_100 = 100;

    /**
     * Retry period for the record key: while mIsSuperSlowDisabled is set in recording mode 1,
     * onKeyDown posts SUPER_SLOW_RECORDING after this many ms, which replays the key until the
     * hold clears.
     */
    private static final int CHECK_ENABLE_SUPER_SLOW_RECORDING_DURATION = 200;

    /**
     * The initial square is centred horizontally and pushed down from MOTION_DETECT_RECTANGLE_Y by
     * the same amount as its side gap; e.g. width 1080 and size 400 give x = 340 and y =
     * MOTION_DETECT_RECTANGLE_Y + 340.
     */
    private final float MOTION_DETECT_RECTANGLE_INIT_X = (SCREEN_WIDTH - MOTION_DETECT_RECTANGLE_INIT_SIZE) / 2.0f;
    private final float MOTION_DETECT_RECTANGLE_INIT_Y = MOTION_DETECT_RECTANGLE_Y + (SCREEN_WIDTH - MOTION_DETECT_RECTANGLE_INIT_SIZE) / 2.0f;
    private final float MOTION_DETECT_RECTANGLE_INIT_CENTER_Y = MOTION_DETECT_RECTANGLE_INIT_Y + MOTION_DETECT_RECTANGLE_INIT_SIZE / 2.0f;
    private final String LOW_LIGHT_WARNING_TEXT = GLContext.getString(R.string.super_slow_light_condition_toast_msg);

    /**
     * CAF button geometry: x centres the button across the screen and y centres it within the
     * background height resource; DIAMETER and SIZE read the same dimension.
     */
    private final float CAF_BUTTON_DIAMETER = GLContext.getDimension(R.dimen.recording_cafbutton_size);
    private final float CAF_BUTTON_SIZE = GLContext.getDimension(R.dimen.recording_cafbutton_size);
    private final float CAF_BUTTON_POS_X = (SCREEN_WIDTH - CAF_BUTTON_SIZE) / 2.0f;
    private final float CAF_BUTTON_POS_Y = (GLContext.getDimension(R.dimen.recording_cafbutton_background_height) - CAF_BUTTON_SIZE) / 2.0f;

    private final float HELP_BUTTON_POS_X = GLContext.getDimension(R.dimen.ssm_help_button_pos_x);
    private final float HELP_BUTTON_POS_Y = GLContext.getDimension(R.dimen.ssm_help_button_pos_y);


    private CameraContext mCameraContext = null;
    private CameraSettings mCameraSettings = null;
    private Engine mEngine = null;
    private RecordingManager mRecordingManager = null;

    private BaseMenuController mBaseMenuController = null;
    private MenuManager mMenuManager = null;
    private GLViewGroup mRecordingControllerGroup = null;
    private GLViewGroup mViewLayout = null;
    private SuperSlowMotionGuide mSuperSlowMotionGuideToast;

    private ProgressCircle mRecordingProgressCircle;
    private RectHandler mMotionDetectRectangle;
    private GLViewGroup mMotionDetectGuideGroup;
    private GLNinePatch mMotionDetectImage;
    private ScaleAnimation mMultiButtonBlinkAnimation;
    private GLImage mMultiButtonBlink;
    private GLButton mMultiButton;
    private AnimationSet mControllerRightButtonHideAnimation = null;
    private AnimationSet mControllerRightButtonShowAnimation = null;
    private AnimationSet mDetectGuideInitAnimationSet;
    private AnimationSet mRecordingStopShowDetectGuideAnimationSet;
    private AnimationSet mDetectGuideRecordingStartAnimationSet;
    private AnimationSet mRecordingStopHideDetectGuideAnimationSet;
    private AnimationSet mMotionDetectImageDetectionOnButtonScaleAnimationSet;
    private AnimationSet mMotionDetectButtonAnimationSet;
    private GLViewGroup mHelpGuideGroup;
    private GLText mHelpGuideText;
    private SuperSlowThumbnailList mSuperSlowThumbnailList;
    private GLButton mCAFButton;
    private GLViewGroup mLowLightWarningToast;
    private GLText mLowLightWarningToastText;
    private GLButton mHelpButton;
    /**
     * Last state value accepted in onSuperSlowMotionStateChanged, reset to 0 in onActivate. While
     * it is 2, touches, drags, flings, key-ups and mode controls are refused.
     */
    private int mCurrentSuperSlowMotionState;
    /**
     * Timer for the per-second recording counter, made only for recordings that are not background
     * ones. It is replaced, cancelled and cleared under a lock on this instance because the timer
     * task runs on its own thread.
     */
    private Timer mSystemTimeScheduler;
    /**
     * Set when a manual capture is requested or when the engine reports state 2 with detection
     * type 1, and cleared when state 1 returns in recording mode 2 or when the recording stops or
     * is cancelled. While set it blocks a second manual start and makes the back key show a wait
     * toast.
     */
    private boolean mIsSuperSlowMotionRecording;
    private boolean mIsLowLightWarningToastDisplayed;
    /**
     * True while a recording started by startBackgroundRecording runs; cleared in onRecordingEvent
     * on stop or cancel. It decides between the seconds timer and the saving progress circle, and
     * which threshold the accelerometer check uses.
     */
    private boolean mIsBackgroundRecording;
    /**
     * Lets the automatic help guide appear once: set true in onActivate and cleared each time
     * showHelpGuide() actually shows a guide.
     */
    private boolean mIsHelpGuideAvailable;

    /**
     * Set when the max duration arrives during state 2 of a background recording, so the stop is
     * deferred until onSuperSlowMotionStateChanged sees state 1 in recording mode 1; cleared on
     * stop or cancel.
     */
    private boolean mIsMaxDurationReached;
    /**
     * Last seen frame rate control and detection type values, so onCameraSettingChanged reacts
     * only to real changes; they are read before the listeners register in onActivate.
     */
    private int mPreviousFRCValue;
    private int mPreviousDetectionType;

    /**
     * Set when the engine enters state 2 and cleared by RELEASE_TOUCH_PREVENT one second after
     * state 1 returns; it blocks touches, drags, clicks, key handling and stable checks in the
     * meantime.
     */
    private boolean mIsTouchDisabled;
    /**
     * Hold set for SUPER_SLOW_ENABLED_MSG_DELAY after a recording starts in recording mode 1 with
     * detection type 0; onKeyDown, onKeyUp and onTouch hold back the record action while it is
     * set.
     */
    private boolean mIsSuperSlowDisabled;
    /**
     * Seconds counted by the timer task on its own thread and read on the caller's thread in
     * stopRecording, which is why it is volatile.
     */
    private volatile int mSystemTime;
    /**
     * mSuperSlowMotionOperatingCount rises when a clip starts (state 2 in recording mode 2) and
     * mSuperSlowMotionCount when one finishes (state 1 after 2); both stop at
     * MAX_SUPER_SLOW_MOTION_COUNT and clearSuperSlowMotionCount resets them together.
     */
    private int mSuperSlowMotionOperatingCount;
    private int mSuperSlowMotionCount;
    /**
     * Low-pass filtered accelerometer reading kept across sensor events; it is never reset, so the
     * estimate carries over from one recording to the next.
     */
    private float mGravityX;
    private float mGravityY;
    private float mGravityZ;
    /**
     * Mirrors whether enableSuperSlowMotionAutoDetect last turned detection on;
     * onActivityTouchEvent takes touches while it is true in recording mode 2.
     */
    private boolean mMotionDetectEnabled;
    private MainHandler mSuperSlowMotionHandler;
    private RecordingTimerIndicator mRecordingTimerIndicator;
    /**
     * Estimated milliseconds from a capture to a saved video, set by updateVideoSavingTime and
     * used to scale the progress circle; it stays 0 until the first update.
     */
    private int mVideoSavingTime;
    /**
     * Remembers that this mode forced the back torch from 1 to 0, so onInactivate can set it back
     * to 1; clear() then forgets it.
     */
    private boolean mPreviousTorchValueIsAuto;
    /**
     * mIsMotionDetectionAvailable marks that a stable check has already fired, so no new one is
     * queued until restartMotionDetection. mIsMotionDetectionNotAvailable marks that an intense
     * shake cancel already happened, so no further shake messages are queued until
     * SHAKE_STABLE_MSG clears it.
     */
    private boolean mIsMotionDetectionAvailable;
    private boolean mIsMotionDetectionNotAvailable;
    /**
     * Delay used when the gyroscope check queues SHAKE_STABLE_MSG; 1200 ms normally, 600 ms after
     * state 3.
     */
    private int mStableCheckTime;
    private GLViewGroup mRecordingIndicatorGroup;
    /**
     * Latest orientation from CameraOrientationEventManager, used to rotate the preview snapshot
     * thumbnails.
     */
    private int mCameraOrientation;

    /**
     * Runs every delayed UI step on the main looper. It holds the mode only through a weak
     * reference, so a posted message does not keep the mode reachable, and it drops a message once
     * the mode is gone.
     */
    private static class MainHandler extends Handler {
        private final WeakReference<SuperSlowMotion> mSuperSlowMotion;

        private MainHandler(SuperSlowMotion superSlowMotion) {
            super(Looper.getMainLooper());
            mSuperSlowMotion = new WeakReference<SuperSlowMotion>(superSlowMotion);
        }

        @Override
        public void handleMessage(Message msg) {
            Log.v("SuperSlowMotion", "handleMessage :: msg.what = " + msg.what);
            SuperSlowMotion superSlowMotion = mSuperSlowMotion.get();
            // Messages arriving while the shooting mode is not activated are ignored; onInactivate
            // also removes all pending ones.
            if (superSlowMotion != null && superSlowMotion.mCameraContext.isShootingModeActivated()) {
                switch (msg.what) {
                    // Posted one second after the engine goes from state 2 back to 1. It cancels
                    // any running detect image animation and retints it; in recording mode 2,
                    // below the cap and still recording, detection type 1 returns to the
                    // keep-steady guide with detection off, and the thumbnail list moves left for
                    // the next clip. At the cap or after recording ended, the list just shows its
                    // focused image.
                    case RECORDED_SUPER_SLOW_MSG:
                        if (!superSlowMotion.mMotionDetectImage.isAnimationFinished()) {
                            superSlowMotion.mMotionDetectImage.cancelAnimation();
                        }
                        superSlowMotion.mMotionDetectImage.setTint(GLContext.getColor(R.color.recording_auto_detect_color));
                        if (superSlowMotion.mCameraSettings.getSuperSlowMotionRecordingMode() == 2) {
                            superSlowMotion.hideSuperSlowMotionGuideToast();
                            if (superSlowMotion.mSuperSlowMotionCount < MAX_SUPER_SLOW_MOTION_COUNT &&
                                    superSlowMotion.mRecordingManager.getRecordingState() == RecordingManager.RecordingState.RECORDING) {
                                if (superSlowMotion.mCameraSettings.getSuperSlowMotionDetectionType() == 1) {
                                    superSlowMotion.startShowUnSteadyState();
                                    superSlowMotion.enableSuperSlowMotionAutoDetect(false);
                                }
                                superSlowMotion.mSuperSlowThumbnailList.moveLeft();
                            } else {
                                superSlowMotion.mSuperSlowThumbnailList.setFocusImage(R.drawable.camera_super_slow_thumbnail_focused);
                            }
                        }
                        break;
                    // Ends the touch block that began when the engine entered state 2 and undims
                    // the controls. In recording mode 2 with detection type 0 during recording,
                    // the multi button is shown and starts blinking for the next clip.
                    case RELEASE_TOUCH_PREVENT:
                        superSlowMotion.mIsTouchDisabled = false;
                        superSlowMotion.setDimRecordingControllerButtons(false);
                        if (superSlowMotion.mRecordingManager.getRecordingState() == RecordingManager.RecordingState.RECORDING &&
                                superSlowMotion.mCameraSettings.getSuperSlowMotionRecordingMode() == 2 &&
                                superSlowMotion.mCameraSettings.getSuperSlowMotionDetectionType() == 0) {
                            superSlowMotion.startControllerRightButtonShowAnimation(superSlowMotion.mMultiButton);
                            superSlowMotion.startMultiButtonBlinkAnimation();
                        }
                        break;
                    // Posted after a recording stops or is cancelled while the camera runs. It
                    // prepares the next recording and resets AF and AE/AWB; in recording mode 1
                    // with detection type 0 a new background recording starts at once. The fixed
                    // guide is swapped for the movable rectangle and the help guide may show.
                    case TERMINATED_RECORDING_MSG:
                        superSlowMotion.mRecordingManager.prepareVideoRecording();
                        superSlowMotion.mRecordingManager.resetAfTrigger();
                        superSlowMotion.mEngine.getAeAfManager().resetAeAfAwb();
                        if (superSlowMotion.mCameraSettings.getSuperSlowMotionRecordingMode() == 1) {
                            if (superSlowMotion.mCameraSettings.getSuperSlowMotionDetectionType() == 0) {
                                superSlowMotion.startBackgroundRecording();
                            }
                        }

                        superSlowMotion.hideFixedMotionDetectRectangle();
                        superSlowMotion.showMovableMotionDetectRectangle();
                        superSlowMotion.showHelpGuide();

                        superSlowMotion.mMotionDetectImage.setTint(GLContext.getColor(R.color.recording_auto_detect_color));
                        break;
                    // Fires after the device stayed steady for the stable delay, but only in state
                    // 1, when touch is not blocked and below the cap. Without a touch AE/AF
                    // request or focus it starts an AF trigger and waits for onContinuousAfFocused
                    // to post ENABLE_MOTION_DETECTION; with touch AF it enables detection straight
                    // away. The flags then stop further stable checks until
                    // restartMotionDetection.
                    case SHAKE_STABLE_MSG:
                        if (superSlowMotion.mCurrentSuperSlowMotionState == 1 &&
                                !superSlowMotion.mIsTouchDisabled && superSlowMotion.mSuperSlowMotionCount < MAX_SUPER_SLOW_MOTION_COUNT) {
                            if (superSlowMotion.mEngine.getAeAfManager().getAeAfUiState() != AeAfManager.AeAfUiState.TOUCH_AE_AF_REQUESTED &&
                                    superSlowMotion.mEngine.getAeAfManager().getAeAfUiState() != AeAfManager.AeAfUiState.TOUCH_AE_AF_FOCUSED) {
                                superSlowMotion.mRecordingManager.startAfTrigger();
                            } else {
                                sendEmptyMessage(ENABLE_MOTION_DETECTION);
                            }
                            superSlowMotion.mIsMotionDetectionAvailable = true;
                            superSlowMotion.mIsMotionDetectionNotAvailable = false;
                        }
                        break;
                    // A moderate shake in state 1 cancels the pending capture with false; it may
                    // repeat every time the gyroscope queues it.
                    case SHAKE_UNSTABLE_MSG:
                        if (superSlowMotion.mCurrentSuperSlowMotionState == 1) {
                            superSlowMotion.mRecordingManager.cancelSuperSlowMotionRecording(false);
                        }
                        break;
                    // An intense shake in state 1 cancels with true and sets the flag, so it
                    // happens once until a SHAKE_STABLE_MSG clears the flag again.
                    case SHAKE_INTENSE_UNSTABLE_MSG:
                        if (superSlowMotion.mCurrentSuperSlowMotionState == 1 && !superSlowMotion.mIsMotionDetectionNotAvailable) {
                            superSlowMotion.mRecordingManager.cancelSuperSlowMotionRecording(true);
                            superSlowMotion.mIsMotionDetectionNotAvailable = true;
                        }
                        break;
                    case HIDE_RECORDING_GUIDE_TOAST_MSG:
                        superSlowMotion.hideSuperSlowMotionGuideToast();
                        break;
                    case HIDE_HELP_GUIDE_TIME_OUT_MSG:
                        superSlowMotion.hideHelpGuide();
                        break;
                    // After the low light toast times out, the help guide follows if it has not
                    // been shown yet and the manager is idle or prepared.
                    case HIDE_LOW_LIGHT_WARNING_TOAST_TIME_OUT_MSG:
                        superSlowMotion.hideLowLightWarningToast();
                        if (superSlowMotion.mIsHelpGuideAvailable && (superSlowMotion.mRecordingManager.getRecordingState() == RecordingManager.RecordingState.IDLE ||
                                superSlowMotion.mRecordingManager.getRecordingState() == RecordingManager.RecordingState.RECORD_PREPARED)) {
                            superSlowMotion.showHelpGuide();
                        }
                        break;
                    // Turns on region detection unless a touch AE/AF request is still in progress.
                    // When the guide toast is not highlighted, it switches to the detecting text
                    // and plays the button animation; the stable delay goes back to 1200 ms.
                    case ENABLE_MOTION_DETECTION:
                        if (superSlowMotion.mEngine.getAeAfManager().getAeAfUiState() != AeAfManager.AeAfUiState.TOUCH_AE_AF_REQUESTED) {
                            superSlowMotion.enableSuperSlowMotionAutoDetect(true);
                            if (!superSlowMotion.mSuperSlowMotionGuideToast.isHighlight()) {
                                superSlowMotion.stopShowUnsteadyState();
                                superSlowMotion.showMotionDetectButtonAnimation();
                            }
                            superSlowMotion.mStableCheckTime = 1200;
                        }
                        break;
                    // Ends the hold set in RECORD_STARTED for recording mode 1 with detection type
                    // 0.
                    case SUPER_SLOW_ENABLED:
                        superSlowMotion.mIsSuperSlowDisabled = false;
                        break;
                    // Replays the record key through the camera context; onKeyDown posts this
                    // while the hold is set, so a press is retried every 200 ms until
                    // SUPER_SLOW_ENABLED clears the hold.
                    case SUPER_SLOW_RECORDING:
                        superSlowMotion.mCameraContext.onKeyDown(KeyEvent.KEYCODE_MEDIA_RECORD, null);
                        superSlowMotion.mCameraContext.onKeyUp(KeyEvent.KEYCODE_MEDIA_RECORD, null);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Only stores the context and settings and builds the handler; the engine and recording
     * manager arrive in onActivate and the views in onCreateView.
     */
    SuperSlowMotion(CameraContext cc, CameraSettings cs) {
        mSuperSlowMotionHandler = new MainHandler(this);
        mIsBackgroundRecording = false;
        mIsLowLightWarningToastDisplayed = false;
        mIsHelpGuideAvailable = false;
        mIsMaxDurationReached = false;
        mIsTouchDisabled = false;
        mIsSuperSlowMotionRecording = false;
        mIsSuperSlowDisabled = false;
        mMotionDetectEnabled = false;
        mPreviousTorchValueIsAuto = false;
        mIsMotionDetectionAvailable = false;
        mIsMotionDetectionNotAvailable = false;
        mStableCheckTime = STABLE_CHECK_INIT_DURATION;
        mCameraContext = cc;
        mCameraSettings = cs;
    }

    /**
     * Refuses while the manager is already stopping. Otherwise it returns the layout to the
     * shooting state, dims the shutter and asks the manager to cancel; the RECORD_CANCELLED event
     * then finishes the cleanup in onRecordingEvent.
     */
    @Override
    public void cancelRecording() {
        Log.v(TAG, "cancelRecording");
        if (mRecordingManager.getRecordingState() == RecordingManager.RecordingState.RECORD_STOPPING) {
            Log.w(TAG, "return cancelRecording - record is already stopping");
            return;
        }

        updateRecordingLayout(RecordingManager.RecordingCommand.CANCEL_RECORDING);
        mBaseMenuController.setDim(1, true);
        mRecordingManager.cancelVideoRecording();
    }

    @Override
    public boolean isSnapShotAvailable() {
        return false;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * Hooks the mode to the engine: takes the recording manager, resets the per-session flags,
     * attaches shutter, engine, settings, orientation and motion sensor listeners, then lays out
     * the views. It relies on onCreateView having stored the base menu controller, menu manager
     * and views.
     */
    @Override
    public void onActivate(Engine engine) {
        Log.v(TAG, "onActivate");
        mEngine = engine;
        mRecordingManager = engine.getRecordingManager();
        mRecordingManager.register(this);
        mCurrentSuperSlowMotionState = 0;
        mIsSuperSlowMotionRecording = false;
        mIsLowLightWarningToastDisplayed = false;
        mIsBackgroundRecording = false;
        mIsTouchDisabled = false;
        mIsSuperSlowDisabled = false;
        mIsHelpGuideAvailable = true;
        mIsMaxDurationReached = false;

        // onClick, onTouch and onKeyUp single out views with tag 1 for the record actions, so
        // these three listeners route the shutter's input through those branches.
        GLButton shutterButton = (GLButton) mBaseMenuController.getView(1);
        shutterButton.setClickListener(this);
        shutterButton.setTouchListener(this);
        shutterButton.setKeyListener(this);
        shutterButton.setTitle(mCameraContext.getContext().getString(R.string.record));

        enableEngineEventListener(true);
        enableEngineCallbacksForRecording(true);
        // The current values are captured before listening, so a first callback that repeats them
        // is ignored by onCameraSettingChanged.
        if (Feature.SUPPORT_SUPER_SLOW_MOTION_AUTO_DETECTION) {
            mPreviousFRCValue = mCameraSettings.getSuperSlowMotionFrc();
            mPreviousDetectionType = mCameraSettings.getSuperSlowMotionDetectionType();
            mCameraSettings.registerCameraSettingChangedListener(CameraSettingsBase.Key.SUPER_SLOW_MOTION_DETECTION_TYPE, SuperSlowMotion.this);
            mCameraSettings.registerCameraSettingChangedListener(CameraSettingsBase.Key.SUPER_SLOW_MOTION_FRAME_RATE_CONTROL, SuperSlowMotion.this);
        }

        mCameraSettings.registerCameraSettingChangedListener(CameraSettingsBase.Key.BACK_TORCH, SuperSlowMotion.this);

        CameraOrientationEventManager.getInstance(mCameraContext.getContext()).registerListener(this);

        // Uses the gyroscope when the capability supports it and the accelerometer otherwise;
        // onSensorChanged dispatches on the type of the sensor that delivered the event.
        CameraSensorManager.getInstance(mCameraContext).registerListener(mEngine.getCapability().isSuperSlowMotionGmcSupported() ? Sensor.TYPE_GYROSCOPE : Sensor.TYPE_ACCELEROMETER, SENSOR_DELAY_50HZ, this);

        SuperSlowMotionHelpMenu menu = (SuperSlowMotionHelpMenu) mMenuManager.getMenu(MenuManager.MenuId.SUPER_SLOW_MOTION_HELP);
        menu.setSuperSlowMotionHelpMenuStartButtonListener(this);

        mBaseMenuController.refreshQuickSetting(CommandId.SHOOTING_MODE_SUPER_SLOW_MOTION);
        updateRecordingLayout(RecordingManager.RecordingCommand.IDLE);
        updateSuperSlowMotionLayout();

        if (Feature.LIMITATION_SUPER_SLOWMOTION_DURING_SMARTVIEW) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("camera.action.WIFI_DISPLAY_SOURCE_STATE_DISCONNECTED");

            CameraLocalBroadcastManager.register(mCameraContext.getContext(), mLocalBroadcastReceiver, intentFilter);
        }

        // Detection type 1 shows the rectangle with its entry animations; detection type 0 in
        // recording mode 1 starts a background recording right away, and a later press only starts
        // the capture through startSuperSlowMotionManualRecording.
        if (mCameraSettings.getSuperSlowMotionDetectionType() == 1) {
            hideFixedMotionDetectRectangle();
            showMotionDetectRectangleInitAnimation();
            showMotionDetectImageInitAnimation();
            showMovableMotionDetectRectangle();
        } else if (mCameraSettings.getSuperSlowMotionDetectionType() == 0
                && mCameraSettings.getSuperSlowMotionRecordingMode() == 1) {
            startBackgroundRecording();
        }

        // Reads the engine capability, so it must come after mEngine is stored above.
        updateVideoSavingTime();
    }

    /**
     * Takes the event (returns true) while in state 2 or touch-blocked. Otherwise true in
     * recording mode 1 with detection type 1 during recording, in recording mode 2 while region
     * detection is on, or when the manager refuses recording control.
     */
    @Override
    public boolean onActivityTouchEvent(MotionEvent ev) {
        if (mCurrentSuperSlowMotionState == 2 || mIsTouchDisabled) {
            Log.v(TAG, "onActivityTouchEvent: super slow motion state [" + mCurrentSuperSlowMotionState + "] returns.");
            return true;
        }

        return (mCameraSettings.getSuperSlowMotionRecordingMode() == 1 &&
                mCameraSettings.getSuperSlowMotionDetectionType() == 1 &&
                mRecordingManager.getRecordingState() == RecordingManager.RecordingState.RECORDING) ||
                ((mCameraSettings.getSuperSlowMotionRecordingMode() == 2) && mMotionDetectEnabled) ||
                !mRecordingManager.isRecordingControlAvailable();
    }

    /**
     * Two chains end here: when the detect image finishes fading out in recording mode 2 it fades
     * in again, and when the guide toast's button animation ends, the image tint is cleared and
     * the thumbnail focus shows the waiting image.
     */
    @Override
    public void onAnimationEnd(GLView view, Animation animation) {
        if (view.equals(mMotionDetectImage) && animation.equals(mRecordingStopHideDetectGuideAnimationSet)) {
            if (mCameraSettings.getSuperSlowMotionRecordingMode() == 2) {
                showMotionDetectImageInitAnimation();
            }
        } else if (view.equals(mSuperSlowMotionGuideToast) && animation.equals(mMotionDetectButtonAnimationSet)) {
            mMotionDetectImage.resetTint();
            mSuperSlowThumbnailList.setFocusImage(R.drawable.camera_super_slow_thumbnail_waiting);
        }
    }

    @Override
    public void onAnimationStart(GLView view, Animation animation) {
    }

    /**
     * Shows the low light warning at most once per activation: any nonzero value up to 380,
     * negatives included, while no capture is flagged and the manager is idle or prepared, or in
     * recording mode 1 with detection type 0. The displayed flag is only reset in onActivate.
     */
    @Override
    public void onBrightnessValueChanged(int value) {
        if (value != 0 && value <= 380 && !mIsLowLightWarningToastDisplayed && !mIsSuperSlowMotionRecording
                && (mRecordingManager.getRecordingState() == RecordingManager.RecordingState.IDLE
                || mRecordingManager.getRecordingState() == RecordingManager.RecordingState.RECORD_PREPARED
                || (mCameraSettings.getSuperSlowMotionRecordingMode() == 1
                && mCameraSettings.getSuperSlowMotionDetectionType() == 0))) {
            showLowLightWarningToast();
        }
    }

    @Override
    public void onCameraOrientationChanged(int orientation) {
        mCameraOrientation = orientation;
    }

    /**
     * Each case compares against the stored previous value first, so a repeated value changes
     * nothing.
     */
    @Override
    public void onCameraSettingChanged(CameraSettingsBase.Key key, int value) {
        switch (key) {
            // A frame rate control change in recording mode 1 needs a new connection: detection
            // type 1 reconnects; detection type 0 reconnects if a background recording runs
            // (prepareRecording cancels it, and the TERMINATED_RECORDING_MSG that follows starts
            // it again) or else starts one. The saving time is recomputed because it doubles when
            // control is 1.
            case SUPER_SLOW_MOTION_FRAME_RATE_CONTROL:
                if (mPreviousFRCValue != value) {
                    mPreviousFRCValue = value;
                    if (mCameraSettings.getSuperSlowMotionRecordingMode() == 1) {
                        if (mCameraSettings.getSuperSlowMotionDetectionType() == 1) {
                            prepareRecording();
                        } else if (mCameraSettings.getSuperSlowMotionDetectionType() == 0) {
                            if (mIsBackgroundRecording) {
                                prepareRecording();
                            } else {
                                startBackgroundRecording();
                            }
                        }
                        updateVideoSavingTime();
                    }
                }
                break;
            // Switching to detection type 1 in recording mode 1 cancels the background recording;
            // switching to 0 reconnects if frame rate control changed without being seen, then
            // starts background recording. The view layout is updated in every recording mode.
            case SUPER_SLOW_MOTION_DETECTION_TYPE:
                if (mPreviousDetectionType != value) {
                    mPreviousDetectionType = value;
                    if (mCameraSettings.getSuperSlowMotionRecordingMode() == 1) {
                        if (value == 1) {
                            stopBackgroundRecording();
                        } else {
                            if (mPreviousFRCValue != mCameraSettings.getSuperSlowMotionFrc()) {
                                prepareRecording();
                            }
                            startBackgroundRecording();
                        }
                    }
                    updateSuperSlowMotionLayout();
                }
                break;
            // Keeps the torch off in this mode: a value of 1 is forced to 0 and remembered for
            // onInactivate. The next nonzero value while remembered only clears the memory and is
            // left in place, so that choice is not overwritten on exit.
            case BACK_TORCH:
                if (mPreviousTorchValueIsAuto && value != 0) {
                    mPreviousTorchValueIsAuto = false;
                } else if (value == 1) {
                    mCameraSettings.setTorch(0);
                    mPreviousTorchValueIsAuto = true;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCancelRecordingRequested() {
        cancelRecording();
    }

    /**
     * Does nothing and returns true while in state 2, touch-blocked, with a terminated or recorded
     * message pending, or when control is refused. A tag 1 view stops a recording that is at least
     * a second old and returns true; any other view returns false, with the CAF button resetting
     * AE/AF/AWB and hiding itself and the help button opening the help menu and hiding the guide
     * and warning.
     */
    @Override
    public boolean onClick(GLView view) {
        if (isSuperSlowMotionModeControlAvailable()) {
            if (view.getTag() == 1) {
                if (isStopRecordingAvailable()) {
                    stopRecording();
                }
            } else {
                if (view.equals(mCAFButton)) {
                    mEngine.getAeAfManager().resetAeAfAwb();
                    mCAFButton.setVisibility(4);
                } else if (view.equals(mHelpButton)) {
                    SamsungAnalyticsLogUtil.sendSALog("1201");
                    mMenuManager.showMenu(MenuManager.MenuId.SUPER_SLOW_MOTION_HELP);

                    hideHelpGuide();
                    hideLowLightWarningToast();
                }
                return false;
            }
        }

        return true;
    }

    /**
     * Sets up the connection before it opens: no picture size, enableSwVdis(false), and the slow
     * motion fps as video max. The engine mode starts as MULTI, becomes SINGLE for recording mode
     * 1, and takes its FRC variant when the capability supports it and frame rate control is 1;
     * e.g. recording mode 1 with control 1 gives SINGLE_FRC.
     */
    @Override
    public void onConnectMakerPrepared(Capability capability, Engine.ConnectionInfo connectionInfo) {
        Log.v(TAG, "onConnectMakerPrepared");
        connectionInfo.setPictureSize(null);
        connectionInfo.enableSwVdis(false);
        connectionInfo.setVideoMaxFps(SUPER_SLOW_MOTION_RECORDING_FPS);

        if (capability.isSuperSlowMotionSupported() || capability.isSuperSlowMotionFrcSupported()) {
            Engine.ConnectionInfo.SsmMode ssmMode = Engine.ConnectionInfo.SsmMode.MULTI;
            if (mCameraSettings.getSuperSlowMotionRecordingMode() == 1) {
                ssmMode = Engine.ConnectionInfo.SsmMode.SINGLE;
            } else if (mCameraSettings.getSuperSlowMotionRecordingMode() == 2) {
                ssmMode = Engine.ConnectionInfo.SsmMode.MULTI;
            }

            if (capability.isSuperSlowMotionFrcSupported() && (mCameraSettings.getSuperSlowMotionFrc() == 1)) {
                if (ssmMode == Engine.ConnectionInfo.SsmMode.SINGLE) {
                    ssmMode = Engine.ConnectionInfo.SsmMode.SINGLE_FRC;
                } else if (ssmMode == Engine.ConnectionInfo.SsmMode.MULTI) {
                    ssmMode = Engine.ConnectionInfo.SsmMode.MULTI_FRC;
                }
            }

            Log.v(TAG, "onConnectMakerPrepared - setSuperSlowMotionMode (" + ssmMode + ")");
            connectionInfo.setSuperSlowMotionMode(ssmMode);
        }
    }

    /**
     * During a recording with no capture flagged, detection type 1 whose stable check already
     * passed turns detection on now. Any pending ENABLE_MOTION_DETECTION is removed first so only
     * this one runs.
     */
    @Override
    public void onContinuousAfFocused() {
        if (mRecordingManager.getRecordingState() == RecordingManager.RecordingState.RECORDING &&
                !mIsSuperSlowMotionRecording) {
            if (mCameraSettings.getSuperSlowMotionDetectionType() == 1 && mIsMotionDetectionAvailable) {
                if (mSuperSlowMotionHandler.hasMessages(ENABLE_MOTION_DETECTION)) {
                    mSuperSlowMotionHandler.removeMessages(ENABLE_MOTION_DETECTION);
                }
                mSuperSlowMotionHandler.sendEmptyMessage(ENABLE_MOTION_DETECTION);
            }
        } else {
            Log.v(TAG, "onContinuousAfFocused ignored it's not recording or super slowing.");
        }
    }

    /**
     * Builds every view of this mode once, before onActivate. The controller group comes first
     * because makeProgressCircle and makeMultiShotButton add into it and makeMultiShotButton reads
     * its height.
     */
    @Override
    public void onCreateView(GLContext glContext, GLViewGroup vl, BaseMenuController bc, MenuManager mi) {
        mBaseMenuController = bc;
        mMenuManager = mi;
        mViewLayout = vl;

        // Centres a centre-button-tall strip inside the base menu group; e.g. height 2000,
        // navigator delta 100, group 300 and button 200 give 2000 - 100 - 50 - 200 = 1650.
        float recordingControllerGroupPosY = SCREEN_HEIGHT - BASE_MENU_NAVIGATOR_DELTA_SIZE - (BASE_MENU_GROUP_HEIGHT - CENTER_BUTTON_SIZE) / 2.0f - CENTER_BUTTON_SIZE;

        mRecordingControllerGroup = new GLViewGroup(mCameraContext.getGLContext(), 0, recordingControllerGroupPosY, SCREEN_WIDTH, RECORDING_CONTROLLER_GROUP_HEIGHT);
        mRecordingControllerGroup.setClipping(false);
        mViewLayout.addView(mRecordingControllerGroup);

        makeHelpGuide();
        makeMotionDetectRectangle();
        makeSuperSlowMotionGuideToast();
        makeHelpButton();
        makeLowLightWarningToast();
        makeRecordingIndicator();
        makeProgressCircle();
        makeMultiShotButton();

        makeCAFButton();
        makeMultiCountGroup();
    }

    /**
     * Allows the drag (returns false) outside state 2 when touch is not blocked and the manager is
     * idle or prepared, or when detection type is not 1; in that case the fixed guide is swapped
     * for the movable rectangle. Returns true to block the drag otherwise.
     */
    @Override
    public boolean onDragStart() {
        if (mCurrentSuperSlowMotionState != 2 && !mIsTouchDisabled
                && (mRecordingManager.getRecordingState() == RecordingManager.RecordingState.IDLE
                || mRecordingManager.getRecordingState() == RecordingManager.RecordingState.RECORD_PREPARED
                || mCameraSettings.getSuperSlowMotionDetectionType() != 1)) {
            hideFixedMotionDetectRectangle();
            showMovableMotionDetectRectangle();
            return false;
        }
        return true;
    }

    /**
     * Blocks flings under the same two conditions that block touches.
     */
    @Override
    public boolean onFling() {
        return mCurrentSuperSlowMotionState == 2 || mIsTouchDisabled;
    }

    /**
     * Ends any recording in the way that keeps data where it can: a background recording mid
     * capture is cancelled if under 2500 ms of file time and stopped with a partial-save toast
     * otherwise; a background recording with no capture is cancelled; a normal recording stops if
     * at least a second old and cancels otherwise. Then listeners are detached, pending messages
     * dropped, the torch restored and the views reset.
     */
    @Override
    public void onInactivate() {
        Log.v(TAG, "onInactivate");
        mBaseMenuController.resetCenterView();
        if (mRecordingManager.getRecordingState() != RecordingManager.RecordingState.IDLE
                && mRecordingManager.getRecordingState() != RecordingManager.RecordingState.RECORD_PREPARED) {
            mRecordingManager.resetAfTrigger();
            mEngine.getAeAfManager().resetAeAfAwb();
            if (mIsBackgroundRecording) {
                if (mIsSuperSlowMotionRecording) {
                    if (mRecordingManager.getCurrentRecordingFileTime() < VIDEO_SAVE_AVAILABLE_TIME) {
                        cancelRecording();
                        Toast.makeText(mCameraContext.getContext(), R.string.super_slow_motion_toast_msg_video_not_saved, Toast.LENGTH_LONG).show();
                    } else {
                        stopRecording();
                        Toast.makeText(mCameraContext.getContext(), R.string.super_slow_motion_toast_msg_some_recording_not_saved, Toast.LENGTH_LONG).show();
                    }
                } else {
                    stopBackgroundRecording();
                }
            } else {
                if (isStopRecordingAvailable()) {
                    stopRecording();
                } else {
                    cancelRecording();
                }
            }
        }

        enableEngineCallbacksForRecording(false);
        enableEngineEventListener(false);

        if (mMenuManager.exists(MenuManager.MenuId.SUPER_SLOW_MOTION_HELP)) {
            ((SuperSlowMotionHelpMenu) mMenuManager.getMenu(MenuManager.MenuId.SUPER_SLOW_MOTION_HELP)).setSuperSlowMotionHelpMenuStartButtonListener(null);
            mMenuManager.hideMenu(MenuManager.MenuId.SUPER_SLOW_MOTION_HELP);
        }

        if (Feature.SUPPORT_SUPER_SLOW_MOTION_AUTO_DETECTION) {
            mCameraSettings.unregisterCameraSettingChangedListener(CameraSettingsBase.Key.SUPER_SLOW_MOTION_DETECTION_TYPE, this);
            mCameraSettings.unregisterCameraSettingChangedListener(CameraSettingsBase.Key.SUPER_SLOW_MOTION_FRAME_RATE_CONTROL, this);
        }

        mCameraSettings.unregisterCameraSettingChangedListener(CameraSettingsBase.Key.BACK_TORCH, this);
        CameraSensorManager.getInstance(mCameraContext).unregisterListener(this);
        CameraOrientationEventManager.getInstance(mCameraContext.getContext()).unregisterListener(this);

        mRecordingManager.unregister();

        if (Feature.LIMITATION_SUPER_SLOWMOTION_DURING_SMARTVIEW) {
            CameraLocalBroadcastManager.unregister(mCameraContext.getContext(), mLocalBroadcastReceiver);
        }

        // Drops every pending message, including delayed shake checks, hide timers and the record
        // key retry, so none fire after this mode is left.
        mSuperSlowMotionHandler.removeCallbacksAndMessages(null);

        if (mPreviousTorchValueIsAuto) {
            mCameraSettings.setTorch(1);
        }

        clear();
    }

    @Override
    public boolean onKeyDown(GLView view, KeyEvent event) {
        return false;
    }

    /**
     * Swallows keys while control is refused. For the record key in recording mode 1 during the
     * hold, it schedules SUPER_SLOW_RECORDING to replay the key 200 ms later; in recording mode 2
     * it swallows the key once recording has started, leaving the stop to onKeyUp. Camera, centre
     * and enter keys are always swallowed here.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (!mRecordingManager.isRecordingControlAvailable()) {
            Log.v(TAG, "Recording control is not available at this moment, ignore key down event");
            return true;
        }

        switch (keyCode) {
            case KeyEvent.KEYCODE_MEDIA_RECORD:
                if (mCameraSettings.getSuperSlowMotionRecordingMode() == 1) {
                    if (mIsSuperSlowDisabled) {
                        mSuperSlowMotionHandler.sendEmptyMessageDelayed(SUPER_SLOW_RECORDING, CHECK_ENABLE_SUPER_SLOW_RECORDING_DURATION);
                        return true;
                    }
                } else if (mCameraSettings.getSuperSlowMotionRecordingMode() == 2 &&
                        mRecordingManager.getRecordingState() != RecordingManager.RecordingState.IDLE &&
                        mRecordingManager.getRecordingState() != RecordingManager.RecordingState.RECORD_PREPARED) {
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_CAMERA:
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                return true;
        }
        return false;
    }

    /**
     * Centre or enter on an undimmed tag 1 view starts recording: in recording mode 1, detection
     * type 1 starts background recording and type 0 a manual capture unless held back; in other
     * recording modes a normal recording when idle or prepared.
     */
    @Override
    public boolean onKeyUp(GLView view, KeyEvent event) {
        if (view == null) {
            Log.w(TAG, "View is null.");
            return false;
        }

        if (!mRecordingManager.isRecordingControlAvailable()) {
            Log.v(TAG, "Recording control is not available at this moment, ignore key up event");
            return true;
        }

        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                if (mBaseMenuController.isDimmed(1)) {
                    return false;
                }

                if (view.getTag() == 1) {
                    if (mCameraSettings.getSuperSlowMotionRecordingMode() == 1) {
                        if (mCameraSettings.getSuperSlowMotionDetectionType() == 1) {
                            startBackgroundRecording();
                            return true;
                        } else {
                            if (mIsSuperSlowDisabled) {
                                return true;
                            }
                            startSuperSlowMotionManualRecording();
                            return true;
                        }
                    } else {
                        if (isStartRecordingAvailable()) {
                            startRecording();
                            return true;
                        }
                    }
                }
            // Branches of the centre and enter case that do not return fall through to here and
            // return false, as does every other key.
            default:
                return false;
        }
    }

    /**
     * Refuses while control is unavailable or in state 2. The record key in recording mode 1 is
     * dropped during the hold; in recording mode 2 once recording it stops the recording if a
     * second has passed. Otherwise the switch breaks and false is returned so the caller handles
     * the key.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (!mRecordingManager.isRecordingControlAvailable()) {
            Log.v(TAG, "Recording control is not available at this moment, ignore key up event");
            return true;
        }

        if (mCurrentSuperSlowMotionState == 2) {
            Log.v(TAG, "return. current super slow motion state is operating");
            return true;
        }

        switch (keyCode) {
            case KeyEvent.KEYCODE_MEDIA_RECORD:
                if (mCameraSettings.getSuperSlowMotionRecordingMode() == 1) {
                    if (mIsSuperSlowDisabled) {
                        return true;
                    }
                } else if (mCameraSettings.getSuperSlowMotionRecordingMode() == 2 &&
                        mRecordingManager.getRecordingState() != RecordingManager.RecordingState.IDLE &&
                        mRecordingManager.getRecordingState() != RecordingManager.RecordingState.RECORD_PREPARED) {
                    if (isStopRecordingAvailable()) {
                        stopRecording();
                    }
                    return true;
                }
                break;
            // Back shows a wait toast while a capture is flagged. During a recording, a background
            // one is cancelled here only for detection type 1 (type 0 returns false); a normal one
            // stops if a second old and the key is consumed either way.
            case KeyEvent.KEYCODE_BACK:
                if (mIsSuperSlowMotionRecording) {
                    CameraToast.makeText(mCameraContext, R.string.super_slow_motion_toast_msg_wait_saving_video, Toast.LENGTH_LONG).show();
                    return true;
                } else if (mRecordingManager.getRecordingState() != RecordingManager.RecordingState.IDLE &&
                        mRecordingManager.getRecordingState() != RecordingManager.RecordingState.RECORD_PREPARED) {
                    if (mIsBackgroundRecording) {
                        if (mCameraSettings.getSuperSlowMotionDetectionType() == 1) {
                            enableSuperSlowMotionAutoDetect(false);
                            stopBackgroundRecording();
                            return true;
                        } else {
                            return false;
                        }
                    } else {
                        if (isStopRecordingAvailable()) {
                            stopRecording();
                        }
                        return true;
                    }
                }
                return false;
            case KeyEvent.KEYCODE_CAMERA:
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                return true;
            default:
                return false;
        }

        return false;
    }

    /**
     * Keeps the fixed guide the same size and place as the rectangle handles. Before resizing, it
     * logs whether the handles are larger or smaller than the image's current size, and cancels
     * any running image animation.
     */
    @Override
    public void onMove(GLView view, float left, float top, float width, float height) {
        int handlerLeft = (int) mMotionDetectRectangle.getHandleLeft();
        int handlerTop = (int) mMotionDetectRectangle.getHandleTop();
        int handlerWidth = (int) mMotionDetectRectangle.getHandleWidth();
        int handlerHeight = (int) mMotionDetectRectangle.getHandleHeight();

        if (!mMotionDetectImage.isAnimationFinished()) {
            mMotionDetectImage.cancelAnimation();
        }

        if (((int) mMotionDetectImage.getWidth()) < handlerWidth || ((int) mMotionDetectImage.getHeight()) < handlerHeight) {
            SamsungAnalyticsLogUtil.sendSALog("1220");
        } else if (((int) mMotionDetectImage.getWidth()) > handlerWidth || ((int) mMotionDetectImage.getHeight()) > handlerHeight) {
            SamsungAnalyticsLogUtil.sendSALog("1221");
        }

        mMotionDetectGuideGroup.moveBaseLayoutAbsolute(handlerLeft, handlerTop, false);
        mMotionDetectGuideGroup.setSize(handlerWidth, handlerHeight);
        mMotionDetectImage.setSize(handlerWidth, handlerHeight);
    }

    @Override
    public void onPictureSaved() {
    }

    /**
     * Makes a square thumbnail at a quarter of the snapshot size; e.g. 1920x1080 becomes 480x270,
     * and the crop takes 270x270 starting at x = 105. The crop expects width to be at least the
     * height.
     */
    @Override
    public void onPreviewSnapShotTaken(@NonNull Bitmap previewSnapBitmap, @NonNull Size previewSnapSize) {
        int desiredThumbnailWidth = previewSnapSize.getWidth() / 4;
        int desiredThumbnailHeight = previewSnapSize.getHeight() / 4;
        Bitmap thumbBitmap = Bitmap.createScaledBitmap(previewSnapBitmap, desiredThumbnailWidth, desiredThumbnailHeight, true);
        // Square crop from the horizontal center
        thumbBitmap = Bitmap.createBitmap(thumbBitmap, (desiredThumbnailWidth - desiredThumbnailHeight) / 2, 0, desiredThumbnailHeight, desiredThumbnailHeight);
        // Rotates by the orientation plus 90, modulo 360; e.g. orientation 270 gives 0 and
        // orientation 0 gives 90.
        thumbBitmap = ImageUtils.rotateAndMirror(thumbBitmap, (mCameraOrientation + 90) % 360, false);

        // The operating count already includes this clip, because countSuperSlowMotionOperating
        // runs just before takePreviewSnapshot in onSuperSlowMotionStateChanged.
        mSuperSlowThumbnailList.setLastThumbnail(thumbBitmap);
        mSuperSlowThumbnailList.drawLastThumbnail(mSuperSlowMotionOperatingCount);
    }

    @Override
    public boolean onRecordKeyCanceled() {
        return false;
    }

    @Override
    public boolean onRecordKeyPressed() {
        return false;
    }

    /**
     * Starts the recording that fits the mode and logs it. Recording mode 1 gives up on a dimmed
     * shutter, then starts background recording for detection type 1 (logging rectangle width as a
     * percent of the screen, e.g. 540 of 1080 is 50) or a manual capture otherwise. Recording mode
     * 2 needs an undimmed, settled shutter and an idle or prepared manager. Any other recording
     * mode value still reaches the layout update and returns true.
     */
    @Override
    public boolean onRecordKeyReleased(CameraContext.CaptureMethod captureMethod) {
        Log.d(TAG, "onRecordKeyReleased");

        if (mCameraSettings.getSuperSlowMotionRecordingMode() == 1) {
            if (mBaseMenuController.isDimmed(1)) {
                return false;
            }
            if (mCameraSettings.getSuperSlowMotionDetectionType() == 1) {
                startBackgroundRecording();
                SamsungAnalyticsLogUtil.sendSALog("1216", String.valueOf((int) (100 * mMotionDetectRectangle.getHandleWidth() / SCREEN_WIDTH)));
            } else {
                startSuperSlowMotionManualRecording();
            }

            SamsungAnalyticsLogUtil.sendSALog("1204", mCameraSettings.getSuperSlowMotionDetectionType());
            if (mCameraSettings.getSuperSlowMotionFrc() == 1) {
                SamsungAnalyticsLogUtil.sendSALog("1222");
            } else {
                SamsungAnalyticsLogUtil.sendSALog("1223");
            }
        } else if (mCameraSettings.getSuperSlowMotionRecordingMode() == 2) {
            if (mBaseMenuController.isDimmed(1) || !mBaseMenuController.isAnimationFinished(1) || !isStartRecordingAvailable()) {
                return false;
            }
            startRecording();
            SamsungAnalyticsLogUtil.sendSALog("1224");
        }
        updateRecordingLayout(RecordingManager.RecordingCommand.START_RECORDING);
        return true;
    }

    /**
     * Only RECORD_STARTED, RECORD_STOPPED and RECORD_CANCELLED are handled; other events fall to
     * default.
     */
    @Override
    public void onRecordingEvent(RecordingManager.RecordingEvent event) {
        Log.d(TAG, "onRecordingEvent - " + event);
        switch (event) {
            case RECORD_STARTED:
                enableEngineCallbacksForRecording(true);

                // Detection type 1 starts in the keep-steady state with detection off and stable
                // checks reset, swaps the movable rectangle for the fixed guide and fades the
                // guide image in.
                if (mCameraSettings.getSuperSlowMotionDetectionType() == 1) {
                    enableSuperSlowMotionAutoDetect(false);
                    startShowUnSteadyState();
                    restartMotionDetection();
                    mBaseMenuController.disableView(1044);
                    mBaseMenuController.hideView(552);
                    hideMovableMotionDetectRectangle();
                    showFixedMotionDetectRectangle();
                    showMotionDetectImageInitAnimation();
                }

                // In recording mode 1, detection type 1 also hides view 3 and the help button;
                // detection type 0 turns detection off and holds the record action for a second.
                if (mCameraSettings.getSuperSlowMotionRecordingMode() == 1) {
                    if (mCameraSettings.getSuperSlowMotionDetectionType() == 1) {
                        mBaseMenuController.hideView(3);
                        mHelpButton.setVisibility(4);
                    } else if (mCameraSettings.getSuperSlowMotionDetectionType() == 0) {
                        enableSuperSlowMotionAutoDetect(false);
                        mIsSuperSlowDisabled = true;
                        mSuperSlowMotionHandler.sendEmptyMessageDelayed(SUPER_SLOW_ENABLED, SUPER_SLOW_ENABLED_MSG_DELAY);
                    }

                } else if (mCameraSettings.getSuperSlowMotionRecordingMode() == 2) {
                    // Recording mode 2 listens for preview snapshots to build thumbnails;
                    // detection type 0 shows and blinks the multi button and may show its popup.
                    // The CAF button appears if a touch AE/AF is already requested or focused.
                    mEngine.getCallbackManager().setPreviewSnapShotListener(this);
                    if (mCameraSettings.getSuperSlowMotionDetectionType() == 0) {
                        enableSuperSlowMotionAutoDetect(false);
                        mSuperSlowThumbnailList.setFocusImage(R.drawable.camera_super_slow_thumbnail_waiting);

                        startControllerRightButtonShowAnimation(mMultiButton);
                        startMultiButtonBlinkAnimation();
                        if (mBaseMenuController.getPopupLayoutController().isPopupEnabled(PopupLayoutController.PopupId.SUPER_SLOW_MOTION_MULTI)) {
                            mBaseMenuController.getPopupLayoutController().showPopup(PopupLayoutController.PopupId.SUPER_SLOW_MOTION_MULTI);
                        }
                    }

                    mSuperSlowThumbnailList.setVisibility(0);
                    if (mEngine.getAeAfManager().getAeAfUiState() == AeAfManager.AeAfUiState.TOUCH_AE_AF_REQUESTED ||
                            mEngine.getAeAfManager().getAeAfUiState() == AeAfManager.AeAfUiState.TOUCH_AE_AF_FOCUSED) {
                        showCAFButton();
                    }

                    mBaseMenuController.startShootingModeToRecordingAnimation(CommandId.SHOOTING_MODE_SUPER_SLOW_MOTION, false, mBaseMenuController.getView(1));
                    SamsungAnalyticsLogUtil.setSAScreenId("122");
                }
                break;
            // Stop and cancel share one cleanup path: base menu views come back, the REC indicator
            // and toast hide, flags clear, and in recording mode 2 the counters, thumbnails and
            // CAF button reset.
            case RECORD_CANCELLED:
            case RECORD_STOPPED:
                mBaseMenuController.enableView(1044);
                mBaseMenuController.showView(-1);
                mRecordingIndicatorGroup.setVisibility(4);
                hideSuperSlowMotionGuideToast();

                // A capture still flagged at stop gets the completed toast; with frame rate
                // control 1 the saving progress circle and guide are taken down first.
                if (mIsSuperSlowMotionRecording) {
                    if (mCameraSettings.getSuperSlowMotionFrc() == 1) {
                        mRecordingProgressCircle.hide();
                        hideHelpGuide();
                    }
                    showRecordingCompletedToast();
                }
                mHelpButton.setVisibility(0);

                mMultiButtonBlink.cancelAnimation();
                mMultiButtonBlink.setVisibility(4);

                mIsSuperSlowMotionRecording = false;
                mIsMaxDurationReached = false;

                if (mCameraSettings.getSuperSlowMotionRecordingMode() == 1) {
                    mBaseMenuController.showView(1);
                } else if (mCameraSettings.getSuperSlowMotionRecordingMode() == 2) {
                    mMultiButton.setVisibility(4);
                    SamsungAnalyticsLogUtil.sendSALog("1205", String.valueOf(mSuperSlowMotionCount));
                    clearSuperSlowMotionCount();

                    mSuperSlowThumbnailList.setVisibility(4);
                    hideCAFButton();
                    SamsungAnalyticsLogUtil.setSAScreenId("121");
                }

                if (mBaseMenuController.getPopupLayoutController().isPopupEnabled(PopupLayoutController.PopupId.SUPER_SLOW_MOTION_MULTI)) {
                    mBaseMenuController.getPopupLayoutController().hidePopup(PopupLayoutController.PopupId.SUPER_SLOW_MOTION_MULTI);
                }

                // Background recordings only clear their flag. Normal ones cancel the seconds
                // timer under the lock the timer task also takes, so a tick racing with this sees
                // a different timer and skips, then run the stop or cancel layout.
                if (mIsBackgroundRecording) {
                    mIsBackgroundRecording = false;
                } else {
                    synchronized (this) {
                        if (mSystemTimeScheduler != null) {
                            mSystemTimeScheduler.cancel();
                            mSystemTime = 0;
                            mSystemTimeScheduler = null;
                        }
                    }
                    if (event == RecordingManager.RecordingEvent.RECORD_STOPPED) {
                        handleSlowMotionRecordingStopped();
                    } else if (event == RecordingManager.RecordingEvent.RECORD_CANCELLED) {
                        handleSlowMotionRecordingCancelled();
                    }
                }

                mEngine.getCallbackManager().setPreviewSnapShotListener(null);
                enableEngineCallbacksForRecording(false);

                // Preparing the next recording is left to TERMINATED_RECORDING_MSG and posted only
                // while the camera runs; isSuperSlowMotionModeControlAvailable refuses clicks
                // until it has been handled.
                if (mCameraContext.isRunning()) {
                    mSuperSlowMotionHandler.sendEmptyMessage(TERMINATED_RECORDING_MSG);
                }

                mBaseMenuController.setDim(1, mRecordingManager.isRecordingRestricted());
                mBaseMenuController.getView(1).setTitle(mCameraContext.getContext().getString(R.string.record));
                break;
            default:
                break;
        }
    }

    /**
     * For background recordings, reaching the max during state 2 only sets the flag, and the stop
     * happens when state 1 returns in recording mode 1; outside state 2 it stops at once. Normal
     * recordings show a toast and stop if not idle or prepared.
     */
    @Override
    public void onRecordingMaxDurationReached() {
        if (mIsBackgroundRecording) {
            if (mCurrentSuperSlowMotionState == 2) {
                mIsMaxDurationReached = true;
            } else {
                stopRecording();
            }
        } else {
            CameraToast.makeText(mCameraContext, R.string.video_reach_size_limit, Toast.LENGTH_LONG).show();
            if (mRecordingManager.getRecordingState() != RecordingManager.RecordingState.IDLE &&
                    mRecordingManager.getRecordingState() != RecordingManager.RecordingState.RECORD_PREPARED) {
                stopRecording();
            }
        }
    }

    /**
     * Stops the recording if it is at least a second old and control is available; otherwise it
     * cancels.
     */
    @Override
    public void onRecordingMaxFileSizeReached() {
        CameraToast.makeText(mCameraContext, R.string.video_reach_file_size_limit, Toast.LENGTH_LONG).show();
        if (isStopRecordingAvailable()) {
            stopRecording();
        } else {
            cancelRecording();
        }
    }

    /**
     * Mirrors the restriction onto the shutter dim and, when restricted during a recording, stops
     * or cancels it by the same one-second rule.
     */
    @Override
    public void onRecordingRestricted(boolean isRestricted) {
        mBaseMenuController.setDim(1, isRestricted);
        if (isRestricted &&
                mRecordingManager.getRecordingState() != RecordingManager.RecordingState.IDLE &&
                mRecordingManager.getRecordingState() != RecordingManager.RecordingState.RECORD_PREPARED) {
            if (isStopRecordingAvailable()) {
                stopRecording();
            } else {
                cancelRecording();
            }
        }
    }

    /**
     * Background recordings show progress only with frame rate control 1: a tick with elapsed 0
     * fades the guide, hides the REC indicator and shows the saving guide and circle, and every
     * tick advances the circle. Normal recordings start the on-screen timer and the per-second
     * tick on the elapsed 0 tick.
     */
    @Override
    public void onRecordingTick(long elapsedTime, long fileSize) {
        Log.d(TAG, "onRecordingTick : elapsedTime = " + elapsedTime + ", fileSize = " + fileSize);
        if (mIsBackgroundRecording) {
            if (mCameraSettings.getSuperSlowMotionFrc() == 1) {
                if (elapsedTime == 0) {
                    startDetectImageHideAnimation();
                    mRecordingIndicatorGroup.setVisibility(4);
                    showHelpGuide(HELP_GUIDE_SAVING_VIDEO);
                    mRecordingProgressCircle.show();
                }
                mRecordingProgressCircle.updateProgress(getVideoSavingProgressedStep(elapsedTime));
            }
        } else {
            if (elapsedTime == 0) {
                mRecordingTimerIndicator.start(mRecordingManager.isRecordingTimeLimited(), mRecordingManager.getMaxRecordingTimeLimitInSecond());
                startSystemTimeTick();
            }
        }
    }

    @Override
    public void onRectHandlerClick() {
    }

    /**
     * Shake checks matter only for detection type 1 during a recording; at other times readings
     * are ignored and the accelerometer filter is not updated.
     */
    @Override
    public void onSensorChanged(SensorEvent evt) {
        if (mCameraSettings.getSuperSlowMotionDetectionType() == 1 &&
                mRecordingManager.getRecordingState() == RecordingManager.RecordingState.RECORDING) {
            switch (evt.sensor.getType()) {
                case Sensor.TYPE_ACCELEROMETER:
                    checkStableStatusByAccelerometer(evt);
                    break;
                case Sensor.TYPE_GYROSCOPE:
                    checkStableStatusByGyroscope(evt);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public boolean onShutterKeyCanceled() {
        return false;
    }

    @Override
    public boolean onShutterKeyLongPressed() {
        return false;
    }

    @Override
    public boolean onShutterKeyPressed() {
        return false;
    }

    @Override
    public boolean onShutterKeyReleased(CameraContext.CaptureMethod captureMethod) {
        return false;
    }

    @Override
    public void onShutterTimerCanceled() {
        mBaseMenuController.showView(-1);
        mBaseMenuController.enableView(224);
    }

    /**
     * Timer expiry starts the recording onRecordKeyReleased would start, but recording mode 2 here
     * skips the dim and availability checks.
     */
    @Override
    public void onShutterTimerCaptureTriggered() {
        Log.d(TAG, "onShutterTimerCaptureTriggered");

        if (mCameraSettings.getSuperSlowMotionRecordingMode() == 1) {
            updateRecordingLayout(RecordingManager.RecordingCommand.START_RECORDING);
            if (mCameraSettings.getSuperSlowMotionDetectionType() == 1) {
                startBackgroundRecording();
            } else {
                startSuperSlowMotionManualRecording();
            }
        } else if (mCameraSettings.getSuperSlowMotionRecordingMode() == 2) {
            startRecording();
        }
    }

    @Override
    public void onShutterTimerFinished() {
        if (mCameraSettings.getSuperSlowMotionRecordingMode() == 1) {
            mBaseMenuController.showView(-2);
            mBaseMenuController.enableView(224);
            if (mCameraSettings.getSuperSlowMotionDetectionType() == 1) {
                hideMovableMotionDetectRectangle();
            }
        } else {
            mBaseMenuController.showView(-1);
            mBaseMenuController.enableView(224);
        }
    }

    /**
     * Shows the countdown menu only if it is not already active, and makes it the timer's event
     * listener.
     */
    @Override
    public void onShutterTimerStarted() {
        if (!mMenuManager.isActive(MenuManager.MenuId.TIMER_COUNT)) {
            mEngine.getShutterTimerManager().setTimerEventListener((TimerCountingMenu) mMenuManager.showMenu(MenuManager.MenuId.TIMER_COUNT));
            mBaseMenuController.hideView(1024);
        }
    }

    @Override
    public void onSingleCaptureEvent(ShootingMode.CaptureEvent event) {
    }

    /**
     * Reattaches the engine state callback each time preview starts, since recording stop detaches
     * it, and reveals the help button.
     */
    @Override
    public void onStartPreviewCompleted() {
        Log.d(TAG, "onStartPreviewCompleted");
        enableEngineCallbacksForRecording(true);

        mHelpButton.setVisibility(0);
    }

    /**
     * Both ends of the AE target fps range are the recording fps, pinning it to one value;
     * metering mode gets whatever getTaltaVia(1) returns.
     */
    @Override
    public void onStartPreviewPrepared(Engine.MakerSettings makerSettings, Capability capability) {
        Log.d(TAG, "onStartPreviewPrepared");
        makerSettings.set(MakerPublicKey.REQUEST_CONTROL_AE_TARGET_FPS_RANGE, new Range<>(SUPER_SLOW_MOTION_RECORDING_FPS, SUPER_SLOW_MOTION_RECORDING_FPS));
        makerSettings.set(MakerPublicKey.SEM_REQUEST_CONTROL_METERING_MODE, MakerParameter.getTaltaVia(1));
    }

    /**
     * Stops a running recording that is at least a second old, otherwise cancels; does nothing
     * when idle or prepared.
     */
    @Override
    public void onStopRecordingRequested() {
        if (mRecordingManager.getRecordingState() != RecordingManager.RecordingState.IDLE &&
                mRecordingManager.getRecordingState() != RecordingManager.RecordingState.RECORD_PREPARED) {
            if (isStopRecordingAvailable()) {
                stopRecording();
            } else {
                cancelRecording();
            }
        }
    }

    @Override
    public void onSuperSlowMotionHelpMenuStartButtonClicked() {
        showHelpGuide();
    }

    /**
     * Engine-reported capture state. Ignored when the camera isn't running or no state came. Every
     * accepted value ends up in mCurrentSuperSlowMotionState; a repeated 2, or a 2 while stopping,
     * returns early and is not stored.
     */
    @Override
    public void onSuperSlowMotionStateChanged(@Nullable Long timeStamp, @Nullable Integer superSlowMotionState) {
        if (!mCameraContext.isRunning() || superSlowMotionState == null) {
            return;
        }

        Log.v(TAG, "onSuperSlowMotionStateChanged : " + superSlowMotionState);

        switch (superSlowMotionState) {
            // State 1 after 2 ends a capture: the recorded and touch-release messages both fire a
            // second later. Recording mode 1 performs a deferred max-duration stop; recording mode
            // 2 resets AF unless a touch AF is active, clears the capture flag and counts the
            // finished clip.
            case 1:
                if (mCurrentSuperSlowMotionState == 2) {
                    mSuperSlowMotionHandler.sendEmptyMessageDelayed(RECORDED_SUPER_SLOW_MSG, RECORDED_SUPER_SLOW_MSG_DELAY);
                    mSuperSlowMotionHandler.sendEmptyMessageDelayed(RELEASE_TOUCH_PREVENT, RELEASE_TOUCH_PREVENT_DURATION);

                    if (mCameraSettings.getSuperSlowMotionRecordingMode() == 1) {
                        if (mIsMaxDurationReached) {
                            stopRecording();
                        }
                    } else if (mCameraSettings.getSuperSlowMotionRecordingMode() == 2) {
                        if (mEngine.getAeAfManager().getAeAfUiState() != AeAfManager.AeAfUiState.TOUCH_AE_AF_REQUESTED &&
                                mEngine.getAeAfManager().getAeAfUiState() != AeAfManager.AeAfUiState.TOUCH_AE_AF_FOCUSED) {
                            mRecordingManager.resetAfTrigger();
                        }
                        mIsSuperSlowMotionRecording = false;

                        countSuperSlowMotion();
                    }
                }
                mCurrentSuperSlowMotionState = superSlowMotionState;
                break;
            // A capture began. Recording mode 1 sends the orientation to the recorder and shows
            // the REC indicator; recording mode 2 counts the clip, takes a preview snapshot for
            // its thumbnail and shows the completed toast. Both then flash the black overlay, dim
            // the controls and block touch until RELEASE_TOUCH_PREVENT.
            case 2:
                if (mRecordingManager.getRecordingState() == RecordingManager.RecordingState.RECORD_STOPPING ||
                        mCurrentSuperSlowMotionState == 2) {
                    Log.v(TAG, "onSuperSlowMotionStateChanged operating returned by recording stopping or current is operating");
                    return;
                }

                mCurrentSuperSlowMotionState = superSlowMotionState;
                mBaseMenuController.hideView(1596);
                if (mCameraSettings.getSuperSlowMotionRecordingMode() == 1) {
                    mRecordingManager.sendOrientationToMediaRecorder();
                    mRecordingIndicatorGroup.setVisibility(0);
                    if (mCameraSettings.getSuperSlowMotionDetectionType() == 1) {
                        mMotionDetectImage.resetTint();
                        startMotionDetectBlinkAnimation();

                        hideSuperSlowMotionGuideToast();
                        mIsSuperSlowMotionRecording = true;
                        enableSuperSlowMotionAutoDetect(false);
                    } else if (mCameraSettings.getSuperSlowMotionDetectionType() == 0) {
                        mBaseMenuController.hideView(3);
                    }
                } else if (mCameraSettings.getSuperSlowMotionRecordingMode() == 2) {
                    countSuperSlowMotionOperating();
                    mEngine.takePreviewSnapshot();

                    mSuperSlowThumbnailList.startFocusBlink();
                    // With detection type 1 the guide blinks, the toast hides, detection turns off
                    // and stable checks reset so the next clip needs a new steady period.
                    if (mCameraSettings.getSuperSlowMotionDetectionType() == 1) {
                        mMotionDetectImage.resetTint();
                        mSuperSlowThumbnailList.setFocusImage(R.drawable.camera_super_slow_thumbnail_waiting);
                        startMotionDetectBlinkAnimation();

                        hideSuperSlowMotionGuideToast();
                        mIsSuperSlowMotionRecording = true;
                        enableSuperSlowMotionAutoDetect(false);
                        restartMotionDetection();
                    } else if (mCameraSettings.getSuperSlowMotionDetectionType() == 0) {
                        // Detection type 0 stops the multi button blink, fades the button out and
                        // disables its popup.
                        mMultiButtonBlink.cancelAnimation();
                        mMultiButtonBlink.setVisibility(4);
                        startControllerRightButtonHideAnimation(mMultiButton);
                        if (mBaseMenuController.getPopupLayoutController().isPopupEnabled(PopupLayoutController.PopupId.SUPER_SLOW_MOTION_MULTI)) {
                            mBaseMenuController.getPopupLayoutController().setPopupEnabled(PopupLayoutController.PopupId.SUPER_SLOW_MOTION_MULTI, false);
                        }
                    }
                    showRecordingCompletedToast();
                }

                startSuperSlowBlackOverlayAnimation();
                setDimRecordingControllerButtons(true);
                mIsTouchDisabled = true;
                break;
            // Detection turns off, AF resets unless touch AF is active, the keep-steady toast
            // shows and stable checks reset. The intense-shake flag is set and the stable delay
            // shortened to 600 ms, so the next steady period re-enables detection sooner.
            case 3:
                enableSuperSlowMotionAutoDetect(false);
                if (mEngine.getAeAfManager().getAeAfUiState() != AeAfManager.AeAfUiState.TOUCH_AE_AF_REQUESTED &&
                        mEngine.getAeAfManager().getAeAfUiState() != AeAfManager.AeAfUiState.TOUCH_AE_AF_FOCUSED) {
                    mRecordingManager.resetAfTrigger();
                }
                hideSuperSlowMotionGuideToast();
                startShowUnSteadyState();
                restartMotionDetection();
                mMotionDetectImage.setTint(GLContext.getColor(R.color.recording_auto_detect_color));

                mIsMotionDetectionNotAvailable = true;
                mStableCheckTime = STABLE_CHECK_DURATION;
                mCurrentSuperSlowMotionState = superSlowMotionState;
                break;
            default:
                mCurrentSuperSlowMotionState = superSlowMotionState;
                break;
        }
    }

    /**
     * Swallows touches while the fixed guide animates, in state 2, or while touch-blocked. On the
     * tag 1 view, recording mode 1 turns a down into a full record key down and up pair and
     * swallows up and cancel; other recording modes forward down, up and cancel as record key
     * events. On the multi button a down starts a manual capture once the recording is a second
     * old.
     */
    @Override
    public boolean onTouch(GLView view, MotionEvent event) {
        if (!mMotionDetectGuideGroup.isAnimationFinished() || mCurrentSuperSlowMotionState == 2 ||
                mIsTouchDisabled) {
            return true;
        }

        if (view.getTag() == 1) {
            if (mBaseMenuController.isDimmed(1)) {
                return false;
            } else if (mCameraSettings.getSuperSlowMotionRecordingMode() == 1) {
                if (mIsSuperSlowDisabled) {
                    return true;
                }
                switch (event.getAction()) {
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        return true;
                    case MotionEvent.ACTION_DOWN:
                        mCameraContext.onKeyDown(KeyEvent.KEYCODE_MEDIA_RECORD, null);
                        mCameraContext.onKeyUp(KeyEvent.KEYCODE_MEDIA_RECORD, null);
                        return true;
                }
            } else if (!isStartRecordingAvailable()) {
                return false;
            } else {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_CANCEL:
                        mCameraContext.handleKeyCancelled(KeyEvent.KEYCODE_MEDIA_RECORD);
                        return true;
                    case MotionEvent.ACTION_UP:
                        mCameraContext.onKeyUp(KeyEvent.KEYCODE_MEDIA_RECORD, null);
                        return true;
                    case MotionEvent.ACTION_DOWN:
                        mCameraContext.onKeyDown(KeyEvent.KEYCODE_MEDIA_RECORD, null);
                        return true;
                }
            }
        } else if (view.equals(mMultiButton)) {
            if (mMultiButton.isDim()) {
                return false;
            } else if (isMultiSuperSlowRecordingAvailable()) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        return true;
                    case MotionEvent.ACTION_DOWN:
                        startSuperSlowMotionManualRecording();
                        SamsungAnalyticsLogUtil.sendSALog("1206");
                        return true;
                }
            } else {
                return true;
            }

        }
        return false;
    }

    /**
     * A touch AF finishing during recording, with focus mode nonzero, the zoom slider hidden and
     * no capture or touch block, shows the CAF button in recording mode 2 and resets stable checks
     * so detection re-arms after the new focus.
     */
    @Override
    public void onTouchAfFocused() {
        Log.d(TAG, "onTouchAfFocused");
        if (mRecordingManager.getRecordingState() == RecordingManager.RecordingState.RECORDING &&
                Feature.SUPPORT_RECORDING_TOUCH_AF &&
                mCameraSettings.getFocusMode() != 0 &&
                !mMenuManager.getBaseMenuController().getZoomSliderController().isZoomSliderShowing() &&
                mCurrentSuperSlowMotionState != 2 &&
                !(mIsTouchDisabled)) {
            if (mCameraSettings.getSuperSlowMotionRecordingMode() == 2) {
                showCAFButton();
            }
            restartMotionDetection();
        }
    }

    /**
     * Writes a recording_mode value into the video's database row chosen by recording mode and
     * frame rate control; recording mode 2 with no finished clips leaves the row untouched.
     * Returns false in every case.
     */
    @Override
    public boolean onVideoDBUpdatePreparedEvent(ContentValues values) {
        if (mCameraSettings.getSuperSlowMotionRecordingMode() == 1) {
            if (mCameraSettings.getSuperSlowMotionFrc() == 1) {
                values.put("recording_mode", "9");
            } else {
                values.put("recording_mode", "7");
            }
        } else if (mCameraSettings.getSuperSlowMotionRecordingMode() == 2) {
            if (mSuperSlowMotionCount != 0) {
                values.put("recording_mode", "8");
            }
        }
        return false;
    }

    @Override
    public void onVideoSaved() {
    }

    /**
     * Starts a normal recording, resets the stable delay to 1200 ms and relabels the shutter;
     * focus moves to it unless touch exploration is on.
     */
    @Override
    public void startRecording() {
        Log.d(TAG, "startRecording");
        mRecordingManager.startVideoRecording();
        mStableCheckTime = STABLE_CHECK_INIT_DURATION;
        mBaseMenuController.getView(1).setTitle(mCameraContext.getContext().getString(R.string.stop));
        if (!mCameraContext.getGLContext().isTouchExplorationEnabled()) {
            mBaseMenuController.requestFocus(1);
        }
    }

    /**
     * For normal recordings, freezes the timer display at the counted seconds, e.g. 7 ticks show
     * 7000 ms. Then it dims the shutter (and the multi button for detection type 0), stops the
     * blink, turns detection off and asks the manager to stop; the RECORD_STOPPED event does the
     * rest.
     */
    @Override
    public void stopRecording() {
        Log.d(TAG, "stopRecording");
        if (!mIsBackgroundRecording) {
            mRecordingTimerIndicator.updateRecordingTime(mSystemTime * 1000L, mRecordingManager.getMaxRecordingTimeLimitInSecond());
        }

        mBaseMenuController.setDim(1, true);
        if (mCameraSettings.getSuperSlowMotionDetectionType() == 0) {
            mMultiButton.setDim(true);
        }
        mMultiButtonBlink.cancelAnimation();
        mMultiButtonBlink.setVisibility(4);
        enableSuperSlowMotionAutoDetect(false);
        mRecordingManager.stopVideoRecording();
    }

    /**
     * Tracks gravity with a low-pass filter and treats the rest as motion: the old estimate keeps
     * 80%, e.g. old 9.8 and reading 10.8 give 10.0 and a motion of 0.8. Any axis above the
     * threshold cancels a pending stable check; otherwise a check is queued after 1200 ms unless
     * one is pending or already passed. This path posts no shake messages.
     */
    private void checkStableStatusByAccelerometer(SensorEvent evt) {
        mGravityX = mGravityX * SPEED_THRESHOLD_ALPHA + (1 - SPEED_THRESHOLD_ALPHA) * evt.values[0];
        mGravityY = mGravityY * SPEED_THRESHOLD_ALPHA + (1 - SPEED_THRESHOLD_ALPHA) * evt.values[1];
        mGravityZ = mGravityZ * SPEED_THRESHOLD_ALPHA + (1 - SPEED_THRESHOLD_ALPHA) * evt.values[2];

        float speedX = Math.abs(evt.values[0] - mGravityX);
        float speedY = Math.abs(evt.values[1] - mGravityY);
        float speedZ = Math.abs(evt.values[2] - mGravityZ);
        // Background recordings use 0.48 and other recordings 0.5.
        float threshold = mIsBackgroundRecording ? SPEED_THRESHOLD_SINGLE : SPEED_THRESHOLD_MULTI;

        if (speedX > threshold || speedY > threshold || speedZ > threshold) {
            if (mSuperSlowMotionHandler.hasMessages(SHAKE_STABLE_MSG)) {
                mSuperSlowMotionHandler.removeMessages(SHAKE_STABLE_MSG);
            }
        } else if (!mSuperSlowMotionHandler.hasMessages(SHAKE_STABLE_MSG) && !mIsMotionDetectionAvailable) {
            mSuperSlowMotionHandler.sendEmptyMessageDelayed(SHAKE_STABLE_MSG, STEADY_CONDITION_CHECK_MSG_DELAY);
        }

    }

    /**
     * Classifies the reading by its strongest axis. Above 0.2 queues the intense-shake check,
     * above 0.12 the shake check, all below 0.08 the stable check after mStableCheckTime; each
     * branch first removes the competing checks so only the latest class can fire. E.g. (0.05,
     * 0.15, 0.01) takes the shake branch.
     */
    private void checkStableStatusByGyroscope(SensorEvent evt) {
        float shakeX = Math.abs(evt.values[0]);
        float shakeY = Math.abs(evt.values[1]);
        float shakeZ = Math.abs(evt.values[2]);

        if (shakeX > SHAKE_INTENSE_UNSTABLE_THRESHOLD || shakeY > SHAKE_INTENSE_UNSTABLE_THRESHOLD || shakeZ > SHAKE_INTENSE_UNSTABLE_THRESHOLD) {
            mSuperSlowMotionHandler.removeMessages(SHAKE_UNSTABLE_MSG);
            mSuperSlowMotionHandler.removeMessages(SHAKE_STABLE_MSG);

            if (!mSuperSlowMotionHandler.hasMessages(SHAKE_INTENSE_UNSTABLE_MSG) && !mIsMotionDetectionNotAvailable) {
                mSuperSlowMotionHandler.sendEmptyMessageDelayed(SHAKE_INTENSE_UNSTABLE_MSG, UNSTABLE_CHECK_DURATION);
            }
        } else if (shakeX > SHAKE_UNSTABLE_THRESHOLD || shakeY > SHAKE_UNSTABLE_THRESHOLD || shakeZ > SHAKE_UNSTABLE_THRESHOLD) {
            mSuperSlowMotionHandler.removeMessages(SHAKE_INTENSE_UNSTABLE_MSG);
            mSuperSlowMotionHandler.removeMessages(SHAKE_STABLE_MSG);

            if (!mSuperSlowMotionHandler.hasMessages(SHAKE_UNSTABLE_MSG) && !mIsMotionDetectionNotAvailable) {
                mSuperSlowMotionHandler.sendEmptyMessageDelayed(SHAKE_UNSTABLE_MSG, UNSTABLE_CHECK_DURATION);
            }
        } else if (shakeX < SHAKE_STABLE_THRESHOLD && shakeY < SHAKE_STABLE_THRESHOLD && shakeZ < SHAKE_STABLE_THRESHOLD) {
            mSuperSlowMotionHandler.removeMessages(SHAKE_INTENSE_UNSTABLE_MSG);
            mSuperSlowMotionHandler.removeMessages(SHAKE_UNSTABLE_MSG);
            if (!mSuperSlowMotionHandler.hasMessages(SHAKE_STABLE_MSG) && !mIsMotionDetectionAvailable) {
                mSuperSlowMotionHandler.sendEmptyMessageDelayed(SHAKE_STABLE_MSG, mStableCheckTime);
            }
        }
    }

    /**
     * Returns every view and flag this mode touched to its hidden, undimmed state; onInactivate
     * calls it last, after listeners are detached.
     */
    private void clear() {
        Log.d(TAG, "clear");
        mRecordingIndicatorGroup.setVisibility(4);
        hideFixedMotionDetectRectangle();
        hideSuperSlowMotionGuideToast();
        hideMovableMotionDetectRectangle();
        hideHelpGuide();
        mRecordingProgressCircle.hide();
        mIsTouchDisabled = false;
        mIsSuperSlowDisabled = false;
        mPreviousTorchValueIsAuto = false;

        mMultiButton.setDim(false);
        mBaseMenuController.setDim(1, false);
        mBaseMenuController.setDim(8, false);
        mMultiButton.cancelAnimation();
        mMultiButton.setVisibility(4);

        mMultiButtonBlink.cancelAnimation();
        mMultiButtonBlink.setVisibility(4);
        mMotionDetectImage.cancelAnimation();
        mMotionDetectRectangle.cancelAnimation();
        mMotionDetectRectangle.setVisibility(4);
        hideLowLightWarningToast();
        hideHelpGuide();
    }

    /**
     * Resets both counters and the thumbnail list after a recording mode 2 recording ends, and
     * undims the multi button for detection type 0.
     */
    private void clearSuperSlowMotionCount() {
        mSuperSlowMotionCount = 0;
        mSuperSlowMotionOperatingCount = 0;
        mSuperSlowThumbnailList.refresh();
        if (mCameraSettings.getSuperSlowMotionDetectionType() == 0) {
            mMultiButton.setDim(false);
        }
    }

    /**
     * Stops at the cap; a call at the cap dims the multi button instead for detection type 0. E.g.
     * 19 becomes 20 and the next call dims the button.
     */
    private void countSuperSlowMotion() {
        if (mSuperSlowMotionCount < MAX_SUPER_SLOW_MOTION_COUNT) {
            ++mSuperSlowMotionCount;
        } else if (mCameraSettings.getSuperSlowMotionDetectionType() == 0) {
            mMultiButton.setDim(true);
        }
    }

    /**
     * Caps at MAX_SUPER_SLOW_MOTION_COUNT, so further starts reuse the last thumbnail slot number.
     */
    private void countSuperSlowMotionOperating() {
        if (mSuperSlowMotionOperatingCount < MAX_SUPER_SLOW_MOTION_COUNT) {
            ++mSuperSlowMotionOperatingCount;
        }
    }

    /**
     * Attaching this as the engine's state callback is what makes onSuperSlowMotionStateChanged
     * run; recording stop detaches it, and activation, preview start and recording start attach it
     * again.
     */
    private void enableEngineCallbacksForRecording(boolean enable) {
        mEngine.getCallbackManager().setSuperSlowMotionStateCallback(!enable ? null : this);
    }

    /**
     * Attaches or detaches the preview, AF, brightness and shutter timer listeners together, so
     * the mode gets either all of these callbacks or none.
     */
    private void enableEngineEventListener(boolean enable) {
        if (enable) {
            mEngine.registerPreviewEventListener(this);
        } else {
            mEngine.unregisterPreviewEventListener(this);
        }
        mEngine.getAeAfManager().setAutoFocusEventListener(enable ? this : null);
        mEngine.getCallbackManager().setBrightnessValueListener(enable ? this : null);
        mEngine.getShutterTimerManager().setShutterTimerCaptureTriggerListener(!enable ? null : this);
    }

    /**
     * Sends the area inside the rectangle handles, shrunk on each side by a third of the vertex
     * area width, to the recording manager; e.g. handles 100 to 500 with a 60 px vertex width give
     * 120 to 480. Disabling sends a null region.
     */
    private void enableSuperSlowMotionAutoDetect(boolean enabled) {
        float edgeArea = GLContext.getDimension(R.dimen.rect_handler_vertex_area_width) / 3.0f;

        if (enabled) {
            int roiLeft = (int) (mMotionDetectRectangle.getHandleLeft() + edgeArea);
            int roiTop = (int) (mMotionDetectRectangle.getHandleTop() + edgeArea);
            int roiRight = (int) (mMotionDetectRectangle.getHandleRight() - edgeArea);
            int roiBottom = (int) (mMotionDetectRectangle.getHandleBottom() - edgeArea);

            Rect roiRect = (new Rect(roiLeft, roiTop, roiRight, roiBottom));

            Log.d(TAG, "enableSuperSlowMotionAutoDetect roi - " + roiRect.left + ", " + roiRect.top + ", " + roiRect.right + ", " + roiRect.bottom);
            mRecordingManager.enableSuperSlowMotionAutoDetect(true, roiRect);
            mMotionDetectEnabled = true;
        } else {
            Log.d(TAG, "enableSuperSlowMotionAutoDetect roi null");
            mRecordingManager.enableSuperSlowMotionAutoDetect(false, null);
            mMotionDetectEnabled = false;
        }
    }

    /**
     * Splits the saving time into PROGRESS_CIRCLE_STEP slices, adds the offset and caps at the
     * step count; e.g. 5000 ms, 100 steps and offset 2 give 50 ms a step, so 1000 ms elapsed is
     * step 22. With no saving time yet it returns 0.
     */
    private int getVideoSavingProgressedStep(long videoFileTime) {
        int tempTime = 0;
        if (mVideoSavingTime > 0) {
            tempTime = (int) (videoFileTime / ((float) mVideoSavingTime / PROGRESS_CIRCLE_STEP)) + PROGRESS_CIRCLE_STEP_OFFSET;
        }
        return tempTime > PROGRESS_CIRCLE_STEP ? PROGRESS_CIRCLE_STEP : tempTime;
    }

    private void handleSlowMotionRecordingCancelled() {
        mRecordingTimerIndicator.stop();
        updateRecordingLayout(RecordingManager.RecordingCommand.CANCEL_RECORDING);
    }

    /**
     * Ends the shutter progress wheel if shown before stopping the timer display and restoring the
     * layout.
     */
    private void handleSlowMotionRecordingStopped() {
        if (mBaseMenuController.isShutterProgressWheelVisible()) {
            mBaseMenuController.endShutterProgressWheel();
        }
        mRecordingTimerIndicator.stop();
        updateRecordingLayout(RecordingManager.RecordingCommand.STOP_RECORDING);
    }

    /**
     * Checks for null first and only changes visibility when the button is in the opposite state.
     */
    private void hideCAFButton() {
        if (mCAFButton != null && mCAFButton.getVisibility() == 0) {
            mCAFButton.setVisibility(4);
        }
    }

    private void hideFixedMotionDetectRectangle() {
        mMotionDetectGuideGroup.cancelAnimation();
        mMotionDetectGuideGroup.setVisibility(4);
    }

    private void hideHelpGuide() {
        mHelpGuideGroup.setVisibility(4);
        stopHelpGuideTimer();
    }

    private void hideLowLightWarningToast() {
        mLowLightWarningToast.setVisibility(4);
        mSuperSlowMotionHandler.removeMessages(HIDE_LOW_LIGHT_WARNING_TOAST_TIME_OUT_MSG);

    }

    /**
     * Leaves the rectangle in place but removes its handles and lets touches pass through it.
     */
    private void hideMovableMotionDetectRectangle() {
        mMotionDetectRectangle.hideRectHandles();
        mMotionDetectRectangle.setBypassTouch(true);
    }

    private void hideSuperSlowMotionGuideToast() {
        mSuperSlowMotionGuideToast.setVisibility(4);
    }

    /**
     * Grants control only once the recording file is at least one second old, then defers to the
     * manager; isStopRecordingAvailable below uses the same rule.
     */
    private boolean isMultiSuperSlowRecordingAvailable() {
        return (mRecordingManager.getCurrentRecordingFileTimeInSecond() < 1L) ? false : mRecordingManager.isRecordingControlAvailable();
    }

    private boolean isStartRecordingAvailable() {
        return mRecordingManager.getRecordingState() == RecordingManager.RecordingState.IDLE ||
                mRecordingManager.getRecordingState() == RecordingManager.RecordingState.RECORD_PREPARED;
    }

    private boolean isStopRecordingAvailable() {
        return (mRecordingManager.getCurrentRecordingFileTimeInSecond() < 1L) ? false : mRecordingManager.isRecordingControlAvailable();
    }

    /**
     * Refuses mode controls while a capture runs, touch is blocked, or a terminated or recorded
     * message is still pending in the handler; otherwise defers to the manager.
     */
    private boolean isSuperSlowMotionModeControlAvailable() {
        return (mCurrentSuperSlowMotionState != 2 && !mIsTouchDisabled && !mSuperSlowMotionHandler.hasMessages(TERMINATED_RECORDING_MSG)
                && !mSuperSlowMotionHandler.hasMessages(RECORDED_SUPER_SLOW_MSG)) ? mRecordingManager.isRecordingControlAvailable() : false;
    }

    private void makeAlphaOff50Animation(AnimationSet animationSet, int duration, Interpolator interpolator, long startOffset) {
        AlphaAnimation alphaAnim = new AlphaAnimation(1.0f, 0.5f);
        alphaAnim.setDuration(duration);
        alphaAnim.setInterpolator(interpolator);
        alphaAnim.setStartOffset(startOffset);
        animationSet.addAnimation(alphaAnim);
    }

    private void makeAlphaOffAnimation(AnimationSet animationSet, final int duration, final Interpolator effect) {
        animationSet.addAnimation(AnimationUtil.getAlphaOffAnimation(duration, effect));
    }

    private void makeAlphaOn50Animation(AnimationSet animationSet, int duration, Interpolator interpolator, long startOffset) {
        AlphaAnimation alphaAnim = new AlphaAnimation(0.5f, 1.0f);
        alphaAnim.setDuration(duration);
        alphaAnim.setInterpolator(interpolator);
        alphaAnim.setStartOffset(startOffset);
        animationSet.addAnimation(alphaAnim);
    }

    private void makeAlphaOnAnimation(AnimationSet animationSet, final int duration, final Interpolator effect) {
        animationSet.addAnimation(AnimationUtil.getAlphaOnAnimation(duration, effect));
    }

    /**
     * Fades between two percent opacities, reversing forever; e.g. 100 and 20 give alpha 1.0 down
     * to 0.2 and back until cancelled.
     */
    private void makeBlinkingAnimation(AnimationSet animationSet, float startOpacity, float endOpacity, long animationTime) {
        AlphaAnimation blinkAnim = new AlphaAnimation(startOpacity / ANIMATION_DETECT_GUIDE_RATIO_100, endOpacity / ANIMATION_DETECT_GUIDE_RATIO_100);
        blinkAnim.setDuration(animationTime);
        blinkAnim.setRepeatMode(Animation.REVERSE);
        blinkAnim.setRepeatCount(Animation.INFINITE);
        animationSet.addAnimation(blinkAnim);
    }

    /**
     * Hidden until a touch AF during a recording mode 2 recording; clicking it resets AE/AF/AWB
     * through onClick.
     */
    private void makeCAFButton() {
        mCAFButton = new GLButton(mCameraContext.getGLContext(), CAF_BUTTON_POS_X, CAF_BUTTON_POS_Y, R.drawable.camera_record_af_lock, R.drawable.camera_record_af_lock_pressed, 0, 0);
        mCAFButton.setMute(true);
        mCAFButton.setClickListener(this);
        mCAFButton.setRotatable(true);
        mCAFButton.setCenterPivot(true);
        mCAFButton.setRotateAnimation(true);
        mCAFButton.updateLayout();
        mCAFButton.setRippleDiameter(CAF_BUTTON_DIAMETER);
        mCAFButton.setTitle(mCameraContext.getContext().getString(R.string.F_AUTOFOCUS));

        mCAFButton.setVisibility(4);
        mViewLayout.addView(mCAFButton);
    }

    /**
     * Hidden until preview starts; clicks go to onClick, which opens the help menu.
     */
    private void makeHelpButton() {
        mHelpButton = new GLButton(mCameraContext.getGLContext(), HELP_BUTTON_POS_X, HELP_BUTTON_POS_Y, R.drawable.camera_ssm_ic_help, R.drawable.camera_ssm_ic_help_pressed, 0, 0);
        mHelpButton.setMute(true);
        mHelpButton.setClickable(true);
        mHelpButton.setClickListener(this);
        mHelpButton.setRotatable(true);
        mHelpButton.setCenterPivot(true);
        mHelpButton.setRotateAnimation(true);
        mHelpButton.enableRippleEffect(false);
        mHelpButton.setVisibility(4);
        mHelpButton.setTitle(GLContext.getString(R.string.Title_Help));
        mViewLayout.addView(mHelpButton);
    }

    /**
     * Builds an empty, hidden guide bubble; showHelpGuide(int) sizes and places it each time, so
     * the text set here is replaced before it is seen.
     */
    private void makeHelpGuide() {
        String tempBriefDescription = GLContext.getString(R.string.super_slow_motion_multi_auto_description);

        mHelpGuideGroup = new GLViewGroup(mCameraContext.getGLContext(), 0, 0, 0, 0);
        mHelpGuideGroup.setVisibility(4);
        mHelpGuideGroup.setNinePatchBackground(R.drawable.camera_toast_popup_02);
        mHelpGuideGroup.setRotatable(true);

        mHelpGuideText = new GLText(mCameraContext.getGLContext(), HELP_DESCRIPTION_INSIDE_MARGIN,
                HELP_DESCRIPTION_INSIDE_MARGIN, 0, 0, tempBriefDescription, false);
        mHelpGuideText.setTextFont(Util.getRobotoMedium());
        mHelpGuideText.setFontSize(HELP_TEXT_SIZE * mCameraContext.getFontScale());
        mHelpGuideText.setAlign(2, 2);
        mHelpGuideText.setStroke(true, GLContext.getInteger(R.integer.default_stroke_width), GLContext.getColor(R.color.half_alpha_text_stroke_color));
        mHelpGuideGroup.addView(mHelpGuideText);
        mViewLayout.addView(mHelpGuideGroup);
    }

    /**
     * Sizes the low light toast to its text and places it above BOTTOM_BASELINE_POS_Y, centred
     * across the screen. Left-tops for orientations 0, 1 and 3 are set separately, with the
     * rotated ones centred on the screen height.
     */
    private void makeLowLightWarningToast() {
        float maxSizableToastTextWidth;
        float lowLightWarningToastHeight, lowLightWarningToastTextWidth, lowLightWarningToastWidth, lowLightWarningToastX, lowLightWarningToastY,
                lowLightWarningToastTextY, lowLightWarningLandscapeMargin;
        float lowLightWarningLandscapeY = MOTION_DETECT_RECTANGLE_INIT_Y + MOTION_DETECT_RECTANGLE_INIT_SIZE / 2.0f;
        float lowLightWarningToastTextRows;
        float keepSteadyTextLandscapeMargin = KEEP_STEADY_LANDSCAPE_BOTTOM_MARGIN
                + GLContext.getDimension(R.dimen.indicator_rec_time_ratio_bottom_margin)
                + GLContext.getDimension(R.dimen.indicator_rec_time_height) * mCameraContext.getFontScale();

        maxSizableToastTextWidth = SCREEN_WIDTH - TOAST_SIDE_MARGIN * 2 - TOAST_INSIDE_SIDE_MARGIN * 2;


        float stringOneLineHeight = Util.getStringHeight(LOW_LIGHT_WARNING_TEXT, LOW_LIGHT_WARNING_TEXT_SIZE * mCameraContext.getFontScale(), Util.getRobotoMedium());
        lowLightWarningToastTextWidth = Util.getStringWidth(LOW_LIGHT_WARNING_TEXT, LOW_LIGHT_WARNING_TEXT_SIZE * mCameraContext.getFontScale(), Util.getRobotoMedium());

        lowLightWarningToastTextRows = GLText.measureRows(maxSizableToastTextWidth, LOW_LIGHT_WARNING_TEXT, LOW_LIGHT_WARNING_TEXT_SIZE * mCameraContext.getFontScale(), Util.getRobotoMedium());
        // Text that wraps is clamped to the widest allowed width and treated as exactly two rows,
        // even if measureRows reports more.
        if (lowLightWarningToastTextRows > 1.0f) {
            lowLightWarningToastTextWidth = maxSizableToastTextWidth;
            lowLightWarningToastTextRows = 2.0f;
        }

        lowLightWarningToastWidth = lowLightWarningToastTextWidth + TOAST_INSIDE_SIDE_MARGIN * 2;
        // Height grows by one line plus line spacing per extra row; with two rows it is the base
        // toast height plus one line and one spacing.
        lowLightWarningToastHeight = SUPER_SLOW_MOTION_TOAST_HEIGHT + (GLContext.getDimension(R.dimen.default_text_line_spacing) + stringOneLineHeight) * (lowLightWarningToastTextRows - 1);
        lowLightWarningToastX = (SCREEN_WIDTH - lowLightWarningToastWidth) / 2.0f;
        lowLightWarningToastY = BOTTOM_BASELINE_POS_Y - SUPER_SLOW_MOTION_TOAST_MARGIN - lowLightWarningToastHeight;
        lowLightWarningToastTextY = TOAST_INSIDE_SIDE_MARGIN;
        lowLightWarningLandscapeMargin = keepSteadyTextLandscapeMargin;


        mLowLightWarningToast = new GLViewGroup(mCameraContext.getGLContext(), lowLightWarningToastX, lowLightWarningToastY, lowLightWarningToastWidth, lowLightWarningToastHeight);
        mLowLightWarningToast.setClipping(false);
        mLowLightWarningToast.setRotatable(true);
        mLowLightWarningToast.setCenterPivot(false);
        mLowLightWarningToast.setLeftTop(0, lowLightWarningToastX, lowLightWarningToastY);
        mLowLightWarningToast.setLeftTop(1, lowLightWarningLandscapeMargin, (SCREEN_HEIGHT + lowLightWarningToastWidth) / 2.0f);
        mLowLightWarningToast.setLeftTop(3, lowLightWarningLandscapeMargin + lowLightWarningToastHeight, (SCREEN_HEIGHT - lowLightWarningToastWidth) / 2.0f);
        mLowLightWarningToast.setVisibility(4);
        mLowLightWarningToast.setNinePatchBackground(R.drawable.camera_blur_text_bg);
        mLowLightWarningToast.setAnimationEventListener(this);

        mLowLightWarningToastText = new GLText(mCameraContext.getGLContext(), lowLightWarningToastTextY, 0, lowLightWarningToastTextWidth, lowLightWarningToastHeight, LOW_LIGHT_WARNING_TEXT, false);
        mLowLightWarningToastText.setColor(GLContext.getColor(R.color.recording_auto_detect_color));
        mLowLightWarningToastText.setTitle(LOW_LIGHT_WARNING_TEXT);
        mLowLightWarningToastText.setTextFont(Util.getRobotoMedium());
        mLowLightWarningToastText.setFontSize(LOW_LIGHT_WARNING_TEXT_SIZE * mCameraContext.getFontScale());
        mLowLightWarningToastText.setAlign(2, 2);
        mLowLightWarningToastText.setStroke(true, GLContext.getInteger(R.integer.default_stroke_width), GLContext.getColor(R.color.half_alpha_text_stroke_color));
        mLowLightWarningToastText.setVisibility(0);
        mLowLightWarningToast.addView(mLowLightWarningToastText);
        mViewLayout.addView(mLowLightWarningToast);
    }

    /**
     * Builds two overlaid pieces: the draggable, growable RectHandler with a locked aspect ratio,
     * bounded between the preview top and the shortcut strip, and a touch-transparent guide group
     * holding the tinted detect image, which onMove keeps matched to the handles.
     */
    private void makeMotionDetectRectangle() {
        float initialRectSize = MOTION_DETECT_RECTANGLE_INIT_SIZE;
        float maxRectSize = SCREEN_WIDTH;

        // Motion detection area
        mMotionDetectRectangle = new RectHandler(mCameraContext);
        mMotionDetectRectangle.setNinePatchHandle(R.drawable.camera_super_slow_handler,
                R.drawable.camera_super_slow_handler_pressed_l_t,
                R.drawable.camera_super_slow_handler_pressed_r_t,
                R.drawable.camera_super_slow_handler_pressed_l_b,
                R.drawable.camera_super_slow_handler_pressed_r_b);

        mMotionDetectRectangle.setPosition(MOTION_DETECT_RECTANGLE_INIT_X, MOTION_DETECT_RECTANGLE_INIT_Y, initialRectSize, initialRectSize);
        mMotionDetectRectangle.setMaxSize(maxRectSize, maxRectSize);
        mMotionDetectRectangle.setMinSize(MOTION_DETECT_MIN_SIZE, MOTION_DETECT_MIN_SIZE);
        // Bounds run from the preview top to the shortcut strip across the full width, so the
        // square can grow up to the screen width set by setMaxSize.
        mMotionDetectRectangle.setMaxBound(0, (int) SUPER_SLOW_PREVIEW_TOP_MARGIN, SCREEN_WIDTH, (int) SUPER_SLOW_PREVIEW_BOTTOM_MARGIN);
        mMotionDetectRectangle.setonHandlerMoveListener(this);
        mMotionDetectRectangle.setRectHandlerClickListener(this);
        mMotionDetectRectangle.setDragSensitivity(0);
        mMotionDetectRectangle.setObjectTag("AUTO_DETECT_RECT");
        mMotionDetectRectangle.setVisibility(4);
        mMotionDetectRectangle.hideRectHandles();
        mMotionDetectRectangle.hideBoundaryRect();
        mMotionDetectRectangle.setDraggable(true);
        mMotionDetectRectangle.setGrowable(true);
        mMotionDetectRectangle.setBypassTouch(false);
        mMotionDetectRectangle.setAspectRatioLocked(true);
        mViewLayout.addView(mMotionDetectRectangle);

        mMotionDetectGuideGroup = new GLViewGroup(mCameraContext.getGLContext(), 0, 0, MOTION_DETECT_RECTANGLE_INIT_SIZE, MOTION_DETECT_RECTANGLE_INIT_SIZE);
        mMotionDetectGuideGroup.moveBaseLayoutAbsolute(MOTION_DETECT_RECTANGLE_INIT_X, MOTION_DETECT_RECTANGLE_INIT_Y);
        mMotionDetectGuideGroup.setSize(MOTION_DETECT_RECTANGLE_INIT_SIZE, MOTION_DETECT_RECTANGLE_INIT_SIZE);
        mMotionDetectGuideGroup.setBypassTouch(true);
        mMotionDetectGuideGroup.setVisibility(4);

        mMotionDetectImage = new GLNinePatch(mCameraContext.getGLContext(), 0, 0, R.drawable.camera_superslow_focus_detect);

        mMotionDetectImage.setTint(GLContext.getColor(R.color.recording_auto_detect_color));
        mMotionDetectImage.setSize(MOTION_DETECT_RECTANGLE_INIT_SIZE, MOTION_DETECT_RECTANGLE_INIT_SIZE);
        mMotionDetectImage.setAnimationEventListener(this);
        mMotionDetectImage.setBypassTouch(true);
        mMotionDetectImage.setVisibility(0);
        mMotionDetectGuideGroup.addView(mMotionDetectImage);

        mViewLayout.addView(mMotionDetectGuideGroup);
    }

    /**
     * Full-width thumbnail strip placed above the record time area, sized for
     * MAX_SUPER_SLOW_MOTION_COUNT entries and hidden until a recording mode 2 recording starts.
     */
    private void makeMultiCountGroup() {
        float thumbnailGroupWidth = SCREEN_WIDTH;
        float thumbnailGroupHeight = GLContext.getDimension(R.dimen.recording_super_slow_progress_count_image_height);
        float thumbnailGroupX, thumbnailGroupY;

        thumbnailGroupX = (SCREEN_WIDTH - thumbnailGroupWidth) / 2.0f;
        thumbnailGroupY = SCREEN_HEIGHT - BASE_MENU_GROUP_HEIGHT - RECORDING_REC_TIME_AREA_HEIGHT - SUPER_SLOW_THUMBNAIL_LIST_BOTTOM_MARGIN - thumbnailGroupHeight;

        mSuperSlowThumbnailList = new SuperSlowThumbnailList(mCameraContext, thumbnailGroupX, thumbnailGroupY, thumbnailGroupWidth, thumbnailGroupHeight, MAX_SUPER_SLOW_MOTION_COUNT);
        mSuperSlowThumbnailList.setRotatable(false);
        mSuperSlowThumbnailList.setVisibility(4);

        mViewLayout.addView(mSuperSlowThumbnailList);
    }

    /**
     * Places the multi button just right of the centre button plus the inside margin, vertically
     * centred in the controller group.
     */
    private void makeMultiShotButton() {
        float multiShotButtonX, multiShotButtonY, multiShotButtonCenterX, multiShotButtonCenterY, multiShotButtonBlinkX, multiShotButtonBlinkY;

        multiShotButtonX = (SCREEN_WIDTH + CENTER_BUTTON_SIZE) / 2.0f + GLContext.getDimension(R.dimen.base_menu_inside_button_margin);
        multiShotButtonY = (mRecordingControllerGroup.getHeight() - MULTI_BUTTON_SIZE) / 2.0f;
        multiShotButtonCenterX = multiShotButtonX + MULTI_BUTTON_SIZE / 2.0f;
        multiShotButtonCenterY = multiShotButtonY + MULTI_BUTTON_SIZE / 2.0f;
        // Centres the larger blink image on the button's centre; e.g. a 100 px button and a 140 px
        // blink put the blink 20 px up and left of the button.
        multiShotButtonBlinkX = multiShotButtonCenterX - MULTI_BUTTON_BLINK_SIZE / 2.0f;
        multiShotButtonBlinkY = multiShotButtonCenterY - MULTI_BUTTON_BLINK_SIZE / 2.0f;

        mMultiButtonBlink = new GLImage(mCameraContext.getGLContext(), multiShotButtonBlinkX, multiShotButtonBlinkY, MULTI_BUTTON_BLINK_SIZE, MULTI_BUTTON_BLINK_SIZE,
                true, R.drawable.camera_main_btn_02_super_slow_bg);
        mMultiButtonBlink.setRotatable(false);
        mMultiButtonBlink.setVisibility(4);
        mMultiButtonBlink.setAnimationEventListener(this);
        mRecordingControllerGroup.addView(mMultiButtonBlink);

        mMultiButton = new GLButton(mCameraContext.getGLContext(), multiShotButtonX, multiShotButtonY, MULTI_BUTTON_SIZE, MULTI_BUTTON_SIZE, R.drawable.camera_main_btn_02_super_slow,
                R.drawable.camera_main_btn_02_super_slow, 0, true);
        mMultiButton.setMute(true);
        mMultiButton.setTouchListener(this);
        mMultiButton.setKeyListener(this);
        mMultiButton.setRotatable(true);
        mMultiButton.setCenterPivot(true);
        mMultiButton.setRotateAnimation(true);
        mMultiButton.enableRippleEffect(false);
        mMultiButton.setTitle(mCameraContext.getContext().getString(R.string.SM_SUPER_SLOW_VIDEO));

        mMultiButton.setVisibility(4);
        mRecordingControllerGroup.addView(mMultiButton);
    }

    private void makeProgressCircle() {
        mRecordingProgressCircle = new ProgressCircle(mCameraContext, SHUTTER_BUTTON_POS_X, 0, CENTER_BUTTON_SIZE, CENTER_BUTTON_SIZE, PROGRESS_CIRCLE_STEP);
        mRecordingProgressCircle.setVisibility(4);
        mRecordingControllerGroup.addView(mRecordingProgressCircle);
    }

    /**
     * Builds the REC dot and label group, centred with the icon and margin to the label's left,
     * and the on-screen recording timer.
     */
    private void makeRecordingIndicator() {
        float recordingIndicatorWidth;
        float recordingIndicatorTextWidth, recordingIndicatorTextX, recordingIndicatorTextY, singleRecordingLandscapeBottomMargin;

        recordingIndicatorTextWidth = Util.getStringWidth(GLContext.getString(R.string.on_recording),
                RECORDING_REC_TIME_TEXT_SIZE * mCameraContext.getFontScale(), Util.getRobotoRegular());

        recordingIndicatorWidth = RECORDING_REC_ICON_SIZE + recordingIndicatorTextWidth + RECORDING_REC_TIME_TEXT_MARGIN_X;
        recordingIndicatorTextX = (SCREEN_WIDTH - recordingIndicatorTextWidth) / 2.0f - RECORDING_REC_TIME_TEXT_MARGIN_X - RECORDING_REC_ICON_SIZE;
        recordingIndicatorTextY = SCREEN_HEIGHT - RECORDING_REC_TIME_BOTTOM_MARGIN -
                RECORDING_REC_TIME_AREA_HEIGHT + (RECORDING_REC_TIME_AREA_HEIGHT - RECORDING_REC_ICON_SIZE) / 2.0f;
        singleRecordingLandscapeBottomMargin = GLContext.getDimension(R.dimen.indicator_rec_time_ratio_bottom_margin);

        // 'REC' text next to red dot
        mRecordingIndicatorGroup = new GLViewGroup(mCameraContext.getGLContext(), recordingIndicatorTextX, recordingIndicatorTextY, recordingIndicatorWidth,
                RECORDING_REC_TIME_TEXT_HEIGHT * mCameraContext.getFontScale());
        mRecordingIndicatorGroup.setClipping(false);
        mRecordingIndicatorGroup.setVisibility(4);
        mRecordingIndicatorGroup.setRotatable(true);
        mRecordingIndicatorGroup.setLeftTop(0, recordingIndicatorTextX, recordingIndicatorTextY);
        mRecordingIndicatorGroup.setLeftTop(1, singleRecordingLandscapeBottomMargin, (SCREEN_HEIGHT + recordingIndicatorTextWidth) / 2.0f + RECORDING_REC_TIME_TEXT_MARGIN_X + RECORDING_REC_ICON_SIZE);
        mRecordingIndicatorGroup.setLeftTop(3, RECORDING_REC_TIME_TEXT_HEIGHT + singleRecordingLandscapeBottomMargin, (SCREEN_HEIGHT - recordingIndicatorTextWidth) / 2.0f - RECORDING_REC_TIME_TEXT_MARGIN_X - RECORDING_REC_ICON_SIZE);

        GLImage recordIndicator = new GLImage(mCameraContext.getGLContext(), 0, (RECORDING_REC_TIME_TEXT_HEIGHT * mCameraContext.getFontScale() - RECORDING_REC_ICON_SIZE) / 2, RECORDING_REC_ICON_SIZE, RECORDING_REC_ICON_SIZE,
                true, R.drawable.camera_record_ic_rec);
        mRecordingIndicatorGroup.addView(recordIndicator);

        GLText recordIndicatorText = new GLText(mCameraContext.getGLContext(), RECORDING_REC_ICON_SIZE + RECORDING_REC_TIME_TEXT_MARGIN_X, 0,
                recordingIndicatorTextWidth, RECORDING_REC_TIME_TEXT_HEIGHT * mCameraContext.getFontScale(), GLContext.getString(R.string.on_recording), RECORDING_REC_TIME_TEXT_SIZE * mCameraContext.getFontScale());
        recordIndicatorText.setClipping(false);
        recordIndicatorText.setTextFont(Util.getRobotoRegular());
        recordIndicatorText.setStroke(true, GLContext.getInteger(R.integer.recording_time_text_stroke_width), GLContext.getColor(R.color.half_alpha_text_stroke_color));
        recordIndicatorText.setShadowVisibility(false);
        recordIndicatorText.setAlign(2, 2);
        mRecordingIndicatorGroup.addView(recordIndicatorText);
        mViewLayout.addView(mRecordingIndicatorGroup);

        // Timer area spans from the preview top down to the guide's bottom plus its top gap again;
        // e.g. preview top 200, guide top 540 and size 400 give 200 + 680 + 400 = 1280.
        final Rect rect = new Rect(0, (int) SUPER_SLOW_PREVIEW_TOP_MARGIN, SCREEN_WIDTH, (int) (SUPER_SLOW_PREVIEW_TOP_MARGIN
                + (MOTION_DETECT_RECTANGLE_INIT_Y - SUPER_SLOW_PREVIEW_TOP_MARGIN) * 2 + MOTION_DETECT_RECTANGLE_INIT_SIZE));
        mRecordingTimerIndicator = new RecordingTimerIndicator(mCameraContext, rect);
        mViewLayout.addView(mRecordingTimerIndicator);
    }

    /**
     * Percent scales are divided by 100. For rotatable views the pivot is the view centre worked
     * out from the left-top stored for the last orientation; orientations 1 and 3 swap width and
     * height and flip signs, e.g. orientation 1 with left-top (50, 900) and a 200x100 view gives
     * pivot (100, 800). Other views use AnimationUtil's scale animation.
     */
    private void makeScaleAnimation(AnimationSet animationSet, GLView glView, float startScale, float endScale, int duration, Interpolator interpolator, int startOffset) {
        if (glView.getRotatable()) {
            float[] param = glView.getLeftTop(GLContext.getLastOrientation());

            float pivotX;
            float pivotY;

            switch (GLContext.getLastOrientation()) {
                case 1:
                    pivotX = param[0] + glView.getHeight() / 2.0f;
                    pivotY = param[1] - glView.getWidth() / 2.0f;
                    break;
                case 3:
                    pivotX = param[0] - glView.getHeight() / 2.0f;
                    pivotY = param[1] + glView.getWidth() / 2.0f;
                    break;
                default:
                    pivotX = param[0] + glView.getWidth() / 2.0f;
                    pivotY = param[1] + glView.getHeight() / 2.0f;
                    break;
            }

            ScaleAnimation scaleAnim = new ScaleAnimation(startScale / ANIMATION_DETECT_GUIDE_RATIO_100, endScale / ANIMATION_DETECT_GUIDE_RATIO_100,
                    startScale / ANIMATION_DETECT_GUIDE_RATIO_100, endScale / ANIMATION_DETECT_GUIDE_RATIO_100,
                    ScaleAnimation.ABSOLUTE, pivotX,
                    ScaleAnimation.ABSOLUTE, pivotY);
            // With ABSOLUTE pivots, the sizes given to initialize do not move the pivot; the
            // animation still needs initialize before it runs.
            scaleAnim.initialize((int) glView.getWidth(), (int) glView.getHeight(), (int) glView.getWidth(), (int) glView.getHeight());
            scaleAnim.setInterpolator(interpolator);
            scaleAnim.setStartOffset(startOffset);
            scaleAnim.setDuration(duration);
            animationSet.addAnimation(scaleAnim);
        } else {
            animationSet.addAnimation(AnimationUtil.getScaleAnimation(startScale / ANIMATION_DETECT_GUIDE_RATIO_100, endScale / ANIMATION_DETECT_GUIDE_RATIO_100,
                    startScale / ANIMATION_DETECT_GUIDE_RATIO_100, endScale / ANIMATION_DETECT_GUIDE_RATIO_100,
                    glView, interpolator, duration, startOffset));

        }
    }

    private void makeSuperSlowMotionGuideToast() {
        mSuperSlowMotionGuideToast = new SuperSlowMotionGuide(mCameraContext);
        mSuperSlowMotionGuideToast.setAnimationEventListener(this);
        mViewLayout.addView(mSuperSlowMotionGuideToast);
    }

    /**
     * For detection type 0 it cancels a running background recording first, then reconnects the
     * engine and resets AF and AE/AWB.
     */
    private void prepareRecording() {
        if (mCameraSettings.getSuperSlowMotionDetectionType() == 0) {
            if (mIsBackgroundRecording) {
                stopBackgroundRecording();
            }
        }
        mEngine.reconnectMaker();
        mRecordingManager.resetAfTrigger();
        mEngine.getAeAfManager().resetAeAfAwb();
    }

    /**
     * Replaces any pending hide, so the guide stays 6 s after the latest show.
     */
    private void restartHelpGuideTimer() {
        mSuperSlowMotionHandler.removeMessages(HIDE_HELP_GUIDE_TIME_OUT_MSG);
        mSuperSlowMotionHandler.sendEmptyMessageDelayed(HIDE_HELP_GUIDE_TIME_OUT_MSG, HIDE_HELP_GUIDE_TIMER_DELAY);
    }

    /**
     * Drops a pending stable check and allows a new one to be queued; the intense-shake flag is
     * left as it is.
     */
    private void restartMotionDetection() {
        Log.d(TAG, "restartMotionDetection");
        if (mSuperSlowMotionHandler.hasMessages(SHAKE_STABLE_MSG)) {
            mSuperSlowMotionHandler.removeMessages(SHAKE_STABLE_MSG);
        }

        mIsMotionDetectionAvailable = false;
    }

    /**
     * Replaces any pending hide, so the toast stays 1.5 s after the latest show.
     */
    private void restartRecordingGuideToastTimer() {
        mSuperSlowMotionHandler.removeMessages(HIDE_RECORDING_GUIDE_TOAST_MSG);
        mSuperSlowMotionHandler.sendEmptyMessageDelayed(HIDE_RECORDING_GUIDE_TOAST_MSG, HIDE_RECORDING_GUIDE_TOAST_MSG_DELAY);
    }

    /**
     * At the cap the multi button stays dimmed even when undimming, so no clip past
     * MAX_SUPER_SLOW_MOTION_COUNT can start from it; views 1 and 8 follow the flag.
     */
    private void setDimRecordingControllerButtons(boolean set) {
        Log.d(TAG, "setDimRecordingControllerButtons : " + set);
        if (mCameraSettings.getSuperSlowMotionRecordingMode() == 2 && mCameraSettings.getSuperSlowMotionDetectionType() == 0) {
            if (mSuperSlowMotionCount < MAX_SUPER_SLOW_MOTION_COUNT) {
                mMultiButton.setDim(set);
            } else {
                mMultiButton.setDim(true);
            }
        }
        mBaseMenuController.setDim(1, set);
        mBaseMenuController.setDim(8, set);
    }

    private void showCAFButton() {
        if (mCAFButton != null && mCAFButton.getVisibility() == 4) {
            mCAFButton.setVisibility(0);
        }
    }

    private void showFixedMotionDetectRectangle() {
        if (mCameraSettings.getSuperSlowMotionDetectionType() == 1) {
            mMotionDetectGuideGroup.setVisibility(0);
        }
    }

    /**
     * Picks the text, measures it and resizes the rotatable bubble before showing it; when the
     * wifi display limit applies and a display is connected, HELP_GUIDE_SINGLE_MANUAL shows the
     * restriction text instead.
     */
    private void showHelpGuide(int guideId) {
        String briefDescription;

        switch (guideId) {
            case HELP_GUIDE_SINGLE_AUTO:
                briefDescription = GLContext.getString(R.string.super_slow_motion_single_auto_description);
                break;
            case HELP_GUIDE_SINGLE_MANUAL:
                // Looked up at each call, so a connection made after activation still changes the
                // text.
                if (Feature.LIMITATION_SUPER_SLOWMOTION_DURING_SMARTVIEW && Util.isWifiDisplayConnected(mCameraContext.getContext())) {
                    briefDescription = GLContext.getString(R.string.super_slow_motion_cant_use_ps_while_using_smart_view);
                } else {
                    briefDescription = GLContext.getString(R.string.super_slow_motion_single_manual_description);
                }
                break;
            case HELP_GUIDE_MULTI_AUTO:
                briefDescription = GLContext.getString(R.string.super_slow_motion_multi_auto_description);
                break;
            case HELP_GUIDE_MULTI_MANUAL:
                briefDescription = GLContext.getString(R.string.super_slow_motion_multi_manual_description);
                break;
            case HELP_GUIDE_SAVING_VIDEO:
                briefDescription = GLContext.getString(R.string.record_saving_warning);
                break;
            default:
                briefDescription = GLContext.getString(R.string.super_slow_motion_single_auto_description);
                break;
        }
        float recordingHelpTextWidth, maxSizableHelpTextWidth, recordingHelpTextHeight,
                recordingHelpGroupWidth, recordingHelpGroupHeight, recordingHelpTextX, recordingHelpTextY;

        float stringOneLineHeight;
        float recordingHelpTextRows;

        maxSizableHelpTextWidth = SCREEN_WIDTH - HELP_TEXT_SIZE_MARGIN * 2 - HELP_DESCRIPTION_INSIDE_MARGIN * 2;

        stringOneLineHeight = Util.getStringHeight(briefDescription, HELP_TEXT_SIZE * mCameraContext.getFontScale(), Util.getRobotoRegular());
        recordingHelpTextRows = GLText.measureRows(maxSizableHelpTextWidth, briefDescription, HELP_TEXT_SIZE * mCameraContext.getFontScale(), Util.getRobotoRegular());
        // Width rule: for text with line breaks, the widest line unless any line wraps, which
        // takes the maximum width; otherwise the maximum width when the text wraps, else the
        // text's own width.
        if (briefDescription.contains("\n")) {
            String[] temp = briefDescription.split("\n");
            recordingHelpTextWidth = 0;

            for (String tempStr : temp) {
                if (GLText.measureRows(maxSizableHelpTextWidth, tempStr, HELP_TEXT_SIZE * mCameraContext.getFontScale(), Util.getRobotoRegular()) > 1) {
                    recordingHelpTextWidth = maxSizableHelpTextWidth;
                    break;
                } else if (Util.getStringWidth(tempStr, HELP_TEXT_SIZE * mCameraContext.getFontScale()) > recordingHelpTextWidth) {
                    recordingHelpTextWidth = Util.getStringWidth(tempStr, HELP_TEXT_SIZE * mCameraContext.getFontScale());
                }
            }
        } else if (recordingHelpTextRows > 1) {
            recordingHelpTextWidth = SCREEN_WIDTH - HELP_TEXT_SIZE_MARGIN * 2 - HELP_DESCRIPTION_INSIDE_MARGIN * 2;
        } else {
            recordingHelpTextWidth = Util.getStringWidth(briefDescription, HELP_TEXT_SIZE * mCameraContext.getFontScale(), Util.getRobotoRegular());
        }

        // Inner margins are added to the text box and again to the group, so the group is four
        // margins taller than the rows; e.g. 2 rows of 40 px, spacing 10 and margin 12 give text
        // 114 and group 138.
        recordingHelpTextHeight = recordingHelpTextRows * stringOneLineHeight +
                GLContext.getDimension(R.dimen.default_text_line_spacing) * (recordingHelpTextRows - 1) +
                HELP_DESCRIPTION_INSIDE_MARGIN * 2;

        recordingHelpGroupWidth = recordingHelpTextWidth + HELP_DESCRIPTION_INSIDE_MARGIN * 2;
        recordingHelpGroupHeight = recordingHelpTextHeight + HELP_DESCRIPTION_INSIDE_MARGIN * 2;

        recordingHelpTextX = (SCREEN_WIDTH - recordingHelpGroupWidth) / 2.0f;
        recordingHelpTextY = SHOOTING_MODE_SHORTCUT_POS_Y -
                HELP_DESCRIPTION_BOTTOM_MARGIN - recordingHelpGroupHeight;

        // The text is hidden while it is resized and laid out, then both are made visible
        // together.
        mHelpGuideText.setVisibility(4);
        mHelpGuideGroup.setSize(recordingHelpGroupWidth, recordingHelpGroupHeight);
        mHelpGuideGroup.setLeftTop(0, recordingHelpTextX, recordingHelpTextY);
        mHelpGuideGroup.setLeftTop(1, HELP_DESCRIPTION_LANDSCAPE_BOTTOM_MARGIN, (SCREEN_HEIGHT + recordingHelpGroupWidth) / 2.0f);
        mHelpGuideGroup.setLeftTop(3, HELP_DESCRIPTION_LANDSCAPE_BOTTOM_MARGIN + recordingHelpGroupHeight, (SCREEN_HEIGHT - recordingHelpGroupWidth) / 2.0f);

        mHelpGuideText.setSize(recordingHelpTextWidth, recordingHelpTextHeight);
        mHelpGuideText.setText(briefDescription);
        mHelpGuideGroup.updateLayout();
        mHelpGuideText.updateLayout();
        mHelpGuideText.setVisibility(0);
        mHelpGuideGroup.setVisibility(0);
    }

    /**
     * Shows the automatic guide once per activation, only when the low light toast, guide toast
     * and help menu are all hidden and detection type isn't 0; recording mode 1 picks
     * HELP_GUIDE_SINGLE_AUTO and any other HELP_GUIDE_MULTI_AUTO. Starts the 6 s hide timer.
     */
    private void showHelpGuide() {
        if (mIsHelpGuideAvailable && !mLowLightWarningToast.isVisible() && !mSuperSlowMotionGuideToast.isVisible()
                && !mMenuManager.isActive(MenuManager.MenuId.SUPER_SLOW_MOTION_HELP) && mCameraSettings.getSuperSlowMotionDetectionType() != 0) {
            if (mCameraSettings.getSuperSlowMotionRecordingMode() == 1) {
                showHelpGuide(HELP_GUIDE_SINGLE_AUTO);
            } else {
                showHelpGuide(HELP_GUIDE_MULTI_AUTO);
            }
            mIsHelpGuideAvailable = false;
            restartHelpGuideTimer();
        }
    }

    /**
     * Replaces the help guide with the warning and hides it 3 s later; skipped while the guide
     * toast or help menu is visible, in which case the once-only flag stays clear and a later
     * brightness value can try again.
     */
    private void showLowLightWarningToast() {
        if (!mSuperSlowMotionGuideToast.isVisible() && !mMenuManager.isActive(MenuManager.MenuId.SUPER_SLOW_MOTION_HELP)) {
            hideHelpGuide();
            mLowLightWarningToast.setVisibility(0);
            mSuperSlowMotionHandler.sendEmptyMessageDelayed(HIDE_LOW_LIGHT_WARNING_TOAST_TIME_OUT_MSG, HIDE_LOW_LIGHT_WARNING_TOAST_TIME_OUT_MSG_DELAY);
            mIsLowLightWarningToastDisplayed = true;
        }
    }

    /**
     * Scales the guide toast up to 110% while fading it in, then from 100% toward 90% after the
     * first part's duration; onAnimationEnd clears the image tint when this set ends.
     */
    private void showMotionDetectButtonAnimation() {
        mMotionDetectButtonAnimationSet = new AnimationSet(false);
        makeScaleAnimation(mMotionDetectButtonAnimationSet, mSuperSlowMotionGuideToast, ANIMATION_DETECT_BUTTON_RATIO_100,
                ANIMATION_DETECT_BUTTON_SCALE_EFFECT_UP_RATIO, GLContext.getInteger(R.integer.animation_duration_detect_button_coloring), new SineInOut60(), 0);
        makeAlphaOnAnimation(mMotionDetectButtonAnimationSet, GLContext.getInteger(R.integer.animation_duration_detect_button_coloring), new SineInOut33());
        makeScaleAnimation(mMotionDetectButtonAnimationSet, mSuperSlowMotionGuideToast, ANIMATION_DETECT_BUTTON_RATIO_100, ANIMATION_DETECT_BUTTON_SCALE_EFFECT_DOWN_RATIO,
                GLContext.getInteger(R.integer.animation_duration_detect_button_colored), new SineInOut80(), GLContext.getInteger(R.integer.animation_duration_detect_button_coloring));
        mSuperSlowMotionGuideToast.setAnimation(mMotionDetectButtonAnimationSet);
        mSuperSlowMotionGuideToast.startAnimation();
    }

    /**
     * Fades the detect image in and keeps the end state; onAnimationEnd reacts only to the
     * fade-out set, so no chain starts from this one.
     */
    private void showMotionDetectImageInitAnimation() {
        mRecordingStopShowDetectGuideAnimationSet = new AnimationSet(false);
        makeAlphaOnAnimation(mRecordingStopShowDetectGuideAnimationSet, GLContext.getInteger(R.integer.animation_duration_detect_guide_recording), new SineInOut33());
        mRecordingStopShowDetectGuideAnimationSet.setFillAfter(true);
        mMotionDetectImage.setAnimation(mRecordingStopShowDetectGuideAnimationSet);
        mMotionDetectImage.startAnimation();
    }

    private void showMotionDetectRectangleAnimation() {
        mMotionDetectImageDetectionOnButtonScaleAnimationSet = new AnimationSet(false);

        makeAlphaOnAnimation(mMotionDetectImageDetectionOnButtonScaleAnimationSet, GLContext.getInteger(R.integer.animation_duration_detect_image_detect_type_on) +
                GLContext.getInteger(R.integer.animation_duration_detect_image_detect_type_on), new SineInOut33());

        makeScaleAnimation(mMotionDetectImageDetectionOnButtonScaleAnimationSet, mMotionDetectImage, ANIMATION_DETECT_GUIDE_RATIO_100,
                ANIMATION_DETECT_IMAGE_DETECT_TYPE_ON_DOWN_RATIO, GLContext.getInteger(R.integer.animation_duration_detect_image_detect_type_on), new SineInOut33(), 0);

        makeScaleAnimation(mMotionDetectImageDetectionOnButtonScaleAnimationSet, mMotionDetectImage, ANIMATION_DETECT_GUIDE_RATIO_100,
                ANIMATION_DETECT_IMAGE_DETECT_TYPE_ON_UP_RATIO, GLContext.getInteger(R.integer.animation_duration_detect_image_detect_type_on), new SineInOut33(),
                GLContext.getInteger(R.integer.animation_duration_detect_image_detect_type_on));

        mMotionDetectImageDetectionOnButtonScaleAnimationSet.setFillAfter(true);
        mMotionDetectRectangle.setAnimation(mMotionDetectImageDetectionOnButtonScaleAnimationSet);
        mMotionDetectRectangle.startAnimation();
    }

    /**
     * Shows the rectangle and shrinks it from 150% to 100% as an entry, keeping the end state.
     */
    private void showMotionDetectRectangleInitAnimation() {
        mMotionDetectRectangle.setVisibility(0, false);
        mDetectGuideInitAnimationSet = new AnimationSet(false);
        makeScaleAnimation(mDetectGuideInitAnimationSet, mMotionDetectGuideGroup, ANIMATION_DETECT_GUIDE_INIT_RATIO, ANIMATION_DETECT_GUIDE_RATIO_100,
                GLContext.getInteger(R.integer.animation_duration_detect_guide_show), new SineInOut90(), 0);
        mDetectGuideInitAnimationSet.setFillAfter(true);
        mMotionDetectRectangle.setAnimation(mDetectGuideInitAnimationSet, false);
        mMotionDetectRectangle.startAnimation();
    }

    /**
     * Only detection type 1 gets visible handles and touch on the rectangle.
     */
    private void showMovableMotionDetectRectangle() {
        if (mCameraSettings.getSuperSlowMotionDetectionType() == 1) {
            mMotionDetectRectangle.showRectHandles();
            mMotionDetectRectangle.setBypassTouch(false);
        }
    }

    /**
     * In recording mode 1 the toast hides itself after 1.5 s; in recording mode 2 it stays until
     * another call hides it.
     */
    private void showRecordingCompletedToast() {
        mSuperSlowMotionGuideToast.show(GLContext.getString(R.string.recording_completed), false);
        if (mCameraSettings.getSuperSlowMotionRecordingMode() == 1) {
            restartRecordingGuideToastTimer();
        }
    }

    /**
     * A second call while one runs does nothing; a new one resets the stable delay to 1200 ms.
     */
    private void startBackgroundRecording() {
        if (!mIsBackgroundRecording) {
            mRecordingManager.startVideoBackgroundRecording();
            mIsBackgroundRecording = true;
            mStableCheckTime = STABLE_CHECK_INIT_DURATION;
        }
    }

    /**
     * The set is built once on first use and reused on every later hide.
     */
    private void startControllerRightButtonHideAnimation(GLButton button) {
        if (mControllerRightButtonHideAnimation == null) {
            mControllerRightButtonHideAnimation = new AnimationSet(false);
            makeAlphaOffAnimation(mControllerRightButtonHideAnimation, 300, new SineInOut33());
        }
        button.setAnimation(mControllerRightButtonHideAnimation, true);
        button.startAnimation();
    }

    /**
     * The set is built once on first use and reused; the button is made visible before the fade-in
     * starts.
     */
    private void startControllerRightButtonShowAnimation(GLButton button) {
        if (mControllerRightButtonShowAnimation == null) {
            mControllerRightButtonShowAnimation = new AnimationSet(false);
            makeAlphaOnAnimation(mControllerRightButtonShowAnimation, 300, new SineInOut33());
            mControllerRightButtonShowAnimation.setFillAfter(true);
        }
        button.setAnimation(mControllerRightButtonShowAnimation);
        button.setVisibility(0);
        button.startAnimation();
    }

    /**
     * Skipped for detection type 0. A running image animation is cancelled before the fade-out,
     * and in recording mode 2 its end fades the image in again through onAnimationEnd.
     */
    private void startDetectImageHideAnimation() {
        if (mCameraSettings.getSuperSlowMotionDetectionType() != 0) {
            if (!(mMotionDetectImage.isAnimationFinished())) {
                mMotionDetectImage.cancelAnimation();
            }
            mRecordingStopHideDetectGuideAnimationSet = new AnimationSet(false);
            makeAlphaOffAnimation(mRecordingStopHideDetectGuideAnimationSet, GLContext.getInteger(R.integer.animation_duration_detect_guide_recording), new SineInOut33());
            mRecordingStopHideDetectGuideAnimationSet.setFillAfter(true);
            mMotionDetectImage.setAnimation(mRecordingStopHideDetectGuideAnimationSet);
            mMotionDetectImage.startAnimation();
        }
    }

    /**
     * Built once and reused: alpha 1.0 to 0.2 and back, repeating until the image's animation is
     * cancelled.
     */
    private void startMotionDetectBlinkAnimation() {
        if (mDetectGuideRecordingStartAnimationSet == null) {
            mDetectGuideRecordingStartAnimationSet = new AnimationSet(false);
            makeBlinkingAnimation(mDetectGuideRecordingStartAnimationSet, ANIMATION_DETECT_IMAGE_DETECTED_BLINK_START, ANIMATION_DETECT_IMAGE_DETECTED_BLINK_END,
                    GLContext.getInteger(R.integer.animation_duration_detect_image_detect_type_on));
        }

        mMotionDetectImage.setAnimation(mDetectGuideRecordingStartAnimationSet, false);
        mMotionDetectImage.startAnimation();
    }

    /**
     * Pulses the blink image from 1.0 to 1.2 scale around its centre each second, reversing
     * forever; skipped once the cap is reached. The pivot is captured on first use, so later calls
     * keep that first position.
     */
    private void startMultiButtonBlinkAnimation() {
        if (mSuperSlowMotionCount < MAX_SUPER_SLOW_MOTION_COUNT) {
            if (mMultiButtonBlinkAnimation == null) {
                mMultiButtonBlinkAnimation = new ScaleAnimation(1, 1.2f, 1, 1.2f, ScaleAnimation.ABSOLUTE,
                        mMultiButtonBlink.getCurrentLeft() + mMultiButtonBlink.getWidth() / 2.0f,
                        ScaleAnimation.ABSOLUTE,
                        mMultiButtonBlink.getCurrentTop() + mMultiButtonBlink.getHeight() / 2.0f);
                mMultiButtonBlinkAnimation.setInterpolator(new SineInOut33());
                mMultiButtonBlinkAnimation.setStartOffset(0);
                mMultiButtonBlinkAnimation.setDuration(ONE_SECOND);
                mMultiButtonBlinkAnimation.setFillAfter(false);
                mMultiButtonBlinkAnimation.setRepeatMode(ScaleAnimation.REVERSE);
                mMultiButtonBlinkAnimation.setRepeatCount(ScaleAnimation.INFINITE);
            }
            mMultiButtonBlink.setAnimation(mMultiButtonBlinkAnimation);
            mMultiButtonBlink.setVisibility(0);
            mMultiButtonBlink.startAnimation();
        }
    }

    private void startShowUnSteadyState() {
        mSuperSlowThumbnailList.setFocusImage(R.drawable.camera_super_slow_thumbnail_focused);
        mSuperSlowMotionGuideToast.show(GLContext.getString(R.string.super_slow_motion_keep_steady), false);
    }

    /**
     * Flashes a black overlay from 70% opacity down to clear in 200 ms and removes it when the
     * fade ends.
     */
    private void startSuperSlowBlackOverlayAnimation() {
        Animation alphaAnim = new AlphaAnimation(0.7f, 0);
        alphaAnim.setDuration(200);
        alphaAnim.setInterpolator(new QuintEaseIn());
        alphaAnim.setFillAfter(true);
        alphaAnim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationEnd(Animation arg0) {
                Log.v(TAG, "endBlinkBlackScreenSuperSlowAnimation");
                mCameraContext.getVisualInteractionProvider().hideBlackOverlay();
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationStart(Animation arg0) {
            }
        });
        mCameraContext.getVisualInteractionProvider().showBlackOverlayWithAnimation(alphaAnim, null);
    }

    /**
     * Hides the multi popup in recording mode 2, then starts one capture with an AF trigger unless
     * a capture is already flagged; the flag clears again on state 1 in recording mode 2 or on
     * stop or cancel.
     */
    private void startSuperSlowMotionManualRecording() {
        if (mCameraSettings.getSuperSlowMotionRecordingMode() == 2) {
            if (mBaseMenuController.getPopupLayoutController().isPopupEnabled(PopupLayoutController.PopupId.SUPER_SLOW_MOTION_MULTI)) {
                mBaseMenuController.getPopupLayoutController().hidePopup(PopupLayoutController.PopupId.SUPER_SLOW_MOTION_MULTI);
            }
        }
        if (mIsSuperSlowMotionRecording) {
            Log.d(TAG, "startSuperSlowMotionManualRecording returned. it's on super slow recording.");
        } else {
            mRecordingManager.startAfTrigger();
            mIsSuperSlowMotionRecording = true;
            mRecordingManager.startSuperSlowMotionRecording();
        }
    }

    /**
     * Counts seconds on a Timer thread: first tick after one second, then every second.
     */
    private void startSystemTimeTick() {
        Log.v(TAG, "startSystemTimeTick : elapsedTime = " + mSystemTime);
        final Timer timer = new Timer();
        mSystemTimeScheduler = timer;
        mSystemTimeScheduler.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                synchronized (SuperSlowMotion.this) {
                    // Only the timer still held in the field may tick, and only while the camera
                    // runs; a timer cleared or replaced by onRecordingEvent skips its updates.
                    if (timer == mSystemTimeScheduler && mCameraContext.isRunning()) {
                        mRecordingTimerIndicator.updateRecordingTime(((long) ++mSystemTime) * ONE_SECOND, mRecordingManager.getMaxRecordingTimeLimitInSecond());
                    }
                }
            }
        }, ONE_SECOND, ONE_SECOND);
    }

    /**
     * Cancels the recording only while one is flagged as background; mIsBackgroundRecording is
     * cleared later by the RECORD_CANCELLED event.
     */
    private void stopBackgroundRecording() {
        if (mIsBackgroundRecording) {
            mRecordingManager.cancelVideoRecording();
        }
    }

    private void stopHelpGuideTimer() {
        mSuperSlowMotionHandler.removeMessages(HIDE_HELP_GUIDE_TIME_OUT_MSG);
    }

    private void stopShowUnsteadyState() {
        mSuperSlowMotionGuideToast.show(GLContext.getString(R.string.auto_detect_detecting), true);
    }

    /**
     * Hides the multi button for recording modes 1 and 2 when the layout goes idle; other values
     * leave it as it is.
     */
    private void updateControllerButtons(int mode) {
        Log.d(TAG, "updateControllerButtons" + mode);
        switch (mode) {
            case 1:
                mMultiButton.setVisibility(4);
                break;
            case 2:
                mMultiButton.setVisibility(4);
                break;
            default:
                break;
        }
    }

    /**
     * START hides the guides, menus and AF button; STOP and CANCEL re-enable and animate the base
     * menu back to the shooting state; IDLE shows it and mirrors the restriction on the shutter
     * dim.
     */
    private void updateRecordingLayout(RecordingManager.RecordingCommand cmd) {
        Log.d(TAG, "updateRecordingLayout : cmd = "+cmd.toString());
        switch (cmd) {
            case START_RECORDING:
                hideHelpGuide();
                hideLowLightWarningToast();
                mHelpButton.setVisibility(4);
                mMenuManager.collapseMenu();
                mBaseMenuController.getPreviewOverlayLayoutController().hideAfButton();
                mBaseMenuController.hideView(-450);
                break;
            case STOP_RECORDING:
            case CANCEL_RECORDING:
                mBaseMenuController.enableView(32);
                mBaseMenuController.showView(-2);
                mBaseMenuController.startRecordingToShootingModeAnimation(CommandId.SHOOTING_MODE_SUPER_SLOW_MOTION, mBaseMenuController.getView(1));
                break;
            case IDLE:
                mBaseMenuController.showView(-1);
                updateControllerButtons(mCameraSettings.getSuperSlowMotionRecordingMode());
                mBaseMenuController.setDim(1, mRecordingManager.isRecordingRestricted());
                break;
        }
    }

    /**
     * Detection type 1 shows the movable rectangle and may show the help guide; other types hide
     * both rectangles, retint the image and hide the guide.
     */
    private void updateSuperSlowMotionLayout() {
        if (mCameraSettings.getSuperSlowMotionDetectionType() == 1) {
            mMotionDetectRectangle.setVisibility(0, false);
            showMovableMotionDetectRectangle();
            showHelpGuide();
        } else {
            hideMovableMotionDetectRectangle();
            hideFixedMotionDetectRectangle();
            mMotionDetectImage.setTint(GLContext.getColor(R.color.recording_auto_detect_color));
            hideHelpGuide();
        }
    }

    /**
     * Estimates the saving time in ms from the fps ratio, the image count and frame rate control,
     * plus the two one-second delays that follow each clip.
     */
    private void updateVideoSavingTime() {
        int slowMotionCount = mEngine.getCapability().getSuperSlowMotionImageCount(0);
        int frcMultiple = mCameraSettings.getSuperSlowMotionFrc() == 1 ? 2 : 1;
        // The fps ratio uses integer division; e.g. fps 960 and 40 images with control 1 give 32 *
        // 40 * 2 = 2560, plus 1000 + 1000, for 4560 ms.
        mVideoSavingTime = (int) ((SUPER_SLOW_MOTION_RECORDING_FPS / NORMAL_FRAME) * slowMotionCount * frcMultiple) + RELEASE_TOUCH_PREVENT_DURATION + RECORDED_SUPER_SLOW_MSG_DELAY;
        Log.d(TAG, "mVideoSavingTime : " + mVideoSavingTime);
    }

    /**
     * Registered in onActivate only when the wifi display limit feature is on; a disconnect tries
     * the help guide again, which still needs the once-only flag.
     */
    private BroadcastReceiver mLocalBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            Log.d(TAG, "onReceive: action = " + action);

            switch (action) {
                case "camera.action.WIFI_DISPLAY_SOURCE_STATE_DISCONNECTED":
                    showHelpGuide();
                    break;
                default:
                    break;
            }
        }
    };
}
