/*
 * Builds and runs the on-screen controls and indicators that appear while a video records. These
 * are the elapsed or remaining time, the blinking REC icon, the file-size text or sharing and
 * email progress bar, a five-second animated-photo bar, fast and slow-motion badges, and the
 * pause, resume, snapshot, stop and dual buttons. init creates every view once under mMenuGroup,
 * hidden. onShow reads the camera settings and mRecordingState, picks which views are visible and
 * sets their positions for four orientations; onHide hides them and restores the activity's base
 * menus. startTimer starts a handler loop through stepSecond, callers feed updateRecordingTime and
 * updateProgressBarText, and clicks and key-ups become handleRecordingCommand calls with the
 * RECORDING_MENU_* codes.
 */
package com.sec.android.app.camera.glwidget;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.secutil.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.CheckMemory;
import com.sec.android.app.camera.ImageManager;
import com.sec.android.app.camera.MenuBase;
import com.sec.android.app.camera.MenuResourceDepot;
import com.sec.android.app.camera.R;
import com.sec.android.glview.TwGLButton;
import com.sec.android.glview.TwGLContext;
import com.sec.android.glview.TwGLImage;
import com.sec.android.glview.TwGLProgressBar;
import com.sec.android.glview.TwGLText;
import com.sec.android.glview.TwGLUtil;
import com.sec.android.glview.TwGLView;
import com.sec.android.glview.TwGLViewGroup;

/**
 * Registered as an orientation listener only on mRecSizeGroup, at the end of init. That group's
 * getOrientation value (0 to 3) is the one source that onShow, startTimer and onOrientationChanged
 * read to lay out the settings lines, text alignment and the stabilisation icon shift.
 */
public class TwGLCamcorderRecordingMenu extends MenuBase implements
        TwGLView.OnOrientationChangedListener {

    protected static final String TAG = "TwGLCamcorderRecordingMenu";
    /**
     * Delay in milliseconds between two visibility flips of the remaining-time text in
     * mBraraTixHandler.
     */
    protected static final int DUAL_RECORDING_UPDATE_TIME = 1000; // ms
    /**
     * 50 * 1024 * 1024 = 52,428,800 bytes. This is the same figure as the "50M" label that
     * mEmailMaxRecSize starts with.
     */
    public static final long MAX_EMAIL_SIZE = (50 * 1024 * 1024); // 50M
    private static final int ONE_SECOND = 1;
    private static final int SECONDS_IN_AN_HOUR = 3600;
    private static final int SECONDS_IN_A_MINUTE = 60;
    private static final int SECONDS_IN_A_DAY = 24 * SECONDS_IN_AN_HOUR; // 86400
    /**
     * 86400 - 1 = 86399 seconds. hmsConvert clamps its input to this, and because it does not fold
     * minutes into hours the longest label it can produce is "1439:59".
     */
    private static final int MAX_RECORDING_TIME = SECONDS_IN_A_DAY - ONE_SECOND;
    /**
     * Window in milliseconds used by isNotElapsed1SEC, measured with SystemClock.elapsedRealtime
     * against mPauseTime or mResumeTime.
     */
    private static final long DISABLE_SEC = 1000;
    /**
     * These layout constants are evaluated once, when the class is first loaded. TwGLContext must
     * therefore be able to resolve resources before any use of this class.
     */
    private static final int FULL_SCREEN_WIDTH = (int) TwGLContext
            .getDimension(R.dimen.screen_width);
    private static final int FULL_SCREEN_HEIGHT = (int) TwGLContext
            .getDimension(R.dimen.screen_height);
    private static final int SIDE_MENU_WIDTH = (int) TwGLContext
            .getDimension(R.dimen.sidemenu_width);
    private static final int SIDE_MENU_HEIGHT = (int) TwGLContext
            .getDimension(R.dimen.sidemenu_height);
    private static final int RIGHT_SIDE_MENU_POS_X = (int) TwGLContext
            .getDimension(R.dimen.screen_width) - SIDE_MENU_WIDTH;
    private static final int REC_INDICATOR_TEXT_SIZE = TwGLContext
            .getInteger(R.integer.rec_indicator_text_font_size);
    private static final int REC_SIZE_TEXT_SIZE = TwGLContext
            .getInteger(R.integer.rec_size_text_font_size);
    private static final int INDICATOR_SIDE_MARGIN = (int) TwGLContext
            .getDimension(R.dimen.recording_indicator_side_margin);
    private static final int INDICATOR_LEFT_MARGIN = (int) TwGLContext
            .getDimension(R.dimen.recording_indicator_left_margin);
    private static final int INDICATOR_TOP_MARGIN = (int) TwGLContext
            .getDimension(R.dimen.recording_indicator_top_margin);
    /**
     * Reads the same dimension as INDICATOR_TOP_MARGIN, so INDICATOR_TIMER_GROUP_POS_Y and
     * INDICATOR_GROUP_POS_Y hold the same value.
     */
    private static final int INDICATOR_TIMER_TOP_MARGIN = (int) TwGLContext
            .getDimension(R.dimen.recording_indicator_top_margin);
    private static final int INDICATOR_HEIGHT = (int) TwGLContext
            .getDimension(R.dimen.recording_indicator_height);
    private static final int INDICATOR_GROUP_POS_X = INDICATOR_LEFT_MARGIN;
    private static final int INDICATOR_GROUP_POS_Y = INDICATOR_TOP_MARGIN;
    private static final int INDICATOR_TIMER_GROUP_POS_Y = INDICATOR_TIMER_TOP_MARGIN;
    private static final int INDICATOR_TIMER_RIGHT_MARGIN = (int) TwGLContext
            .getDimension(R.dimen.recording_indicator_time_right_margin);
    private static final int INDICATOR_GROUP_WIDTH = (int) TwGLContext
            .getDimension(R.dimen.recording_indicator_width);
    private static final int INDICATOR_GROUP_HEIGHT = (int) TwGLContext
            .getDimension(R.dimen.recording_indicator_height);
    private static final int REC_ICON_WIDTH = (int) TwGLContext
            .getDimension(R.dimen.recording_indicator_icon_width);
    private static final int REC_ICON_TEXT_WIDTH = (int) TwGLContext
            .getDimension(R.dimen.recording_icon_text_width);
    private static final int PAUSE_ICON_POS_X = (int) TwGLContext
            .getDimension(R.dimen.recording_pause_icon_pos_x);
    private static final int RECORDING_TIME_TEXT_WIDTH = (int) TwGLContext
            .getDimension(R.dimen.recording_time_text_width);
    private static final int RECORDING_DUAL_TIME_TEXT_WIDTH = (int) TwGLContext
            .getDimension(R.dimen.braratix_time_text_width);
    private static final int RECORDING_INDICATOR_MIC_ICON_WIDTH = (int) TwGLContext
            .getDimension(R.dimen.recording_indicator_mic_icon_width);
    private static final int RECORDING_TEXT_STROKE_WIDTH = TwGLContext
            .getInteger(R.integer.strong_stroke_width);
    private static final int RECORDING_TIME_TEXT_STROKE_COLOR = TwGLContext
            .getColor(R.color.dark_text_stroke_color);
    private static final int RECORDING_SIZE_TEXT_STROKE_COLOR = TwGLContext
            .getColor(R.color.default_text_stroke_color);
    private static final int REC_ICON_TEXT_STROKE_COLOR = TwGLContext
            .getColor(R.color.rec_text_stroke_color);
    private static final int INDICATOR_FAST_MOTION_GROUP_WIDTH = (int) TwGLContext
            .getDimension(R.dimen.recording_fast_motion_indicator_width);
    private static final int INDICATOR_SLOW_MOTION_GROUP_WIDTH = (int) TwGLContext
            .getDimension(R.dimen.recording_slow_motion_indicator_width);
    private static final int INDICATOR_FAST_MOTION_GROUP_HEIGHT = (int) TwGLContext
            .getDimension(R.dimen.recording_fast_motion_indicator_height);
    private static final int INDICATOR_FAST_MOTION_GROUP_POS_X = (int) TwGLContext
            .getDimension(R.dimen.recording_fast_motion_indicator_pos_x);
    private static final int INDICATOR_FAST_MOTION_GROUP_POS_Y = (int) TwGLContext
            .getDimension(R.dimen.recording_fast_motion_indicator_pos_y);
    private static final int INDICATOR_FAST_MOTION_ICON_LEFT_MARGIN = (int) TwGLContext
            .getDimension(R.dimen.recording_fast_motion_indicator_icon_left_margin);
    private static final int INDICATOR_FAST_MOTION_ICON_TOP_MARGIN = (int) TwGLContext
            .getDimension(R.dimen.recording_fast_motion_indicator_icon_top_margin);
    private static final int INDICATOR_FAST_MOTION_REC_TOP_MARGIN = (int) TwGLContext
            .getDimension(R.dimen.recording_fast_motion_indicator_rec_top_margin);
    /**
     * The fast-motion badge is laid out left to right as icon, REC text, time text and timer
     * image. Each x below starts where the previous element ends (its x plus its width) plus a
     * margin from resources.
     */
    private static final int INDICATOR_FAST_MOTION_REC_POS_X = INDICATOR_FAST_MOTION_ICON_LEFT_MARGIN
            + PAUSE_ICON_POS_X;
    /**
     * Time text x is the REC text x plus REC_ICON_TEXT_WIDTH plus its own left margin. onShow
     * moves mIndicatorTimeGroup to the badge's x plus this value when speed control is on.
     */
    private static final int INDICATOR_FAST_MOTION_TIME_TEXT_POS_X = INDICATOR_FAST_MOTION_REC_POS_X
            + REC_ICON_TEXT_WIDTH
            + (int) TwGLContext
                    .getDimension(R.dimen.recording_fast_motion_indicator_time_text_left_margin);
    /**
     * Timer image x is the time text x plus RECORDING_TIME_TEXT_WIDTH plus its margin, so the
     * countdown digit sits just right of the elapsed time.
     */
    private static final int INDICATOR_FAST_MOTION_TIME_IMG_POS_X = INDICATOR_FAST_MOTION_TIME_TEXT_POS_X
            + RECORDING_TIME_TEXT_WIDTH
            + (int) TwGLContext
                    .getDimension(R.dimen.recording_fast_motion_indicator_time_img_left_margin);
    private static final int INDICATOR_FAST_MOTION_MICOFF_POS_X = (int) TwGLContext
            .getDimension(R.dimen.recording_fast_motion_indicator_micoff_pos_x);
    private static final int INDICATOR_SLOW_MOTION_MICOFF_POS_X = (int) TwGLContext
            .getDimension(R.dimen.recording_slow_motion_indicator_micoff_pos_x);
    private static final int PROGRESSBAR_WIDTH = (int) TwGLContext
            .getDimension(R.dimen.recording_progressbar_width);
    private static final int PROGRESSBAR_HEIGHT = (int) TwGLContext
            .getDimension(R.dimen.recording_progressbar_height);
    private static final int PROGRESSBAR_SIDE_MARGIN = (int) TwGLContext
            .getDimension(R.dimen.recording_progressbar_side_margin);
    private static final int PROGRESS_SIZE_TEXT_WIDTH = (int) TwGLContext
            .getDimension(R.dimen.recording_progressbar_text_width);
    /**
     * The progress row is laid out as size text, margin, bar, margin, max-size text. For example,
     * an 80 px text, 10 px margin and 400 px bar give a bar x of 90, a max-text x of 80 + 400 + 20
     * = 500, and a group width of 400 + 2 * 90 = 580.
     */
    private static final int PROGRESS_MAX_SIZE_POS_X = PROGRESS_SIZE_TEXT_WIDTH
            + PROGRESSBAR_WIDTH + PROGRESSBAR_SIDE_MARGIN * 2;
    private static final int PROGRESSBAR_POS_X = PROGRESS_SIZE_TEXT_WIDTH
            + PROGRESSBAR_SIDE_MARGIN;
    private static final int PROGRESS_GROUP_WIDTH = PROGRESSBAR_WIDTH
            + (PROGRESS_SIZE_TEXT_WIDTH + PROGRESSBAR_SIDE_MARGIN) * 2;
    private static final int PROGRESS_GROUP_HEIGHT = INDICATOR_GROUP_HEIGHT;
    private static final int PROGRESS_GROUP_SIDE_MARGIN = (int) TwGLContext
            .getDimension(R.dimen.recording_progressbar_group_side_margin);
    private static final int PROGRESS_GROUP_BOTTOM_MARGIN = (int) TwGLContext
            .getDimension(R.dimen.recording_progressbar_group_bottom_margin);
    private static final int PROGRESS_GROUP_BOTTOM_MARGIN_180 = (int) TwGLContext
            .getDimension(R.dimen.recording_progressbar_group_bottom_margin_180);

    /**
     * Centres the progress group horizontally and places it PROGRESS_GROUP_BOTTOM_MARGIN above the
     * bottom edge. With a 1280 px screen and a 580 px group, x is (1280 - 580) / 2 = 350.
     */
    private static final int PROGRESS_GROUP_X = (FULL_SCREEN_WIDTH - PROGRESS_GROUP_WIDTH) / 2;
    private static final int PROGRESS_GROUP_Y = FULL_SCREEN_HEIGHT
            - PROGRESS_GROUP_HEIGHT - PROGRESS_GROUP_BOTTOM_MARGIN;

    /**
     * The animated-photo row has no leading size text. It is bar, margin, then time text, so it is
     * one text width and one margin narrower than the progress group, and it is centred the same
     * way.
     */
    private static final int ANIMATED_PHOTO_PROGRESS_GROUP_WIDTH = PROGRESSBAR_WIDTH
            + PROGRESS_SIZE_TEXT_WIDTH
            + PROGRESSBAR_SIDE_MARGIN;
    private static final int ANIMATED_PHOTO_PROGRESS_GROUP_X = (FULL_SCREEN_WIDTH - ANIMATED_PHOTO_PROGRESS_GROUP_WIDTH) / 2;

    private static final int RECORDING_SIZE_GROUP_MARGIN_Y = (int) TwGLContext
            .getDimension(R.dimen.recording_size_group_margin_y);
    private static final int RECORDING_SIZE_GROUP_WIDTH = (int) TwGLContext
            .getDimension(R.dimen.recording_size_text_width);
    private static final int RECORDING_SIZE_GROUP_HEIGHT = INDICATOR_HEIGHT;
    /**
     * The size group's right edge lines up with the battery indicator's x, and its top is the
     * landscape indicator y plus a margin.
     */
    private static final int RECORDING_SIZE_GROUP_POS_X = (int) TwGLContext
            .getDimension(R.dimen.baseindicator_battery_pos_x)
            - RECORDING_SIZE_GROUP_WIDTH;
    private static final int RECORDING_SIZE_GROUP_POS_Y = (int) TwGLContext
            .getDimension(R.dimen.baseindicator_group_landscape_pos_y)
            + RECORDING_SIZE_GROUP_MARGIN_Y;

    private static final int RECORDING_SNAPSHOT_MARGIN_Y = (int) TwGLContext
            .getDimension(R.dimen.recording_snapshot_margin_y);
    private static final int RECORDING_PAUSE_BUTTON_POS_X = (int) TwGLContext
            .getDimension(R.dimen.recording_pause_button_pos_x);
    private static final int RECORDING_PAUSE_BUTTON_POS_Y = (int) TwGLContext
            .getDimension(R.dimen.recording_pause_button_pos_y);
    private static final int SNAPSHOT_BUTTON_POS_X = (int) TwGLContext
            .getDimension(R.dimen.recording_pause_button_pos_x);
    private static final int SNAPSHOT_BUTTON_POS_Y = (int) TwGLContext
            .getDimension(R.dimen.recording_shutter_button_pos_y);
    private static final int RECORDING_STOP_BUTTON_POS_X = (int) TwGLContext
            .getDimension(R.dimen.recording_stop_button_pos_x);
    private static final int RECORDING_STOP_BUTTON_POS_Y = (int) TwGLContext
            .getDimension(R.dimen.recording_stop_button_pos_y);
    private static final int CAF_BUTTON_POS_X = (int) TwGLContext
            .getDimension(R.dimen.recording_cafbutton_pos_x);
    private static final int CAF_BUTTON_POS_Y = (int) TwGLContext
            .getDimension(R.dimen.recording_cafbutton_pos_y);
    private static final int DUAL_BUTTON_WIDTH = (int) TwGLContext
            .getDimension(R.dimen.recording_dualbutton_width);
    private static final int DUAL_BUTTON_POS_X = (int) TwGLContext
            .getDimension(R.dimen.recording_dualbutton_pos_x);
    private static final int DUAL_BUTTON_POS_Y = (int) TwGLContext
            .getDimension(R.dimen.recording_dualbutton_pos_y);
    private static final int DUAL_SWITCH_BUTTON_POS_X = (int) TwGLContext
            .getDimension(R.dimen.recording_dualswitchbutton_pos_x);
    private static final int DUAL_SWITCH_BUTTON_POS_Y = (int) TwGLContext
            .getDimension(R.dimen.recording_dualswitchbutton_pos_y);
    private static final int SETTINGS_LINE_MARGIN = (int) TwGLContext
            .getDimension(R.dimen.recording_settinsline_left_margin);
    private static final int SETTINGS_LINE1_POS_X = (int) TwGLContext
            .getDimension(R.dimen.recording_settinsline1_pos_x);
    private static final int SETTINGS_LINE1_POS_X_MARGIN = (int) TwGLContext
            .getDimension(R.dimen.recording_settinsline1_pos_x_margin);
    private static final int SETTINGS_LINE1_POS_Y = (int) TwGLContext
            .getDimension(R.dimen.recording_settinsline1_pos_y);
    private static final int SETTINGS_LINE2_POS_X = (int) TwGLContext
            .getDimension(R.dimen.recording_settinsline2_pos_x);
    private static final int SETTINGS_LINE2_POS_Y = (int) TwGLContext
            .getDimension(R.dimen.recording_settinsline2_pos_y);
    private static final int SETTINGS_LINE3_POS_X = (int) TwGLContext
            .getDimension(R.dimen.recording_settinsline3_pos_x);
    private static final int SETTINGS_LINE3_POS_Y = (int) TwGLContext
            .getDimension(R.dimen.recording_settinsline3_pos_y);
    /**
     * The mic-off icon sits right of the REC group and the time text, with two side margins
     * between them.
     */
    private static final int MIC_OFF_ICON_POS_X = INDICATOR_GROUP_POS_X
            + INDICATOR_GROUP_WIDTH + INDICATOR_SIDE_MARGIN * 2
            + RECORDING_TIME_TEXT_WIDTH;
    private static final int MIC_OFF_ICON_POS_Y = (int) TwGLContext
            .getDimension(R.dimen.recording_mic_off_icon_pos_x);
    /**
     * Converts the side menu's button offsets into screen coordinates by adding the right side
     * menu's x. The icon position then adds its own offset to the button position.
     */
    private static final int STOP_BUTTON_POS_X = RIGHT_SIDE_MENU_POS_X
            + (int) TwGLContext
                    .getDimension(R.dimen.sidemenu_shutter_button_pos_x);
    private static final int STOP_BUTTON_POS_Y = (int) TwGLContext
            .getDimension(R.dimen.sidemenu_shutter_button_pos_y);
    private static final int STOP_BUTTON_ICON_POS_X = STOP_BUTTON_POS_X
            + (int) TwGLContext
                    .getDimension(R.dimen.sidemenu_shutter_button_icon_pos_x);
    private static final int STOP_BUTTON_ICON_POS_Y = STOP_BUTTON_POS_Y
            + (int) TwGLContext
                    .getDimension(R.dimen.sidemenu_shutter_button_icon_pos_y);
    private static final int RECORDINGMODE_TEXT_SHADOW_OFFSET = TwGLContext
            .getInteger(R.integer.indicator_recordingmode_text_shadow_offset);
    /**
     * Both shadow flags come from integer resources and are true only when the resource equals 1.
     */
    private static final boolean RECORDING_MODE_TEXT_SHADOW = TwGLContext
            .getInteger(R.integer.indicator_recordingmode_text_shadow) == 1 ? true
            : false;
    private static final boolean ANIMATED_PHOTO_REC_TIME_TEXT_SHADOW = TwGLContext
            .getInteger(R.integer.animated_photo_rec_time_text_shadow) == 1 ? true
            : false;
    /**
     * The quick-setting (stabilisation) group starts right of the time text plus the timer's right
     * margin. onShow moves it beside the mic-off icon when speed control is on.
     */
    private static final int INDICATOR_QUICK_SETTING_BTN_GROUPP_POS_X = INDICATOR_GROUP_POS_X
            + INDICATOR_GROUP_WIDTH
            + INDICATOR_SIDE_MARGIN
            + RECORDING_TIME_TEXT_WIDTH
            + INDICATOR_TIMER_RIGHT_MARGIN;
    /**
     * Horizontal shift applied to mQuickSettingButtonGroup by translate when the wider
     * remaining-time text is shown in orientation 0 or 2, so the icon clears the longer text.
     */
    private static final int INDICATOR_QUICK_SETTING_STABILISATION_POS_X = (int) TwGLContext.getDimension(R.dimen.recording_indicator_stabilisation_pos_x);

    // Note: these values do not identify recording states exactly.
    public static final int RECORDING_MENU_PAUSE = 1;
    public static final int RECORDING_MENU_STOP = 2;
    /**
     * RESUME is also the state startTimer sets when recording begins. In mRecordingState it
     * therefore means "recording", not only "resumed after a pause".
     */
    public static final int RECORDING_MENU_RESUME = 3;
    public static final int RECORDING_MENU_CANCEL = 4;
    /**
     * This class sends this code to handleRecordingCommand from the snapshot button and from the
     * enter, camera and centre key-ups; this class never stores it in mRecordingState.
     */
    public static final int RECORDING_MENU_TAKEPICTURE = 5;

    /**
     * Each of the three message codes is handled by its own Handler below, and each handler
     * ignores the other codes.
     */
    public static final int RECORDING_TIMER_STEP_MSG = 1;
    public static final int DUAL_RECORDING_TIMER_MSG = 2;
    public static final int HELP_TUTORIAL_STEP_COMPLETE_MSG = 3;
    /**
     * Starts as STOP. It is written by startTimer, the pause and resume clicks, doStop, forceStop,
     * onPause, onBack and setRecordingState, and it is read by onShow, updateRecordingTime,
     * updateProgressBarText and isNotElapsed1SEC.
     */
    private int mRecordingState = RECORDING_MENU_STOP;

    private TwGLViewGroup mMenuGroup;

    private TwGLText mIndicatorFastModeRecIconText;
    private TwGLText mIndicatorRecIconText;
    private TwGLText mIndicatorRecRemainTimeText;
    private TwGLText mEmailMaxRecSize;
    private TwGLText mSharingMaxRecSize;
    private TwGLText mRecSizeText;
    private TwGLText mCurRecSize;
    private TwGLText mIndicatorRecTimeText;
    private TwGLText mAnimatedPhotoRecTimeText;

    private TwGLButton mPauseButton;
    private TwGLButton mResumeButton;
    private TwGLButton mSnapShotButton;
    private TwGLButton mCAFButton;
    private TwGLButton mStopButton;
    private TwGLButton mDualButton;
    private TwGLButton mDualSwitch;
    private TwGLButton mCaptureStopButton;
    private TwGLImage mCaptureStopButtonImage;
    private TwGLViewGroup mCaptureStopButtonGroup;

    private TwGLViewGroup mRecordingSideMenu;
    private TwGLImage mRecBackground;
    private TwGLImage mStopButtonBackground;
    private TwGLViewGroup mQuickSettingButtonGroup;

    private TwGLViewGroup mIndicatorTimeGroup;
    private TwGLViewGroup mIndicatorRemainTimeGroup;
    private TwGLViewGroup mIndicatorRecGroup;
    private TwGLViewGroup mIndicatorFastModeRecGroup;
    private TwGLImage mIndicatorStabilisationIcon;
    private TwGLImage mIndicatorRecIcon;
    private TwGLImage mIndicatorPauseIcon;

    private TwGLImage mIndicatorFastModeIcon;
    private TwGLImage mIndicatorFastModeBg;
    private TwGLImage mIndicatorSlowModeBg;
    private TwGLImage mIndicatorSlowModeIcon;
    private TwGLImage mIndicatorFastModeTimerNumber;

    /**
     * Entry i holds the drawable named for i + 1 seconds. updateRecordingTime indexes with the
     * pre-decremented counter, so a counter of 4 shows the image named 4sec at index 3.
     */
    private int[] mIndicatorFastModeTimerImg = { R.drawable.camera_fast_timer_1sec,
            R.drawable.camera_fast_timer_2sec, R.drawable.camera_fast_timer_3sec,
            R.drawable.camera_fast_timer_4sec, R.drawable.camera_fast_timer_5sec,
            R.drawable.camera_fast_timer_6sec, R.drawable.camera_fast_timer_7sec,
            R.drawable.camera_fast_timer_8sec };

    private TwGLProgressBar mProgressBar;
    private TwGLProgressBar mAnimatedPhotoProgressBar;
    private TwGLViewGroup mProgressBarGroup;
    private TwGLViewGroup mAnimatedPhotoProgressBarGroup;
    private TwGLViewGroup mRecSizeGroup;

    private TwGLImage mSettingsLine1;
    private TwGLImage mSettingsLine2;
    private TwGLImage mSettingsLine3;
    private TwGLImage mMicOffImage;

    /**
     * Built in init as "5 " plus the animatedphoto_recording_time_unit string, and used as the
     * right-hand part of the "n/5 unit" label. clear sets it to null.
     */
    private String mAnimatedPhotoMaxRecTime = null;

    /**
     * The last elapsed time text from hmsConvert, kept so the limit and remaining-time labels can
     * prefix it.
     */
    private String mHMS = "00:00";
    private int mRecordingTime = 0;
    /**
     * Requested duration limit in seconds, taken by startTimer. A value from 1 to 60 switches the
     * time text to the "mm:ss N sec" form; onShow resets it to 0 once the state is STOP.
     */
    private int mRecordingLimitTime = 0;

    /**
     * Percentage from the last updateProgressBarText call in sharing or email mode. Only that call
     * writes it, so onShow can keep a finished bar on screen while stopped.
     */
    private int mProgress = 0;
    /**
     * onShow sets these two flags together: at most one of them is true, and both are false
     * outside the sharing and email layouts. updateProgressBarText branches on them.
     */
    private boolean isSharingMode = false;
    private boolean isEmailMode = false;
    /**
     * Set by doStop and forceStop, and cleared by onShow when the state is STOP. It keeps doStop
     * and the back key from issuing a second stop command for the same recording.
     */
    private boolean mStopping = false;

    /**
     * Width of the fast or slow-motion badge, used to compute the badge's rotated positions. init
     * sets it from the enabled feature, it stays 0 when neither is enabled, and onShow overwrites
     * it for recording mode 3 or 2.
     */
    private int mSpeedControlGroupSize = 0;

    /**
     * Each is set on every tap of its button, including taps that are then ignored, and
     * isNotElapsed1SEC compares against them.
     */
    private long mResumeTime = 0;
    private long mPauseTime = 0;
    private int mIndicatorLeftMargin = 0;
    private String mRemainRecordingTime = "10:00";
    /**
     * Caps in seconds used by startTimer in the dual and UHD layout: 300 is 5:00 and 600 is 10:00.
     * hmsConvert(600) gives the same "10:00" that startTimer writes as a literal.
     */
    private int mDualFHDRecordingMaxLimitTime = 300;
    private int mDualHDRecordingMaxLimitTime = 600;
    private int mUHDRecordingMaxLimitTime = 300;
    /**
     * The elapsed second at which the remaining time reaches zero. updateRecordingTime subtracts
     * the current second from it to trigger the 60 s, 30 s and last-10 s blinks.
     */
    private int mRemainRecordingMaxLimitTime = 0;

    /**
     * 1 or 0, toggled by the dual button. onShow, when it shows the dual buttons, and onHide both
     * reset it to 1, so the first tap after that sends 0 to onDualModeSelected.
     */
    private int mRecordingDualMode = 1;
    /**
     * Set by startTimer only when it switches to the remaining-time text for low storage. While
     * true, updateRecordingTime writes the remaining-time text, and the stabilisation icon is
     * shifted in orientations 0 and 2.
     */
    private boolean isRecRemainTimeVisibility = false;
    /**
     * getRemainTime value read once in startTimer. The low-storage test and the dual limits
     * compare against this snapshot.
     */
    private int mRemainRecTime = 0;
    private int mBraraTixTimeUpdateRepeat = 0;
    /**
     * Refetched from the menu depot (key 80) on every touch in dual mode 1. It is a field only to
     * hold that lookup.
     */
    MenuBase dualShotView;

    /**
     * preSecond and the fast-mode fields drive the fast-motion countdown digit in
     * updateRecordingTime. onShow seeds mFastModeTimerValue with mFastModeSpeed and resets
     * preSecond to 0.
     */
    private int preSecond;
    private int mFastModeSpeed;
    private int mFastModeTimerValue;
    private int mPreFastModeTimerValue;

    /**
     * Each RECORDING_TIMER_STEP_MSG calls stepSecond, which posts the next message. This forms a
     * loop that runs until stopTimer or pauseTimer removes the pending message. The no-argument
     * Handler runs its messages on the Looper of the thread that created this menu.
     */
    private Handler mRecordingProgressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == RECORDING_TIMER_STEP_MSG) {
                stepSecond();
            }
        }
    };

    /**
     * Drives the 60- and 30-second warnings. Each message flips the remaining-time text. When the
     * text becomes visible, the next flip is scheduled only if mBraraTixTimeUpdateRepeat is
     * still above zero, and that count is decremented. When the text becomes hidden, the next flip
     * is always scheduled. So the text always ends visible, and repeat n gives n + 1 blinks.
     * stopTimer removes pending messages.
     */
    private Handler mBraraTixHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == DUAL_RECORDING_TIMER_MSG) {
                if (mIndicatorRecRemainTimeText.getVisibility() == View.VISIBLE) {
                    mIndicatorRecRemainTimeText.setVisibility(View.INVISIBLE);
                    mBraraTixHandler.sendEmptyMessageDelayed(DUAL_RECORDING_TIMER_MSG,
                            DUAL_RECORDING_UPDATE_TIME);
                } else {
                    mIndicatorRecRemainTimeText.setVisibility(View.VISIBLE);
                    if (mBraraTixTimeUpdateRepeat > 0) {
                        mBraraTixTimeUpdateRepeat--;
                        mBraraTixHandler.sendEmptyMessageDelayed(DUAL_RECORDING_TIMER_MSG,
                                DUAL_RECORDING_UPDATE_TIME);
                    }
                }
            }
        }
    };

    /**
     * Posted 3000 ms after the stop tap in tutorial step 3, it hides the tutorial step and
     * finishes the activity. The null check lets a message that arrives after mActivityContext is
     * gone return with no effect.
     */
    private Handler mRecordingHelpCompleteHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == HELP_TUTORIAL_STEP_COMPLETE_MSG) {
                if (mActivityContext == null)
                    return;
                if (mActivityContext.mTutorial2 != null) {
                    mActivityContext.mTutorial2.setStepHide();
                }
                mActivityContext.finish();
            }
        }
    };

    /**
     * Sets up the base menu, tags the root group with viewId, and lets init build all child views
     * and attach the root to mGLParentView. Every view starts hidden until onShow runs.
     */
    public TwGLCamcorderRecordingMenu(Camera activityContext, int viewId, TwGLViewGroup glParentView,
            MenuResourceDepot menuResourceDepot, int zOrder) {
        super(activityContext, viewId, glParentView, menuResourceDepot, zOrder, false);

        setTouchHandled(true);

        mMenuGroup = new TwGLViewGroup(mActivityContext.getGLContext());
        mMenuGroup.setTag(viewId);

        init();
    }

    /**
     * Creates each indicator, bar and button once and adds it to mMenuGroup or the right side
     * menu, hidden. The setLeftTop calls store a left-top position for orientation indices 1 to 3
     * (onShow also sets index 0), and the views are later repositioned by index as the orientation
     * changes.
     */
    private void init() {

        TwGLContext glContext = mActivityContext.getGLContext();

        // Base x for the REC and time groups and the dual buttons. It is copied from the constant
        // so layout code can read one field, and clear sets it to 0.
        mIndicatorLeftMargin = INDICATOR_GROUP_POS_X;
        // Right side recording menu
        mRecordingSideMenu = new TwGLViewGroup(mActivityContext.getGLContext(),
                RIGHT_SIDE_MENU_POS_X, 0, SIDE_MENU_WIDTH, SIDE_MENU_HEIGHT);

        // Speed Control
        if (mActivityContext.getCameraSettings().isCamcorderFastMotionEnabled()) {
            mSpeedControlGroupSize = INDICATOR_FAST_MOTION_GROUP_WIDTH;
        } else if (mActivityContext.getCameraSettings().isCamcorderSlowMotionEnabled()) {
            mSpeedControlGroupSize = INDICATOR_SLOW_MOTION_GROUP_WIDTH;
        }

        /** Start Fast Mode Indicator Group Set */
        mIndicatorFastModeRecGroup = new TwGLViewGroup(glContext,
                INDICATOR_FAST_MOTION_GROUP_POS_X,
                INDICATOR_FAST_MOTION_GROUP_POS_Y);
        mIndicatorFastModeBg = new TwGLImage(glContext, 0, 0,
                R.drawable.recording_fast_motion_bg);
        mIndicatorFastModeIcon = new TwGLImage(glContext,
                INDICATOR_FAST_MOTION_ICON_LEFT_MARGIN,
                INDICATOR_FAST_MOTION_ICON_TOP_MARGIN,
                R.drawable.recording_fast_motion_icon);
        mIndicatorSlowModeBg = new TwGLImage(glContext, 0, 0,
                R.drawable.recording_slow_motion_bg);
        mIndicatorSlowModeIcon = new TwGLImage(glContext,
                INDICATOR_FAST_MOTION_ICON_LEFT_MARGIN,
                INDICATOR_FAST_MOTION_ICON_TOP_MARGIN,
                R.drawable.recording_slow_motion_icon);
        mIndicatorFastModeRecIconText = new TwGLText(glContext,
                INDICATOR_FAST_MOTION_REC_POS_X,
                INDICATOR_FAST_MOTION_ICON_TOP_MARGIN
                        + INDICATOR_FAST_MOTION_REC_TOP_MARGIN,
                REC_ICON_TEXT_WIDTH, INDICATOR_HEIGHT, "REC", REC_SIZE_TEXT_SIZE,
                TwGLContext.getColor(R.color.recording_rec_text_color),
                RECORDING_MODE_TEXT_SHADOW);
        mIndicatorFastModeRecIconText.setAlign(1, 2);
        mIndicatorFastModeRecIconText.setStroke(true,
                RECORDING_TEXT_STROKE_WIDTH, REC_ICON_TEXT_STROKE_COLOR);

        // All four badge images start hidden. onShow shows the fast pair for recording mode 3 or
        // the slow pair for mode 2.
        mIndicatorFastModeBg.setVisibility(View.INVISIBLE);
        mIndicatorFastModeIcon.setVisibility(View.INVISIBLE);
        mIndicatorSlowModeBg.setVisibility(View.INVISIBLE);
        mIndicatorSlowModeIcon.setVisibility(View.INVISIBLE);

        // Starts with the last image (index 7) and hidden. updateRecordingTime swaps the image and
        // shows it on each fast-motion update.
        mIndicatorFastModeTimerNumber = new TwGLImage(glContext,
                INDICATOR_FAST_MOTION_TIME_IMG_POS_X,
                INDICATOR_FAST_MOTION_ICON_TOP_MARGIN,
                mIndicatorFastModeTimerImg[7]);
        mIndicatorFastModeTimerNumber.setVisibility(View.INVISIBLE, false);

        mIndicatorFastModeRecGroup.setRotatable(true);
        mIndicatorFastModeRecGroup.setAnimation(TwGLUtil.getAlphaOnAnimation());
        // The rotated positions swap the roles of width and height. For example, index 1 subtracts
        // mSpeedControlGroupSize from the screen height instead of adding it to x. They use the
        // init-time group size, which onShow replaces.
        mIndicatorFastModeRecGroup.setLeftTop(1,
                RIGHT_SIDE_MENU_POS_X - INDICATOR_FAST_MOTION_GROUP_POS_X,
                FULL_SCREEN_HEIGHT - mSpeedControlGroupSize
                        - INDICATOR_FAST_MOTION_GROUP_POS_Y);
        mIndicatorFastModeRecGroup.setLeftTop(2, mSpeedControlGroupSize
                + INDICATOR_FAST_MOTION_GROUP_POS_X,
                INDICATOR_FAST_MOTION_GROUP_HEIGHT
                        + INDICATOR_FAST_MOTION_GROUP_POS_Y);
        mIndicatorFastModeRecGroup.setLeftTop(3,
                INDICATOR_FAST_MOTION_GROUP_POS_X,
                mSpeedControlGroupSize + INDICATOR_FAST_MOTION_GROUP_POS_Y);

        mIndicatorFastModeRecGroup.addView(mIndicatorFastModeBg);
        mIndicatorFastModeRecGroup.addView(mIndicatorFastModeIcon);
        mIndicatorFastModeRecGroup.addView(mIndicatorSlowModeBg);
        mIndicatorFastModeRecGroup.addView(mIndicatorSlowModeIcon);
        mIndicatorFastModeRecGroup.addView(mIndicatorFastModeRecIconText);
        mIndicatorFastModeRecGroup.addView(mIndicatorFastModeTimerNumber);

        mMenuGroup.addView(mIndicatorFastModeRecGroup);

        mIndicatorFastModeRecGroup.setVisibility(View.INVISIBLE);
        /** End Fast Mode Indicator Group set */

        /** Start Rec Indicator Group Set */
        mIndicatorRecGroup = new TwGLViewGroup(glContext,
                mIndicatorLeftMargin, INDICATOR_GROUP_POS_Y,
                INDICATOR_GROUP_WIDTH, INDICATOR_HEIGHT);
        mIndicatorRecIcon = new TwGLImage(glContext, 0, 0,
                R.drawable.cam_icon_recording);
        mIndicatorPauseIcon = new TwGLImage(glContext, PAUSE_ICON_POS_X, 0,
                R.drawable.cam_icon_pause);
        mIndicatorRecIconText = new TwGLText(glContext, REC_ICON_WIDTH, 0,
                REC_ICON_TEXT_WIDTH, INDICATOR_HEIGHT, "REC",
                REC_SIZE_TEXT_SIZE,
                TwGLContext.getColor(R.color.recording_rec_text_color),
                RECORDING_MODE_TEXT_SHADOW);
        mIndicatorRecIconText.setAlign(1, 2);
        mIndicatorRecIconText.setStroke(true, RECORDING_TEXT_STROKE_WIDTH,
                REC_ICON_TEXT_STROKE_COLOR);
        mIndicatorRecIconText.setShadowOffset(RECORDINGMODE_TEXT_SHADOW_OFFSET,
                RECORDINGMODE_TEXT_SHADOW_OFFSET);

        mIndicatorRecGroup.setRotatable(true);
        mIndicatorRecGroup.setAnimation(TwGLUtil.getAlphaOnAnimation());
        // Index 1 pins the group just left of the right side menu and places it
        // INDICATOR_GROUP_WIDTH up from the bottom, so the rotated group reads along the side menu
        // edge. Index 3 mirrors that from the left edge.
        mIndicatorRecGroup.setLeftTop(1,
                RIGHT_SIDE_MENU_POS_X - INDICATOR_SIDE_MARGIN,
                FULL_SCREEN_HEIGHT - INDICATOR_GROUP_POS_Y
                        - INDICATOR_GROUP_WIDTH);
        mIndicatorRecGroup
                .setLeftTop(
                        2,
                        mIndicatorLeftMargin + INDICATOR_SIDE_MARGIN
                                + INDICATOR_GROUP_WIDTH,
                        INDICATOR_GROUP_POS_Y + INDICATOR_GROUP_HEIGHT);
        mIndicatorRecGroup.setLeftTop(3, INDICATOR_SIDE_MARGIN,
                INDICATOR_GROUP_POS_Y + INDICATOR_GROUP_WIDTH);

        mIndicatorRecIcon.setVisibility(View.INVISIBLE);
        mIndicatorPauseIcon.setVisibility(View.INVISIBLE);
        mIndicatorRecIconText.setVisibility(View.INVISIBLE);

        mIndicatorRecGroup.addView(mIndicatorRecIcon);
        mIndicatorRecGroup.addView(mIndicatorPauseIcon);
        mIndicatorRecGroup.addView(mIndicatorRecIconText);

        mMenuGroup.addView(mIndicatorRecGroup);
        /** End Rec Indicator Group set */

        /** Start Rec Time Indicator Group Set */
        mIndicatorTimeGroup = new TwGLViewGroup(glContext,
                mIndicatorLeftMargin + INDICATOR_GROUP_WIDTH
                        + INDICATOR_SIDE_MARGIN, INDICATOR_GROUP_POS_Y,
                RECORDING_TIME_TEXT_WIDTH, INDICATOR_HEIGHT);
        mIndicatorRecTimeText = new TwGLText(glContext, 0, 0,
                RECORDING_TIME_TEXT_WIDTH, INDICATOR_HEIGHT, mHMS,
                REC_INDICATOR_TEXT_SIZE);
        mIndicatorRecTimeText.setAlign(1, 2);
        mIndicatorRecTimeText.setStroke(true, RECORDING_TEXT_STROKE_WIDTH,
                RECORDING_TIME_TEXT_STROKE_COLOR);
        if (RECORDING_MODE_TEXT_SHADOW) {
            mIndicatorRecTimeText.setShadowOffset(
                    RECORDINGMODE_TEXT_SHADOW_OFFSET,
                    RECORDINGMODE_TEXT_SHADOW_OFFSET);
        } else {
            mIndicatorRecTimeText.setShadowVisibility(false);
        }

        mIndicatorTimeGroup.setRotatable(true);
        mIndicatorTimeGroup.setAnimation(TwGLUtil.getAlphaOnAnimation());
        mIndicatorTimeGroup.setLeftTop(1,
                RIGHT_SIDE_MENU_POS_X - INDICATOR_SIDE_MARGIN * 2
                        - INDICATOR_GROUP_HEIGHT, FULL_SCREEN_HEIGHT
                        - RECORDING_TIME_TEXT_WIDTH - INDICATOR_GROUP_POS_Y);
        mIndicatorTimeGroup.setLeftTop(2, mIndicatorLeftMargin
                + INDICATOR_SIDE_MARGIN + INDICATOR_GROUP_WIDTH
                + RECORDING_TIME_TEXT_WIDTH, INDICATOR_GROUP_POS_Y
                + INDICATOR_GROUP_HEIGHT);
        mIndicatorTimeGroup.setLeftTop(3,
                INDICATOR_GROUP_HEIGHT + INDICATOR_SIDE_MARGIN * 2,
                INDICATOR_GROUP_POS_Y + RECORDING_TIME_TEXT_WIDTH);

        mIndicatorTimeGroup.setVisibility(View.INVISIBLE);

        mIndicatorTimeGroup.addView(mIndicatorRecTimeText);

        mMenuGroup.addView(mIndicatorTimeGroup);

        mIndicatorTimeGroup.setVisibility(View.INVISIBLE);
        /** End Rec Time Indicator Group set */

        /** Start RemainRec Time Indicator Group Set */
        mIndicatorRemainTimeGroup = new TwGLViewGroup(glContext,
                mIndicatorLeftMargin + INDICATOR_GROUP_WIDTH
                        + INDICATOR_SIDE_MARGIN, INDICATOR_GROUP_POS_Y,
                RECORDING_DUAL_TIME_TEXT_WIDTH, INDICATOR_HEIGHT);
        // Uses the wider RECORDING_DUAL_TIME_TEXT_WIDTH because this text holds both times, for
        // example "00:00 10:00", or "00:00 " followed by a blank in the 300-second cases.
        mIndicatorRecRemainTimeText = new TwGLText(glContext, 0, 0,
                RECORDING_DUAL_TIME_TEXT_WIDTH, INDICATOR_HEIGHT, mHMS,
                REC_INDICATOR_TEXT_SIZE);
        mIndicatorRecRemainTimeText.setAlign(1, 2);
        mIndicatorRecRemainTimeText.setStroke(true,
                RECORDING_TEXT_STROKE_WIDTH, RECORDING_TIME_TEXT_STROKE_COLOR);
        if (RECORDING_MODE_TEXT_SHADOW) {
            mIndicatorRecRemainTimeText.setShadowOffset(
                    RECORDINGMODE_TEXT_SHADOW_OFFSET,
                    RECORDINGMODE_TEXT_SHADOW_OFFSET);

        } else {
            mIndicatorRecRemainTimeText.setShadowVisibility(false);
        }

        mIndicatorRemainTimeGroup.setRotatable(true);
        mIndicatorRemainTimeGroup.setAnimation(TwGLUtil.getAlphaOnAnimation());
        mIndicatorRemainTimeGroup.setLeftTop(1,
                RIGHT_SIDE_MENU_POS_X - INDICATOR_SIDE_MARGIN * 2
                        - INDICATOR_GROUP_HEIGHT, FULL_SCREEN_HEIGHT
                        - RECORDING_DUAL_TIME_TEXT_WIDTH
                        - INDICATOR_GROUP_POS_Y);
        mIndicatorRemainTimeGroup.setLeftTop(2, mIndicatorLeftMargin
                + INDICATOR_SIDE_MARGIN + INDICATOR_GROUP_WIDTH
                + RECORDING_DUAL_TIME_TEXT_WIDTH, INDICATOR_GROUP_POS_Y
                + INDICATOR_GROUP_HEIGHT);
        mIndicatorRemainTimeGroup.setLeftTop(3,
                INDICATOR_GROUP_HEIGHT + INDICATOR_SIDE_MARGIN * 2,
                INDICATOR_GROUP_POS_Y + RECORDING_DUAL_TIME_TEXT_WIDTH);

        mIndicatorRemainTimeGroup.setVisibility(View.INVISIBLE);

        mIndicatorRemainTimeGroup.addView(mIndicatorRecRemainTimeText);

        mMenuGroup.addView(mIndicatorRemainTimeGroup);

        mIndicatorRemainTimeGroup.setVisibility(View.INVISIBLE);
        /** End RemainRec Time Indicator Group set */

        /** Start Rec Indicator Stabilisation Button Set */

        mQuickSettingButtonGroup = new TwGLViewGroup(glContext,
                INDICATOR_QUICK_SETTING_BTN_GROUPP_POS_X, INDICATOR_GROUP_POS_Y,
                INDICATOR_GROUP_WIDTH, INDICATOR_HEIGHT);

        mIndicatorStabilisationIcon = new TwGLImage(glContext, 0, 0,
                R.drawable.cam_icon_stabilisation);
        mQuickSettingButtonGroup.setRotatable(true);
        mQuickSettingButtonGroup.setAnimation(TwGLUtil.getAlphaOnAnimation());
        mQuickSettingButtonGroup.setLeftTop(
                1,
                RIGHT_SIDE_MENU_POS_X - INDICATOR_SIDE_MARGIN * 4
                        - INDICATOR_GROUP_HEIGHT * 3, FULL_SCREEN_HEIGHT
                        - REC_ICON_WIDTH - INDICATOR_GROUP_POS_Y);
        mQuickSettingButtonGroup.setLeftTop(2,
                INDICATOR_QUICK_SETTING_BTN_GROUPP_POS_X + REC_ICON_WIDTH,
                INDICATOR_TIMER_GROUP_POS_Y + INDICATOR_GROUP_HEIGHT);
        mQuickSettingButtonGroup.setLeftTop(3, INDICATOR_GROUP_HEIGHT * 3
                + INDICATOR_SIDE_MARGIN * 4, INDICATOR_GROUP_POS_Y
                + REC_ICON_WIDTH);

        mQuickSettingButtonGroup.setVisibility(View.INVISIBLE);

        mQuickSettingButtonGroup.addView(mIndicatorStabilisationIcon);

        mMenuGroup.addView(mQuickSettingButtonGroup);
        /** End Rec Indicator Stabilisation Button set */

        /** Start Rec Indicator Size Text Set */
        mRecSizeGroup = new TwGLViewGroup(glContext, RECORDING_SIZE_GROUP_POS_X,
                RECORDING_SIZE_GROUP_POS_Y, RECORDING_SIZE_GROUP_WIDTH,
                RECORDING_SIZE_GROUP_HEIGHT);

        mRecSizeText = new TwGLText(glContext, 0, 0, RECORDING_SIZE_GROUP_WIDTH,
                RECORDING_SIZE_GROUP_HEIGHT, "0K", REC_SIZE_TEXT_SIZE,
                TwGLContext.getColor(R.color.default_white_color),
                RECORDING_MODE_TEXT_SHADOW);
        mRecSizeText.setAlign(3, 2);
        mRecSizeText.setStroke(true, RECORDING_TEXT_STROKE_WIDTH,
                RECORDING_SIZE_TEXT_STROKE_COLOR);
        mRecSizeText.setShadowOffset(RECORDINGMODE_TEXT_SHADOW_OFFSET,
                RECORDINGMODE_TEXT_SHADOW_OFFSET);

        mRecSizeGroup.setLeftTop(1,
                RIGHT_SIDE_MENU_POS_X - INDICATOR_SIDE_MARGIN * 3
                        - INDICATOR_GROUP_HEIGHT * 2, FULL_SCREEN_HEIGHT
                        - RECORDING_SIZE_GROUP_WIDTH - INDICATOR_GROUP_POS_Y);
        mRecSizeGroup.setLeftTop(2, RIGHT_SIDE_MENU_POS_X,
                RECORDING_SIZE_GROUP_POS_Y + RECORDING_SIZE_GROUP_HEIGHT);
        mRecSizeGroup.setLeftTop(3, INDICATOR_GROUP_HEIGHT
                + INDICATOR_SIDE_MARGIN * 3 + INDICATOR_HEIGHT,
                INDICATOR_GROUP_POS_Y + RECORDING_SIZE_GROUP_WIDTH);
        mRecSizeGroup.setRotatable(true);

        mRecSizeGroup.setVisibility(View.INVISIBLE);

        mRecSizeGroup.addView(mRecSizeText);

        mMenuGroup.addView(mRecSizeGroup);
        /** End Rec Indicator Size Text Set */

        /** Start Progress Bar Group Set */
        mProgressBarGroup = new TwGLViewGroup(glContext, PROGRESS_GROUP_X,
                PROGRESS_GROUP_Y, PROGRESS_GROUP_WIDTH, PROGRESS_GROUP_HEIGHT);
        mCurRecSize = new TwGLText(glContext, 0, 0, PROGRESS_SIZE_TEXT_WIDTH,
                PROGRESS_GROUP_HEIGHT, "0K", REC_SIZE_TEXT_SIZE,
                TwGLContext.getColor(R.color.default_white_color),
                RECORDING_MODE_TEXT_SHADOW);
        mCurRecSize.setAlign(3, 2);
        mCurRecSize.setStroke(true, RECORDING_TEXT_STROKE_WIDTH,
                RECORDING_SIZE_TEXT_STROKE_COLOR);
        mProgressBar = new TwGLProgressBar(glContext,
                PROGRESSBAR_POS_X,
                (PROGRESS_GROUP_HEIGHT - PROGRESSBAR_HEIGHT) / 2,
                PROGRESSBAR_WIDTH, PROGRESSBAR_HEIGHT,
                R.drawable.camera_zoom_progress_bg,
                R.drawable.camera_zoom_progress);
        // Starts empty. onShow fills it with the requested size in kilobytes when it picks the
        // sharing layout.
        mSharingMaxRecSize = new TwGLText(glContext, PROGRESS_MAX_SIZE_POS_X, 0,
                PROGRESS_SIZE_TEXT_WIDTH, PROGRESS_GROUP_HEIGHT, "",
                REC_SIZE_TEXT_SIZE,
                TwGLContext.getColor(R.color.default_white_color),
                RECORDING_MODE_TEXT_SHADOW);
        mSharingMaxRecSize.setStroke(true, RECORDING_TEXT_STROKE_WIDTH,
                RECORDING_SIZE_TEXT_STROKE_COLOR);
        // Starts as "50M". onShow overwrites it with the requested size in megabytes when it picks
        // the email layout.
        mEmailMaxRecSize = new TwGLText(glContext, PROGRESS_MAX_SIZE_POS_X, 0,
                PROGRESS_SIZE_TEXT_WIDTH, PROGRESS_GROUP_HEIGHT, "50M",
                REC_SIZE_TEXT_SIZE,
                TwGLContext.getColor(R.color.default_white_color),
                RECORDING_MODE_TEXT_SHADOW);
        mEmailMaxRecSize.setStroke(true, RECORDING_TEXT_STROKE_WIDTH,
                RECORDING_SIZE_TEXT_STROKE_COLOR);

        mProgressBarGroup.setRotatable(true);
        mProgressBarGroup.setLeftTop(1, PROGRESS_GROUP_SIDE_MARGIN,
                (FULL_SCREEN_HEIGHT - PROGRESS_GROUP_WIDTH) / 2);
        mProgressBarGroup.setLeftTop(2, FULL_SCREEN_WIDTH - PROGRESS_GROUP_X,
                PROGRESS_GROUP_BOTTOM_MARGIN_180 + PROGRESS_GROUP_HEIGHT);
        mProgressBarGroup.setLeftTop(3, FULL_SCREEN_WIDTH
                - PROGRESS_GROUP_SIDE_MARGIN, (FULL_SCREEN_HEIGHT - PROGRESS_GROUP_WIDTH)
                / 2 + PROGRESS_GROUP_WIDTH);
        mProgressBarGroup.setVisibility(View.INVISIBLE);

        // A maximum of 100 matches the percentage that updateProgressBarText computes.
        mProgressBar.setMax(100);
        mSharingMaxRecSize.setAlign(1, 2);
        mEmailMaxRecSize.setAlign(1, 2);
        mProgressBarGroup.addView(mCurRecSize);
        mProgressBarGroup.addView(mProgressBar);
        mProgressBarGroup.addView(mSharingMaxRecSize);
        mProgressBarGroup.addView(mEmailMaxRecSize);
        mMenuGroup.addView(mProgressBarGroup);
        /** End Progress Bar Group set */

        /** Start Cinepic mode progress bar set **/
        mAnimatedPhotoProgressBarGroup = new TwGLViewGroup(glContext, ANIMATED_PHOTO_PROGRESS_GROUP_X,
                PROGRESS_GROUP_Y, ANIMATED_PHOTO_PROGRESS_GROUP_WIDTH,
                PROGRESS_GROUP_HEIGHT);

        mAnimatedPhotoProgressBar = new TwGLProgressBar(glContext, 0,
                (PROGRESS_GROUP_HEIGHT - PROGRESSBAR_HEIGHT) / 2,
                PROGRESSBAR_WIDTH, PROGRESSBAR_HEIGHT,
                R.drawable.camera_zoom_progress_bg,
                R.drawable.camera_zoom_progress);
        // With a maximum of 100, updateRecordingTime sets the progress to seconds * 20, so 5
        // seconds fills the bar: 3 s gives 60.
        mAnimatedPhotoProgressBar.setMax(100);

        // The 5 matches the * 20 scaling of the animated-photo bar, so changing one needs the
        // other.
        mAnimatedPhotoMaxRecTime = 5 + " " + mActivityContext.getResources().getString(
                R.string.animatedphoto_recording_time_unit);

        mAnimatedPhotoRecTimeText = new TwGLText(glContext, PROGRESSBAR_WIDTH + PROGRESSBAR_SIDE_MARGIN, 0,
                                                 PROGRESS_SIZE_TEXT_WIDTH, PROGRESS_GROUP_HEIGHT, "",
                                                 REC_SIZE_TEXT_SIZE,
                                                 TwGLContext.getColor(R.color.default_white_color),
                                                 ANIMATED_PHOTO_REC_TIME_TEXT_SHADOW);
        mAnimatedPhotoRecTimeText.setAlign(1, 2);
        mAnimatedPhotoRecTimeText.setStroke(true, RECORDING_TEXT_STROKE_WIDTH,
                RECORDING_TIME_TEXT_STROKE_COLOR);

        mAnimatedPhotoProgressBarGroup.setRotatable(true);
        mAnimatedPhotoProgressBarGroup.setLeftTop(1, PROGRESS_GROUP_SIDE_MARGIN,
                (FULL_SCREEN_HEIGHT - ANIMATED_PHOTO_PROGRESS_GROUP_WIDTH) / 2);
        mAnimatedPhotoProgressBarGroup.setLeftTop(2, FULL_SCREEN_WIDTH - ANIMATED_PHOTO_PROGRESS_GROUP_X,
                PROGRESS_GROUP_BOTTOM_MARGIN_180 + PROGRESS_GROUP_HEIGHT);
        mAnimatedPhotoProgressBarGroup.setLeftTop(3, FULL_SCREEN_WIDTH
                - PROGRESS_GROUP_SIDE_MARGIN, (FULL_SCREEN_HEIGHT + ANIMATED_PHOTO_PROGRESS_GROUP_WIDTH)
                / 2);
        mAnimatedPhotoProgressBarGroup.setVisibility(View.INVISIBLE);

        mAnimatedPhotoProgressBarGroup.addView(mAnimatedPhotoProgressBar);
        mAnimatedPhotoProgressBarGroup.addView(mAnimatedPhotoRecTimeText);
        mMenuGroup.addView(mAnimatedPhotoProgressBarGroup);
        /** End Cinepic mode progress bar set **/

        /** Start Pause,Resume,Snapshot,Stop Button Set */

        mRecBackground = new TwGLImage(glContext, RECORDING_STOP_BUTTON_POS_X,
                RECORDING_STOP_BUTTON_POS_Y, R.drawable.camera_rec_bg);
        mRecBackground.setVisibility(View.INVISIBLE);
        mRecordingSideMenu.addView(mRecBackground);

        mPauseButton = new TwGLButton(mActivityContext.getGLContext(),
                RECORDING_PAUSE_BUTTON_POS_X, RECORDING_PAUSE_BUTTON_POS_Y,
                R.drawable.camera_rec_pause_01,
                R.drawable.camera_rec_pause_01_press,
                R.drawable.camera_rec_pause_01_dim, 0);
        mPauseButton.setMute(true);
        mPauseButton.setOnClickListener(this);
        mPauseButton.setRotatable(true);
        mPauseButton.setCenterPivot(true);
        mPauseButton.setRotateAnimation(true);
        mPauseButton.updateLayout(true);
        // Pause and resume share tag 32, and onClick routes on this tag before it compares views.
        // Under speed control a tagged tap stops the recording instead.
        mPauseButton.setTag(32);
        mPauseButton.setVisibility(View.INVISIBLE);
        mPauseButton.setTitle(mActivityContext.getResources().getString(R.string.pause));
        mRecordingSideMenu.addView(mPauseButton);

        // Shares the pause button's position. onShow and the pause and resume clicks show one
        // while hiding the other.
        mResumeButton = new TwGLButton(mActivityContext.getGLContext(),
                RECORDING_PAUSE_BUTTON_POS_X, RECORDING_PAUSE_BUTTON_POS_Y,
                R.drawable.camera_rec_recording_01,
                R.drawable.camera_rec_recording_01_press,
                R.drawable.camera_rec_recording_01_dim, 0);
        mResumeButton.setMute(true);
        mResumeButton.setOnClickListener(this);
        mResumeButton.setTag(32);
        mResumeButton.setVisibility(View.INVISIBLE);
        mResumeButton.setTitle(mActivityContext.getResources().getString(R.string.resume));
        mRecordingSideMenu.addView(mResumeButton);

        // The three separator lines start at (0, 0). onOrientationChanged moves them with
        // translateAbsolute for each orientation, and onShow shows them only with the dual
        // buttons.
        mSettingsLine1 = new TwGLImage(mActivityContext.getGLContext(),
                0, 0, R.drawable.camera_quick_settings_line);
        mSettingsLine1.setVisibility(View.INVISIBLE);
        mMenuGroup.addView(mSettingsLine1);

        // Switches between the two cameras in the dual layout. onShow dims it when the camera
        // effect is 51.
        mDualSwitch = new TwGLButton(mActivityContext.getGLContext(),
                DUAL_SWITCH_BUTTON_POS_X, DUAL_SWITCH_BUTTON_POS_Y,
                R.drawable.camera_mode_back,
                R.drawable.camera_mode_back_press,
                R.drawable.camera_mode_back_dim, 0);
        mDualSwitch.setMute(true);
        mDualSwitch.setOnClickListener(this);
        mDualSwitch.setRotatable(true);
        mDualSwitch.setVisibility(View.INVISIBLE);
        mDualSwitch.setTitle(mActivityContext.getResources().getString(R.string.Title_Self_Portrait));
        mDualSwitch
                .setLeftTop(
                        1,
                        RIGHT_SIDE_MENU_POS_X
                                - INDICATOR_SIDE_MARGIN
                                - INDICATOR_HEIGHT * 2
                                - INDICATOR_SIDE_MARGIN
                                - mIndicatorLeftMargin
                                - SETTINGS_LINE_MARGIN
                                - RECORDING_SIZE_GROUP_HEIGHT
                                - SETTINGS_LINE1_POS_X_MARGIN * 6,
                        FULL_SCREEN_HEIGHT - INDICATOR_GROUP_POS_Y
                                - DUAL_BUTTON_WIDTH);
        mDualSwitch
                .setLeftTop(
                        2,
                        INDICATOR_SIDE_MARGIN / 2 + SETTINGS_LINE1_POS_X
                                + SETTINGS_LINE1_POS_X_MARGIN
                                + mIndicatorLeftMargin + DUAL_BUTTON_WIDTH
                                + SETTINGS_LINE1_POS_X_MARGIN / 2,
                        SETTINGS_LINE1_POS_Y + DUAL_BUTTON_WIDTH);
        mDualSwitch
                .setLeftTop(
                        3,
                        mIndicatorLeftMargin * 2 + INDICATOR_HEIGHT * 2
                                + INDICATOR_SIDE_MARGIN + INDICATOR_LEFT_MARGIN
                                + RECORDING_SIZE_GROUP_HEIGHT
                                + SETTINGS_LINE1_POS_X_MARGIN * 2,
                        INDICATOR_GROUP_POS_Y + DUAL_BUTTON_WIDTH);
        mMenuGroup.addView(mDualSwitch);

        mSettingsLine2 = new TwGLImage(mActivityContext.getGLContext(),
                0, 0, R.drawable.camera_quick_settings_line);
        mSettingsLine2.setVisibility(View.INVISIBLE);
        mMenuGroup.addView(mSettingsLine2);

        // Toggles mRecordingDualMode and reports the new mode through onDualModeSelected.
        mDualButton = new TwGLButton(mActivityContext.getGLContext(),
                DUAL_BUTTON_POS_X, DUAL_BUTTON_POS_Y,
                R.drawable.camera_pip_on,
                R.drawable.camera_pip_on_press,
                R.drawable.camera_pip_on_dim, 0);
        mDualButton.setMute(true);
        mDualButton.setOnClickListener(this);
        mDualButton.setRotatable(true);
        mDualButton.setVisibility(View.INVISIBLE);
        mDualButton.setTitle(mActivityContext.getResources().getString(R.string.dual));
        mDualButton
                .setLeftTop(
                        1,
                        RIGHT_SIDE_MENU_POS_X
                                - INDICATOR_SIDE_MARGIN
                                - INDICATOR_HEIGHT * 2
                                - INDICATOR_SIDE_MARGIN
                                - mIndicatorLeftMargin * 2
                                - SETTINGS_LINE_MARGIN * 2
                                - DUAL_BUTTON_WIDTH
                                - RECORDING_SIZE_GROUP_HEIGHT
                                - SETTINGS_LINE1_POS_X_MARGIN * 6,
                        FULL_SCREEN_HEIGHT - INDICATOR_GROUP_POS_Y
                                - DUAL_BUTTON_WIDTH);
        mDualButton.setLeftTop(2,
                INDICATOR_SIDE_MARGIN / 2 + SETTINGS_LINE1_POS_X
                        + SETTINGS_LINE1_POS_X_MARGIN + mIndicatorLeftMargin
                        * 2
                        + DUAL_BUTTON_WIDTH * 2
                        + SETTINGS_LINE_MARGIN + SETTINGS_LINE1_POS_X_MARGIN
                        / 2,
                        SETTINGS_LINE1_POS_Y + DUAL_BUTTON_WIDTH);
        mDualButton
                .setLeftTop(
                        3,
                        mIndicatorLeftMargin * 2 + INDICATOR_HEIGHT * 2
                                + INDICATOR_SIDE_MARGIN + DUAL_BUTTON_WIDTH
                                + SETTINGS_LINE_MARGIN * 2 + INDICATOR_LEFT_MARGIN
                                + RECORDING_SIZE_GROUP_HEIGHT
                                + SETTINGS_LINE1_POS_X_MARGIN * 2,
                        INDICATOR_GROUP_POS_Y + DUAL_BUTTON_WIDTH);
        mMenuGroup.addView(mDualButton);

        mSettingsLine3 = new TwGLImage(mActivityContext.getGLContext(),
                0, 0, R.drawable.camera_quick_settings_line);
        mSettingsLine3.setRotatable(false);
        mSettingsLine3.setVisibility(View.INVISIBLE);
        mMenuGroup.addView(mSettingsLine3);

        // Recording Speed Control Mic OFF Image
        mMicOffImage = new TwGLImage(mActivityContext.getGLContext(),
                MIC_OFF_ICON_POS_X, MIC_OFF_ICON_POS_Y,
                R.drawable.indicator_voice_fail);
        mMicOffImage.setRotatable(true);
        mMicOffImage
                .setLeftTop(
                        1,
                        RIGHT_SIDE_MENU_POS_X - INDICATOR_SIDE_MARGIN,
                        FULL_SCREEN_HEIGHT - INDICATOR_GROUP_POS_Y
                                - INDICATOR_GROUP_WIDTH
                                - mMicOffImage.getWidth());
        // Rotated positions use the image's own width and height, so the icon stays beside the REC
        // group whatever the drawable size.
        mMicOffImage.setLeftTop(2, MIC_OFF_ICON_POS_X + mMicOffImage.getWidth(),
                MIC_OFF_ICON_POS_Y + mMicOffImage.getHeight());
        mMicOffImage.setLeftTop(3, INDICATOR_GROUP_POS_X,
                INDICATOR_GROUP_WIDTH + INDICATOR_GROUP_POS_Y
                        + mMicOffImage.getWidth());
        mMicOffImage.setVisibility(View.INVISIBLE);
        mMenuGroup.addView(mMicOffImage);

        mSnapShotButton = new TwGLButton(glContext, SNAPSHOT_BUTTON_POS_X,
                SNAPSHOT_BUTTON_POS_Y, R.drawable.camera_rec_camera,
                R.drawable.camera_rec_camera_press,
                R.drawable.camera_rec_camera_dim, 0);
        mSnapShotButton.setMute(true);
        mSnapShotButton.setOnClickListener(this);
        mSnapShotButton.setRotatable(true);
        mSnapShotButton.setCenterPivot(true);
        mSnapShotButton.setRotateAnimation(true);
        mSnapShotButton.updateLayout(true);
        mSnapShotButton.setTitle(mActivityContext.getResources().getString(
                R.string.snap_shot));
        mSnapShotButton.setVisibility(View.INVISIBLE);

        mRecordingSideMenu.addView(mSnapShotButton);

        // Its dim resource is passed as 0. onShow shows it while the engine reports touch
        // autofocus active, and a tap switches back to continuous AF.
        mCAFButton = new TwGLButton(glContext, CAF_BUTTON_POS_X,
                CAF_BUTTON_POS_Y, R.drawable.camera_rec_01_caf,
                R.drawable.camera_rec_01_caf_press, 0, 0);
        mCAFButton.setMute(true);
        mCAFButton.setOnClickListener(this);
        mCAFButton.setRotatable(true);
        mCAFButton.setCenterPivot(true);
        mCAFButton.setRotateAnimation(true);
        mCAFButton.setVisibility(View.INVISIBLE);

        mMenuGroup.addView(mCAFButton);

        mStopButtonBackground = new TwGLImage(glContext,
                RECORDING_STOP_BUTTON_POS_X, RECORDING_STOP_BUTTON_POS_Y,
                R.drawable.camera_rec_bg_01);
        mStopButtonBackground.setVisibility(View.INVISIBLE);
        mRecordingSideMenu.addView(mStopButtonBackground);

        mStopButton = new TwGLButton(glContext, RECORDING_STOP_BUTTON_POS_X,
                RECORDING_STOP_BUTTON_POS_Y, R.drawable.camera_rec_stop_01,
                R.drawable.camera_rec_stop_01_press,
                R.drawable.camera_rec_stop_01_dim, 0);
        mStopButton.setMute(true);
        mStopButton.setOnClickListener(this);
        mStopButton.setRotatable(true);
        mStopButton.setCenterPivot(true);
        mStopButton.setRotateAnimation(true);
        mStopButton.updateLayout(true);
        mStopButton.setVisibility(View.INVISIBLE);
        mStopButton.setTitle(mActivityContext.getResources().getString(R.string.stop));
        mRecordingSideMenu.addView(mStopButton);

        // Stop control for Cinepic recording. onShow shows this group only in that mode, and a tap
        // calls doStop like the normal stop button.
        mCaptureStopButtonGroup = new TwGLViewGroup(mActivityContext.getGLContext());
        mCaptureStopButton = new TwGLButton(mActivityContext.getGLContext(),
                STOP_BUTTON_POS_X, STOP_BUTTON_POS_Y, R.drawable.camera_btn_camera_bg,
                R.drawable.camera_btn_camera_bg_press,
                R.drawable.camera_btn_camera_bg_press,
                0);
        mCaptureStopButton.setMute(true);
        mCaptureStopButton.setTitle(mActivityContext.getResources().getString(R.string.done));
        mCaptureStopButton.setRotatable(false);
        mCaptureStopButton.setRotateAnimation(false);
        mCaptureStopButton.setOnClickListener(this);
        mCaptureStopButtonImage = new TwGLImage(mActivityContext.getGLContext(),
                STOP_BUTTON_ICON_POS_X,
                STOP_BUTTON_ICON_POS_Y, R.drawable.sounddshot_camera_btn_icon_stop);
        mCaptureStopButtonImage.setRotatable(false);
        mCaptureStopButtonImage.setRotateAnimation(false);
        mCaptureStopButtonImage.setBypassTouch(true);
        mCaptureStopButtonGroup.addView(mCaptureStopButton);
        mCaptureStopButtonGroup.addView(mCaptureStopButtonImage);
        mCaptureStopButtonGroup.setVisibility(View.INVISIBLE);
        // The side menu and the Cinepic stop group are added after all the indicators.
        mMenuGroup.addView(mRecordingSideMenu);
        mMenuGroup.addView(mCaptureStopButtonGroup);
        /** End Pause,Resume,Snapshot,Stop Button Set */

        mGLParentView.addView(mMenuGroup);

        // Registered last, because onOrientationChanged uses the settings lines, the quick-setting
        // group and the text views, which must exist first.
        mRecSizeGroup.setOnOrientationChangedListener(this);
    }

    /**
     * Detaches click listeners, clears the groups and nulls the fields, then lets the base class
     * finish. Afterward the timer methods, onShow and onHide dereference null fields, so none of
     * them may run once clear has been called.
     */
    @Override
    public void clear() {

        if (mPauseButton != null) {
            mPauseButton.setOnClickListener(null);
            mPauseButton = null;
        }
        if (mResumeButton != null) {
            mResumeButton.setOnClickListener(null);
            mResumeButton = null;
        }
        if (mSnapShotButton != null) {
            mSnapShotButton.setOnClickListener(null);
            mSnapShotButton = null;
        }
        if (mCAFButton != null) {
            mCAFButton.setOnClickListener(null);
            mCAFButton = null;
        }
        if (mStopButton != null) {
            mStopButton.setOnClickListener(null);
            mStopButton = null;
        }
        if (mMenuGroup != null) {
            mMenuGroup.clear();
            mMenuGroup = null;
        }
        if (mDualButton != null) {
            mDualButton.setOnClickListener(null);
            mDualButton = null;
        }
        if (mDualSwitch != null) {
            mDualSwitch.setOnClickListener(null);
            mDualSwitch = null;
        }
        if (mCaptureStopButtonGroup != null) {
            mCaptureStopButtonGroup.clear();
            mCaptureStopButtonGroup = null;
        }
        if (mCaptureStopButton != null) {
            mCaptureStopButton.setOnClickListener(null);
            mCaptureStopButton = null;
        }
        if (mIndicatorTimeGroup != null) {
            mIndicatorTimeGroup.clear();
            mIndicatorTimeGroup = null;
        }
        if (mIndicatorRemainTimeGroup != null) {
            mIndicatorRemainTimeGroup.clear();
            mIndicatorRemainTimeGroup = null;
        }
        if (mQuickSettingButtonGroup != null) {
            mQuickSettingButtonGroup.clear();
            mQuickSettingButtonGroup = null;
        }
        if (mAnimatedPhotoProgressBarGroup != null) {
            mAnimatedPhotoProgressBarGroup.clear();
            mAnimatedPhotoProgressBarGroup = null;
        }

        mIndicatorRecRemainTimeText = null;
        mIndicatorRecTimeText = null;
        mIndicatorRecIcon = null;
        mIndicatorPauseIcon = null;

        mIndicatorFastModeIcon = null;
        mIndicatorFastModeRecIconText = null;
        mIndicatorFastModeBg = null;

        mIndicatorSlowModeBg = null;
        mIndicatorSlowModeIcon = null;

        mIndicatorRecIconText = null;

        mRecSizeText = null;
        mProgressBar = null;
        mCurRecSize = null;
        mSharingMaxRecSize = null;
        mEmailMaxRecSize = null;
        mAnimatedPhotoProgressBar = null;
        mAnimatedPhotoRecTimeText = null;
        mAnimatedPhotoMaxRecTime = null;

        mIndicatorRecGroup = null;
        mIndicatorFastModeRecGroup = null;
        mRecSizeGroup = null;
        mProgressBarGroup = null;

        mRecordingProgressHandler = null;
        mBraraTixHandler = null;
        mRecordingHelpCompleteHandler = null;

        mIndicatorLeftMargin = 0;

        mMicOffImage = null;
        mCaptureStopButtonImage = null;
        mSettingsLine1 = null;
        mSettingsLine2 = null;
        mSettingsLine3 = null;

        super.clear();
    }

    /**
     * Runs in this order: apply the orientation, choose the elapsed or remaining layout, re-place
     * groups for every orientation, choose the mode layout, then apply snapshot, pause and stop
     * adjustments. Later steps override earlier visibility, so moving a block changes what ends up
     * on screen.
     */
    @Override
    protected void onShow() {

        // Applying the orientation first places the settings lines and text alignment before the
        // group becomes visible.
        onOrientationChanged(mRecSizeGroup.getOrientation());

        mMenuGroup.setVisibility(View.VISIBLE);
        // Default button set for normal recording. The snapshot block further down repeats or
        // changes it, and the pause block overrides it when paused.
        if(!mActivityContext.isRecordingSpeedControlEnabled())
        {
           mPauseButton.setVisibility(View.VISIBLE);
           mStopButton.setVisibility(View.VISIBLE);

           mRecBackground.setVisibility(View.VISIBLE);
           mStopButtonBackground.setVisibility(View.INVISIBLE);
           mResumeButton.setVisibility(View.INVISIBLE);
        }

        // Tutorial step 1 of help mode 202 dims stop and pause and leaves only the snapshot button
        // active.
        if (mActivityContext.getCameraSettings().getHelpMode() == 202
                && mActivityContext.mTutorial2.STEP_NUM == 1) {
            mStopButton.setDim(true);
            mPauseButton.setDim(true);
            if (mSnapShotButton != null) {
                mSnapShotButton.setDim(false);
            }
        }
        if (mActivityContext.getCameraSettings().getHelpMode() == 202) {
        }

        // Chooses the elapsed-time layout when dual mode is not 1 and either the shooting mode is
        // 38 or the resolution is not 40. For example, dual mode 0, shooting mode 5 and resolution
        // 40 fail this test and get the remaining-time layout.
        if (mActivityContext.getCameraSettings().getDualMode() != 1
                && (mActivityContext.getCameraSettings().getShootingMode() == 38
                || mActivityContext.getCameraSettings().getCamcorderResolution() != 40)) {
            // The groups are swapped only while stopped. Reshowing during a recording keeps the
            // choice startTimer made, such as the low-storage remaining time.
            if (mRecordingState == RECORDING_MENU_STOP) {
                mIndicatorTimeGroup.setVisibility(View.VISIBLE);
                mIndicatorRemainTimeGroup.setVisibility(View.INVISIBLE);
                if(mActivityContext.getCameraSettings().getCamcorderAntishake() == 1) {
                   mQuickSettingButtonGroup.setVisibility(View.VISIBLE);
                } else {
                   mQuickSettingButtonGroup.setVisibility(View.INVISIBLE);
                }
            }
            mDualButton.setVisibility(View.INVISIBLE);
            mDualSwitch.setVisibility(View.INVISIBLE);
            mSettingsLine1.setVisibility(View.INVISIBLE);
            mSettingsLine2.setVisibility(View.INVISIBLE);
            mSettingsLine3.setVisibility(View.INVISIBLE);
        } else {
            mIndicatorRemainTimeGroup.setVisibility(View.VISIBLE);
            mIndicatorTimeGroup.setVisibility(View.INVISIBLE);
            if(mActivityContext.getCameraSettings().getCamcorderAntishake() == 1) {
               mQuickSettingButtonGroup.setVisibility(View.VISIBLE);
            } else {
               mQuickSettingButtonGroup.setVisibility(View.INVISIBLE);
            }
            // The dual buttons and lines appear only when the resolution is not 40. Resetting
            // mRecordingDualMode to 1 makes the first tap send 0.
            if(mActivityContext.getCameraSettings().getCamcorderResolution() != 40) {
               mDualButton.setVisibility(View.VISIBLE);
               mDualSwitch.setVisibility(View.VISIBLE);
               if (mActivityContext.getCameraSettings().getCameraEffect() == 51) {
                   mDualSwitch.setDim(true);
               } else {
                   mDualSwitch.setDim(false);
               }
               mSettingsLine1.setVisibility(View.VISIBLE);
               mSettingsLine2.setVisibility(View.VISIBLE);
               mSettingsLine3.setVisibility(View.VISIBLE);
               mRecordingDualMode = 1;
            }
        }

        // Re-places every indicator for all four orientation indices from mIndicatorLeftMargin,
        // and calls updateLayout(true) after each view's set.
        mIndicatorRecGroup.setLeftTop(0, mIndicatorLeftMargin, INDICATOR_GROUP_POS_Y);
        mIndicatorRecGroup.setLeftTop(2, mIndicatorLeftMargin
                + INDICATOR_SIDE_MARGIN + INDICATOR_GROUP_WIDTH,
                INDICATOR_GROUP_POS_Y + INDICATOR_GROUP_HEIGHT);
        mIndicatorRecGroup.setLeftTop(3, INDICATOR_SIDE_MARGIN,
                INDICATOR_GROUP_POS_Y + INDICATOR_GROUP_WIDTH);
        mIndicatorRecGroup.updateLayout(true);
        mIndicatorTimeGroup.setLeftTop(0, mIndicatorLeftMargin + INDICATOR_GROUP_WIDTH
                + INDICATOR_SIDE_MARGIN, INDICATOR_GROUP_POS_Y);
        mIndicatorTimeGroup.setLeftTop(1,
                RIGHT_SIDE_MENU_POS_X - INDICATOR_SIDE_MARGIN * 2 - INDICATOR_GROUP_HEIGHT
                , FULL_SCREEN_HEIGHT - RECORDING_TIME_TEXT_WIDTH - INDICATOR_GROUP_POS_Y);
        mIndicatorTimeGroup.setLeftTop(2, mIndicatorLeftMargin
                + INDICATOR_SIDE_MARGIN + INDICATOR_GROUP_WIDTH
                + RECORDING_TIME_TEXT_WIDTH, INDICATOR_TIMER_GROUP_POS_Y
                + INDICATOR_GROUP_HEIGHT);
        mIndicatorTimeGroup.setLeftTop(3,
                INDICATOR_GROUP_HEIGHT + INDICATOR_SIDE_MARGIN * 2,
                INDICATOR_TIMER_GROUP_POS_Y + RECORDING_TIME_TEXT_WIDTH);
        mIndicatorTimeGroup.updateLayout(true);
        mIndicatorRemainTimeGroup.setLeftTop(1,
                RIGHT_SIDE_MENU_POS_X - INDICATOR_SIDE_MARGIN * 2 - INDICATOR_GROUP_HEIGHT
                , FULL_SCREEN_HEIGHT - RECORDING_DUAL_TIME_TEXT_WIDTH - INDICATOR_GROUP_POS_Y);
        mIndicatorRemainTimeGroup.setLeftTop(2, mIndicatorLeftMargin
                + INDICATOR_SIDE_MARGIN + INDICATOR_GROUP_WIDTH
                + RECORDING_DUAL_TIME_TEXT_WIDTH, INDICATOR_TIMER_GROUP_POS_Y
                + INDICATOR_GROUP_HEIGHT);
        mIndicatorRemainTimeGroup.setLeftTop(3,
                INDICATOR_GROUP_HEIGHT + INDICATOR_SIDE_MARGIN * 2,
                INDICATOR_TIMER_GROUP_POS_Y + RECORDING_DUAL_TIME_TEXT_WIDTH);
        mIndicatorRemainTimeGroup.updateLayout(true);

        // With speed control, the stabilisation icon moves beside the fast-motion mic-off icon,
        // one side margin past it. Otherwise it returns to its place after the time text.
        if(mActivityContext.isRecordingSpeedControlEnabled()) {
            mQuickSettingButtonGroup.setLeftTop(0, INDICATOR_FAST_MOTION_MICOFF_POS_X + mMicOffImage.getWidth() + INDICATOR_SIDE_MARGIN,
                    INDICATOR_GROUP_POS_Y - CAF_BUTTON_POS_X);
            mQuickSettingButtonGroup.setLeftTop(2, INDICATOR_FAST_MOTION_MICOFF_POS_X + mMicOffImage.getWidth() + INDICATOR_SIDE_MARGIN + mIndicatorStabilisationIcon.getWidth(),
                    INDICATOR_TIMER_GROUP_POS_Y + INDICATOR_GROUP_POS_X);
        } else {
            mQuickSettingButtonGroup.setLeftTop(0, INDICATOR_QUICK_SETTING_BTN_GROUPP_POS_X,
                    INDICATOR_GROUP_POS_Y);
            mQuickSettingButtonGroup.setLeftTop(2, INDICATOR_QUICK_SETTING_BTN_GROUPP_POS_X + REC_ICON_WIDTH,
                    INDICATOR_TIMER_GROUP_POS_Y + INDICATOR_GROUP_HEIGHT);
        }

        mQuickSettingButtonGroup
                .setLeftTop(
                        1,
                        RIGHT_SIDE_MENU_POS_X - INDICATOR_SIDE_MARGIN * 4
                                - INDICATOR_GROUP_HEIGHT * 3, FULL_SCREEN_HEIGHT
                                - REC_ICON_WIDTH - INDICATOR_GROUP_POS_Y);
        mQuickSettingButtonGroup.setLeftTop(3, INDICATOR_GROUP_HEIGHT * 3
                + INDICATOR_SIDE_MARGIN * 4, INDICATOR_GROUP_POS_Y
                + REC_ICON_WIDTH);
        mQuickSettingButtonGroup.updateLayout(true);

        // Puts the mic-off icon back at its default place. The speed-control branch below moves it
        // into the badge.
        mMicOffImage.setLeftTop(0, MIC_OFF_ICON_POS_X, MIC_OFF_ICON_POS_Y);
        mMicOffImage
                .setLeftTop(
                        1,
                        RIGHT_SIDE_MENU_POS_X - INDICATOR_SIDE_MARGIN,
                        FULL_SCREEN_HEIGHT - INDICATOR_GROUP_POS_Y
                                - INDICATOR_GROUP_WIDTH
                                - mMicOffImage.getWidth());
        mMicOffImage.setLeftTop(2, MIC_OFF_ICON_POS_X + mMicOffImage.getWidth(),
                MIC_OFF_ICON_POS_Y + mMicOffImage.getHeight());
        mMicOffImage.setLeftTop(3, INDICATOR_GROUP_POS_X, INDICATOR_GROUP_WIDTH
                + INDICATOR_GROUP_POS_Y + mMicOffImage.getWidth());
        mMicOffImage.updateLayout(true);

        mDualSwitch
                .setLeftTop(
                        1,
                        RIGHT_SIDE_MENU_POS_X
                                - INDICATOR_SIDE_MARGIN
                                - INDICATOR_HEIGHT * 2
                                - INDICATOR_SIDE_MARGIN
                                - mIndicatorLeftMargin
                                - SETTINGS_LINE_MARGIN
                                - RECORDING_SIZE_GROUP_HEIGHT
                                - SETTINGS_LINE1_POS_X_MARGIN * 6,
                        FULL_SCREEN_HEIGHT - INDICATOR_GROUP_POS_Y
                                - DUAL_BUTTON_WIDTH);
        mDualSwitch
                .setLeftTop(
                        2,
                        INDICATOR_SIDE_MARGIN / 2 + SETTINGS_LINE1_POS_X
                                + SETTINGS_LINE1_POS_X_MARGIN
                                + mIndicatorLeftMargin + DUAL_BUTTON_WIDTH
                                + SETTINGS_LINE1_POS_X_MARGIN / 2,
                        SETTINGS_LINE1_POS_Y + DUAL_BUTTON_WIDTH);
        mDualSwitch
                .setLeftTop(
                        3,
                        mIndicatorLeftMargin * 2 + INDICATOR_HEIGHT * 2
                                + INDICATOR_SIDE_MARGIN + INDICATOR_LEFT_MARGIN
                                + RECORDING_SIZE_GROUP_HEIGHT
                                + SETTINGS_LINE1_POS_X_MARGIN * 2,
                        INDICATOR_GROUP_POS_Y + DUAL_BUTTON_WIDTH);
        mDualSwitch.updateLayout(true);
        mDualButton
                .setLeftTop(
                        1,
                        RIGHT_SIDE_MENU_POS_X
                                - INDICATOR_SIDE_MARGIN
                                - INDICATOR_HEIGHT * 2
                                - INDICATOR_SIDE_MARGIN
                                - mIndicatorLeftMargin * 2
                                - SETTINGS_LINE_MARGIN * 2
                                - DUAL_BUTTON_WIDTH
                                - RECORDING_SIZE_GROUP_HEIGHT
                                - SETTINGS_LINE1_POS_X_MARGIN * 6,
                        FULL_SCREEN_HEIGHT - INDICATOR_GROUP_POS_Y
                                - DUAL_BUTTON_WIDTH);
        mDualButton.setLeftTop(2,
                INDICATOR_SIDE_MARGIN / 2 + SETTINGS_LINE1_POS_X
                        + SETTINGS_LINE1_POS_X_MARGIN + mIndicatorLeftMargin
                        * 2
                        + DUAL_BUTTON_WIDTH * 2
                        + SETTINGS_LINE_MARGIN + SETTINGS_LINE1_POS_X_MARGIN
                        / 2,
                        SETTINGS_LINE1_POS_Y + DUAL_BUTTON_WIDTH);
        mDualButton
                .setLeftTop(
                        3,
                        mIndicatorLeftMargin * 2 + INDICATOR_HEIGHT * 2
                                + INDICATOR_SIDE_MARGIN + DUAL_BUTTON_WIDTH
                                + SETTINGS_LINE_MARGIN * 2 + INDICATOR_LEFT_MARGIN
                                + RECORDING_SIZE_GROUP_HEIGHT
                                + SETTINGS_LINE1_POS_X_MARGIN * 2,
                        INDICATOR_GROUP_POS_Y + DUAL_BUTTON_WIDTH);
        mDualButton.updateLayout(true);

        // Hides the activity's base items and effect button for the recording; onHide shows them
        // again.
        mActivityContext.hideBaseMenuItems();
        mActivityContext.hideEffectButton();

        // The checks run in this order: Cinepic, sharing (recording mode 1 or MMS attach), email
        // (mode 6), speed control, then default. The first match wins, so Cinepic recording with
        // mode 1 still gets the Cinepic layout.
        if (mActivityContext.isCinepicRecording()) {
            isSharingMode = false;
            isEmailMode = false;
            mProgressBar.setVisibility(View.INVISIBLE);
            mProgressBarGroup.setVisibility(View.INVISIBLE);
            mCurRecSize.setVisibility(View.INVISIBLE);
            mSharingMaxRecSize.setVisibility(View.INVISIBLE);
            mEmailMaxRecSize.setVisibility(View.INVISIBLE);
            mAnimatedPhotoProgressBarGroup.setVisibility(View.VISIBLE);
            // Shows "0/" plus the maximum text with an empty bar until updateRecordingTime reports
            // a second above 0.
            String MaxRecTime = mAnimatedPhotoMaxRecTime;
            mAnimatedPhotoRecTimeText.setText("0/"+MaxRecTime);
            mAnimatedPhotoProgressBar.setProgress(0);
            mRecSizeGroup.setVisibility(View.INVISIBLE);
            mRecSizeText.setVisibility(View.INVISIBLE);
            mCaptureStopButtonGroup.setVisibility(View.VISIBLE);
            mPauseButton.setVisibility(View.INVISIBLE);
            mStopButton.setVisibility(View.INVISIBLE);

            mRecBackground.setVisibility(View.INVISIBLE);
            mStopButtonBackground.setVisibility(View.INVISIBLE);
            mResumeButton.setVisibility(View.INVISIBLE);

            if (mSnapShotButton != null) {
                mSnapShotButton.setVisibility(View.INVISIBLE);
            }

            mIndicatorFastModeRecGroup.setVisibility(View.INVISIBLE);
            mIndicatorRecIcon.setVisibility(View.INVISIBLE);
            mIndicatorRecIconText.setVisibility(View.INVISIBLE);
            mIndicatorTimeGroup.setVisibility(View.INVISIBLE);

            mQuickSettingButtonGroup.setVisibility(View.INVISIBLE);
        }else if (mActivityContext.getCameraSettings().getCamcorderRecordingMode() == 1
                || mActivityContext.getCameraSettings().getAttachMMSMode()) {
            // The maximum label is the requested size in whole kilobytes: a request of 307,200
            // bytes shows "300K".
            isSharingMode = true;
            isEmailMode = false;
            mSharingMaxRecSize.setText(mActivityContext.getCameraSettings()
                    .getRequestedRecordingSize() / 1024 + "K");
            mProgressBar.setVisibility(View.VISIBLE);
            mProgressBarGroup.setVisibility(View.VISIBLE);
            mCurRecSize.setVisibility(View.VISIBLE);
            mSharingMaxRecSize.setVisibility(View.VISIBLE);
            mEmailMaxRecSize.setVisibility(View.INVISIBLE);
            mAnimatedPhotoProgressBarGroup.setVisibility(View.INVISIBLE);
            mRecSizeGroup.setVisibility(View.INVISIBLE);
            mRecSizeText.setVisibility(View.INVISIBLE);
            mCaptureStopButtonGroup.setVisibility(View.INVISIBLE);
            mIndicatorFastModeRecGroup.setVisibility(View.INVISIBLE);
            mIndicatorRecIcon.setVisibility(View.VISIBLE);
            mIndicatorRecIconText.setVisibility(View.VISIBLE);
        } else if (mActivityContext.getCameraSettings().getCamcorderRecordingMode() == 6) {
            // The maximum label is the requested size in whole megabytes: 52,428,800 bytes shows
            // "50M", and anything under 1 MiB shows "0M".
            isSharingMode = false;
            isEmailMode = true;
            mEmailMaxRecSize.setText(mActivityContext.getCameraSettings()
                    .getRequestedRecordingSize() / (1024 * 1024) + "M");
            mProgressBar.setVisibility(View.VISIBLE);
            mProgressBarGroup.setVisibility(View.VISIBLE);
            mCurRecSize.setVisibility(View.VISIBLE);
            mSharingMaxRecSize.setVisibility(View.INVISIBLE);
            mEmailMaxRecSize.setVisibility(View.VISIBLE);
            mAnimatedPhotoProgressBarGroup.setVisibility(View.INVISIBLE);
            mRecSizeGroup.setVisibility(View.INVISIBLE);
            mRecSizeText.setVisibility(View.INVISIBLE);
            mCaptureStopButtonGroup.setVisibility(View.INVISIBLE);
            mIndicatorFastModeRecGroup.setVisibility(View.INVISIBLE);
            mIndicatorRecIcon.setVisibility(View.VISIBLE);
            mIndicatorRecIconText.setVisibility(View.VISIBLE);
        } else if (mActivityContext.isRecordingSpeedControlEnabled()) {
            // Speed-control layout: the plain size text plus the badge. The REC icon and text are
            // hidden, so updateRecordingTime does not blink the icon in this layout.
            int mSpeedControlMicoffPosX = 0;

            isSharingMode = false;
            isEmailMode = false;
            mProgressBar.setVisibility(View.INVISIBLE);
            mProgressBarGroup.setVisibility(View.INVISIBLE);
            mCurRecSize.setVisibility(View.INVISIBLE);
            mSharingMaxRecSize.setVisibility(View.INVISIBLE);
            mEmailMaxRecSize.setVisibility(View.INVISIBLE);
            mAnimatedPhotoProgressBarGroup.setVisibility(View.INVISIBLE);
            mRecSizeGroup.setVisibility(View.VISIBLE);
            mRecSizeText.setVisibility(View.VISIBLE);
            mCaptureStopButtonGroup.setVisibility(View.INVISIBLE);
            mIndicatorFastModeRecGroup.setVisibility(View.VISIBLE);
            mIndicatorRecIcon.setVisibility(View.INVISIBLE);
            mIndicatorRecIconText.setVisibility(View.INVISIBLE);

            if (mActivityContext.getCameraSettings().getCamcorderRecordingMode() == 3) {
                mSpeedControlMicoffPosX = INDICATOR_FAST_MOTION_MICOFF_POS_X;
                mSpeedControlGroupSize = INDICATOR_FAST_MOTION_GROUP_WIDTH;
                // Maps the speed setting 0, 1 and 2 to countdown lengths of 2, 4 and 8. Any other
                // value leaves mFastModeSpeed as it was.
                switch(mActivityContext.getCameraSettings().getFastMotionSpeed()) {
                      case 0:
                           mFastModeSpeed = 2;
                           break;
                      case 1:
                           mFastModeSpeed = 4;
                           break;
                      case 2:
                           mFastModeSpeed = 8;
                           break;
                      default:
                           break;
                }
                // Seeding the counter with the speed makes the first update show the image for
                // that speed: speed 4 shows the 4sec image at index 3.
                mFastModeTimerValue = mFastModeSpeed;
                preSecond = 0;

                mIndicatorFastModeBg.setVisibility(View.VISIBLE);
                mIndicatorFastModeIcon.setVisibility(View.VISIBLE);
                mIndicatorSlowModeBg.setVisibility(View.INVISIBLE);
                mIndicatorSlowModeIcon.setVisibility(View.INVISIBLE);

            } else if (mActivityContext.getCameraSettings().getCamcorderRecordingMode() == 2) {
                mSpeedControlMicoffPosX = INDICATOR_SLOW_MOTION_MICOFF_POS_X;
                mSpeedControlGroupSize = INDICATOR_SLOW_MOTION_GROUP_WIDTH;
                mIndicatorFastModeBg.setVisibility(View.INVISIBLE);
                mIndicatorFastModeIcon.setVisibility(View.INVISIBLE);
                mIndicatorSlowModeBg.setVisibility(View.VISIBLE);
                mIndicatorSlowModeIcon.setVisibility(View.VISIBLE);
                mIndicatorFastModeTimerNumber.setVisibility(View.INVISIBLE);
            }
            // Places the mic-off icon inside the badge at the fast or slow x chosen above, for all
            // four orientation indices.
            mMicOffImage.setLeftTop(0, mSpeedControlMicoffPosX, INDICATOR_FAST_MOTION_GROUP_POS_Y + INDICATOR_FAST_MOTION_ICON_TOP_MARGIN + INDICATOR_FAST_MOTION_GROUP_POS_Y);
            mMicOffImage
            .setLeftTop(
                    1,
                    RIGHT_SIDE_MENU_POS_X - INDICATOR_FAST_MOTION_GROUP_POS_X - INDICATOR_FAST_MOTION_ICON_TOP_MARGIN,
                    FULL_SCREEN_HEIGHT - mSpeedControlMicoffPosX
                            - RECORDING_INDICATOR_MIC_ICON_WIDTH);
            mMicOffImage.setLeftTop(2, RECORDING_INDICATOR_MIC_ICON_WIDTH + mSpeedControlMicoffPosX, INDICATOR_FAST_MOTION_GROUP_POS_Y
                    + INDICATOR_FAST_MOTION_GROUP_HEIGHT - INDICATOR_FAST_MOTION_ICON_TOP_MARGIN);

            mMicOffImage.setLeftTop(3, INDICATOR_FAST_MOTION_GROUP_POS_X + INDICATOR_FAST_MOTION_ICON_TOP_MARGIN,
                    RECORDING_INDICATOR_MIC_ICON_WIDTH + mSpeedControlMicoffPosX);
            mMicOffImage.updateLayout(true);


            // Moves the elapsed-time group into the badge, right of the REC text and at the REC
            // text's y, so the time reads inside the badge.
            mIndicatorTimeGroup.setLeftTop(0, INDICATOR_FAST_MOTION_GROUP_POS_X + INDICATOR_FAST_MOTION_TIME_TEXT_POS_X,
               INDICATOR_FAST_MOTION_GROUP_POS_Y + INDICATOR_FAST_MOTION_ICON_TOP_MARGIN + INDICATOR_FAST_MOTION_REC_TOP_MARGIN);
            mIndicatorTimeGroup.setLeftTop(1,
                    RIGHT_SIDE_MENU_POS_X - INDICATOR_FAST_MOTION_GROUP_POS_X - INDICATOR_FAST_MOTION_ICON_TOP_MARGIN - INDICATOR_FAST_MOTION_REC_TOP_MARGIN,
                    FULL_SCREEN_HEIGHT - mSpeedControlGroupSize - INDICATOR_FAST_MOTION_GROUP_POS_Y + INDICATOR_FAST_MOTION_TIME_TEXT_POS_X);
            mIndicatorTimeGroup.setLeftTop(2, mSpeedControlGroupSize + INDICATOR_FAST_MOTION_GROUP_POS_X - INDICATOR_FAST_MOTION_TIME_TEXT_POS_X,
                    INDICATOR_FAST_MOTION_GROUP_HEIGHT + INDICATOR_FAST_MOTION_GROUP_POS_Y - INDICATOR_FAST_MOTION_ICON_TOP_MARGIN - INDICATOR_FAST_MOTION_REC_TOP_MARGIN);
            mIndicatorTimeGroup.setLeftTop(3, INDICATOR_FAST_MOTION_GROUP_POS_X + INDICATOR_FAST_MOTION_ICON_TOP_MARGIN + INDICATOR_FAST_MOTION_REC_TOP_MARGIN,
                    mSpeedControlGroupSize + INDICATOR_FAST_MOTION_GROUP_POS_Y - INDICATOR_FAST_MOTION_TIME_TEXT_POS_X);
            mIndicatorTimeGroup.updateLayout(true);

            // Recomputes the badge's rotated positions with the group size of the mode just
            // chosen, replacing the init-time values.
            mIndicatorFastModeRecGroup.setLeftTop(1,
                    RIGHT_SIDE_MENU_POS_X - INDICATOR_FAST_MOTION_GROUP_POS_X,
                    FULL_SCREEN_HEIGHT - mSpeedControlGroupSize - INDICATOR_FAST_MOTION_GROUP_POS_Y);
            mIndicatorFastModeRecGroup.setLeftTop(2,
                    mSpeedControlGroupSize + INDICATOR_FAST_MOTION_GROUP_POS_X,
                    INDICATOR_FAST_MOTION_GROUP_HEIGHT + INDICATOR_FAST_MOTION_GROUP_POS_Y);
            mIndicatorFastModeRecGroup.setLeftTop(3,
                    INDICATOR_FAST_MOTION_GROUP_POS_X,
                    mSpeedControlGroupSize + INDICATOR_FAST_MOTION_GROUP_POS_Y);
            mIndicatorFastModeRecGroup.updateLayout(true);

        } else {
            // Default layout: the plain size text with a blinking REC icon and text.
            isSharingMode = false;
            isEmailMode = false;
            mProgressBar.setVisibility(View.INVISIBLE);
            mProgressBarGroup.setVisibility(View.INVISIBLE);
            mCurRecSize.setVisibility(View.INVISIBLE);
            mSharingMaxRecSize.setVisibility(View.INVISIBLE);
            mEmailMaxRecSize.setVisibility(View.INVISIBLE);
            mAnimatedPhotoProgressBarGroup.setVisibility(View.INVISIBLE);
            mRecSizeGroup.setVisibility(View.VISIBLE);
            mRecSizeText.setVisibility(View.VISIBLE);
            mCaptureStopButtonGroup.setVisibility(View.INVISIBLE);
            mIndicatorFastModeRecGroup.setVisibility(View.INVISIBLE);

            mIndicatorRecIcon.setVisibility(View.VISIBLE);
            mIndicatorRecIconText.setVisibility(View.VISIBLE);
        }

        // Applies only when the snapshot button exists and the recording is not Cinepic. Dual mode
        // 1, a single effect or resolution 19 show the button dimmed and leave pause and stop as
        // already set.
        if (mSnapShotButton != null && !mActivityContext.isCinepicRecording()) {
            if (mActivityContext.getCameraSettings().getDualMode() == 1 ||
                   mActivityContext.getCameraSettings().isSingleEffect() ||
                   mActivityContext.getCameraSettings().getCamcorderResolution() == 19) {
                mSnapShotButton.setVisibility(View.VISIBLE);
                mSnapShotButton.setDim(true);
            } else {

                // Normal recording shows snapshot active, except in tutorial step 3 of help mode
                // 202. Speed control shows it dimmed, hides pause and uses the stop background.
                if (!mActivityContext.isRecordingSpeedControlEnabled() ) {
                    mSnapShotButton.setVisibility(View.VISIBLE);
                    if (!(mActivityContext.getCameraSettings().getHelpMode() == 202
                         && mActivityContext.mTutorial2.STEP_NUM == 3)) {
                        mSnapShotButton.setDim(false);
                    }
                } else {
                    mSnapShotButton.setVisibility(View.VISIBLE);
                    mSnapShotButton.setDim(true);

                    mPauseButton.setVisibility(View.INVISIBLE);
                    mStopButton.setVisibility(View.VISIBLE);
                    mStopButtonBackground.setVisibility(View.VISIBLE);
                    mRecBackground.setVisibility(View.INVISIBLE);
                }
                // Repeats the normal pause and stop set for this path and also shows the thumbnail
                // button from the base menu.
                if (!mActivityContext.isRecordingSpeedControlEnabled()) {
                    mPauseButton.setVisibility(View.VISIBLE);
                    mStopButton.setVisibility(View.VISIBLE);
                    mStopButtonBackground.setVisibility(View.INVISIBLE);
                    mRecBackground.setVisibility(View.VISIBLE);
                    mActivityContext.getCameraBaseMenu().showThumbnailButton();
                }
            }
        }

        // The CAF button is visible exactly when the engine reports touch autofocus active at show
        // time.
        if (mCAFButton != null) {
            if (mActivityContext.getEngine().getTouchAutoFocusActive()) {
                mCAFButton.setVisibility(View.VISIBLE);
            } else {
                mCAFButton.setVisibility(View.INVISIBLE);
            }
        }

        if (mMicOffImage != null) {
            if(mActivityContext.isRecordingSpeedControlEnabled() && !mActivityContext.isCinepicRecording()) {
               mMicOffImage.setVisibility(View.VISIBLE);
            } else {
               mMicOffImage.setVisibility(View.INVISIBLE);
            }
        }


        // Reshowing while paused swaps in the resume button and the pause icon and hides the REC
        // icon, text and fast-motion icon.
        if (mRecordingState == RECORDING_MENU_PAUSE) {
            mResumeButton.setVisibility(View.VISIBLE);

            mIndicatorPauseIcon.setVisibility(View.VISIBLE);

            mPauseButton.setVisibility(View.INVISIBLE);

            mIndicatorRecIcon.setVisibility(View.INVISIBLE);
            mIndicatorRecIconText.setVisibility(View.INVISIBLE);
            if (mIndicatorFastModeIcon.getVisibility() == View.VISIBLE) {
                mIndicatorFastModeIcon.setVisibility(View.INVISIBLE);
            }


        }

        // While stopped, clearing mStopping re-arms doStop for the next recording. The bar and
        // size text keep their values only when the progress row is visible with progress above 0;
        // otherwise they reset to 0 and "0K".
        if (mRecordingState == RECORDING_MENU_STOP) {
            mStopping = false;
            if (!(mProgress > 0 && mProgressBarGroup.getVisibility() == View.VISIBLE)) {
                mProgressBar.setProgress(0);
                mCurRecSize.setText("0K");
            }
            mRecordingLimitTime = 0;
        }

        // UHD recording and sound & shot mode disable the snapshot button
        if (mActivityContext.getCameraSettings().getCamcorderResolution() == 40
                || mActivityContext.getCameraSettings().getCamcorderRecordingMode() == 4) {
            if (mSnapShotButton != null) {
                mSnapShotButton.setDim(true);
            }
        }

        // Moves focus to an active stop button when touch exploration is off, so a key press lands
        // on stop.
        if (mStopButton != null && !mStopButton.isDim() &&
                mActivityContext.getGLContext() != null && !mActivityContext.getGLContext().isTouchExplorationEnabled()) {
            mStopButton.requestFocus();
        }

        // The base class runs last, after all visibility and layout here is done.
        super.onShow();
    }

    /**
     * Hides the group and its buttons, restores the activity's base items, effect button, shutter
     * and quick menu when each is enabled, cancels the timer and blink messages, and resets the
     * dual mode to 1.
     */
    @Override
    protected void onHide() {
        mMenuGroup.setVisibility(View.INVISIBLE);
        mPauseButton.setVisibility(View.INVISIBLE);
        mStopButton.setVisibility(View.INVISIBLE);
        mStopButtonBackground.setVisibility(View.INVISIBLE);
        mResumeButton.setVisibility(View.INVISIBLE);

        mRecBackground.setVisibility(View.INVISIBLE);

        mIndicatorPauseIcon.setVisibility(View.INVISIBLE);
        mIndicatorTimeGroup.setVisibility(View.INVISIBLE);
        mIndicatorRemainTimeGroup.setVisibility(View.INVISIBLE);
        mQuickSettingButtonGroup.setVisibility(View.INVISIBLE);
        mCaptureStopButtonGroup.setVisibility(View.INVISIBLE);
        mDualButton.setVisibility(View.INVISIBLE);
        mDualSwitch.setVisibility(View.INVISIBLE);
        mSettingsLine1.setVisibility(View.INVISIBLE);
        mSettingsLine2.setVisibility(View.INVISIBLE);
        mSettingsLine3.setVisibility(View.INVISIBLE);

        if (mActivityContext != null) {
            mActivityContext.showBaseMenuItems();
            if (mActivityContext.isEffectMenuEnabled()) {
                mActivityContext.showEffectButton();
            }
        }
        if (mActivityContext.isShutterButtonEnabled()) {
            mActivityContext.enableShutterButton();
        }
        if (mActivityContext.isQuickMenuVisible()) {
            mActivityContext.showQuickMenu();
        }
        // stopTimer also sets mRecordingTime to 0 and restarts the inactivity timer, so hiding
        // ends timing for the current recording.
        stopTimer();
        mRecordingDualMode = 1;
        super.onHide();
    }

    /**
     * Public entry that runs the same steps as onHide.
     */
    public void onHideMenu() {
        onHide();
    }

    /**
     * In dual mode 1, forwards the touch to the menu stored under key 80 and returns its result.
     * It returns false if that menu is missing or in any other mode.
     */
    @Override
    public boolean onActivityTouchEvent(MotionEvent event) {
        if (mActivityContext.getCameraSettings().getDualMode() == 1) {
            dualShotView = mActivityContext.getMenuResourceDepot().mMenus.get(80);
            if (dualShotView == null) {
                return false;
            } else {
                return dualShotView.onActivityTouchEvent(event);
            }
        }
        return false;
    }

    /**
     * Hides the tutorial step in help mode 202, then forces the state to STOP before onHide, so a
     * later onShow treats the menu as stopped.
     */
    @Override
    public void onPause() {
        if (mActivityContext != null) {
            if (mActivityContext.getCameraSettings().getHelpMode() == 202) {
                mActivityContext.mTutorial2.setStepHide();
            }
        }
        mRecordingState = RECORDING_MENU_STOP;
        onHide();
    }

    /**
     * Marks the recording as stopped before the base back handling runs.
     */
    @Override
    public void onBack() {
        mRecordingState = RECORDING_MENU_STOP;
        super.onBack();
    }

    /**
     * Formats seconds as zero-padded "mm:ss" after clamping to MAX_RECORDING_TIME. Minutes are not
     * folded into hours: 75 gives "01:15", 3725 gives "62:05", and 90000 clamps to "1439:59".
     */
    private String hmsConvert(int seconds) {
        if (seconds > MAX_RECORDING_TIME) {
            seconds = MAX_RECORDING_TIME;
        }

        int min = seconds / SECONDS_IN_A_MINUTE;
        int sec = seconds % SECONDS_IN_A_MINUTE;

        StringBuilder builder = new StringBuilder();
        if (min < 10) {
            builder.append(0);
            builder.append(min);
        } else {
            builder.append(min);
        }
        builder.append(":");
        if (sec < 10) {
            builder.append(0);
            builder.append(sec);
        } else {
            builder.append(sec);
        }
        return builder.toString();
    }

    /**
     * Takes the elapsed second from the caller. It updates the fast-motion countdown, the Cinepic
     * bar, then one of three time labels, and finally blinks the REC icon. The second may be
     * raised by one in fast-motion mode before it is stored.
     */
    public void updateRecordingTime(int second) {

        // Fast-motion countdown with speed 4: the counter goes 4 to 3 (shows 4sec), then 2, 1 and
        // 0 (shows 1sec). The next call finds 0, reloads 4 and shows 4sec again, so the digit
        // cycles 4, 3, 2, 1.
        if (mActivityContext.getCameraSettings().getCamcorderRecordingMode() == 3 && !mActivityContext.isCinepicRecording()) {
            if (mFastModeTimerValue == 0) {
                // When the counter wraps and the caller repeats the previous second, the second is
                // raised by one. For example, preSecond 3 and second 3 become 4, and that raised
                // value is what mRecordingTime stores and what is displayed.
                if(preSecond == second) {
                    second = second + 1;
                }

                mFastModeTimerValue = mFastModeSpeed;
                mPreFastModeTimerValue = mFastModeTimerValue;
                mIndicatorFastModeTimerNumber.setVisibility(View.INVISIBLE, false);
                mIndicatorFastModeTimerNumber.setImageResources(
                        mIndicatorFastModeTimerImg[--mFastModeTimerValue]);
                mIndicatorFastModeTimerNumber.setVisibility(View.VISIBLE);

            } else {
                mPreFastModeTimerValue = mFastModeTimerValue;
                mIndicatorFastModeTimerNumber.setVisibility(View.INVISIBLE, false);
                mIndicatorFastModeTimerNumber.setImageResources(
                        mIndicatorFastModeTimerImg[--mFastModeTimerValue]);
                mIndicatorFastModeTimerNumber.setVisibility(View.VISIBLE);
            }

            preSecond = second;
        }

        mRecordingTime = second;
        // Cinepic progress is seconds * 20 on a 0 to 100 bar: 2 seconds gives 40 and the label
        // "2/5 unit". Nothing is drawn at second 0.
        if (mActivityContext.isCinepicRecording() && mRecordingTime > 0 ) {
            mAnimatedPhotoProgressBar.setProgress(mRecordingTime*20);

            String MaxRecTime = mRecordingTime + "/" + mAnimatedPhotoMaxRecTime;
            mAnimatedPhotoRecTimeText.setText(MaxRecTime);
        }

        mHMS = hmsConvert(second);

        // A requested limit from 1 to 60 seconds wins over the other forms. Limit 30 at second 12
        // shows "00:12 30 sec".
        if (mRecordingLimitTime > 0 && mRecordingLimitTime <= 60) {
            mIndicatorRecTimeText.setText(mHMS + " " + mRecordingLimitTime + " sec");
        } else if (mActivityContext.getCameraSettings().getDualMode() == 1 ||
                    isRecRemainTimeVisibility == true ||
                    (mActivityContext.getCameraSettings().getShootingMode() != 38 &&
                     mActivityContext.getCameraSettings().getCamcorderResolution() == 40)) {
            mIndicatorRecRemainTimeText.setText(mHMS + " " + mRemainRecordingTime);
            // With exactly 60 seconds left, the remaining-time text is hidden now and shown again
            // by mBraraTixHandler one second later, with repeat 0 giving a single blink. This
            // matches only on the exact second, so a skipped second means no blink.
            if (mRemainRecordingMaxLimitTime - second == 60) {
                mBraraTixTimeUpdateRepeat = 0;
                mIndicatorRecRemainTimeText.setVisibility(View.INVISIBLE);
                mBraraTixHandler.sendEmptyMessageDelayed(DUAL_RECORDING_TIMER_MSG,
                        DUAL_RECORDING_UPDATE_TIME);
            }
            // With exactly 30 seconds left, repeat 1 makes mBraraTixHandler show, hide and
            // show again at one-second steps, which gives two blinks in total.
            if (mRemainRecordingMaxLimitTime - second == 30) {
                mBraraTixTimeUpdateRepeat = 1;
                mIndicatorRecRemainTimeText.setVisibility(View.INVISIBLE);
                mBraraTixHandler.sendEmptyMessageDelayed(DUAL_RECORDING_TIMER_MSG,
                        DUAL_RECORDING_UPDATE_TIME);
            }
            // During the last 10 seconds the text flips visibility on every call. Pause stops the
            // flipping, and the pause click makes the text visible first.
            if (mRemainRecordingMaxLimitTime - second <= 10) {
                if(mRecordingState != RECORDING_MENU_PAUSE) {
                    if (mIndicatorRecRemainTimeText.getVisibility() == View.VISIBLE) {
                        mIndicatorRecRemainTimeText.setVisibility(View.INVISIBLE);
                    } else {
                        mIndicatorRecRemainTimeText.setVisibility(View.VISIBLE);
                    }
                }
            }

        } else {
            mIndicatorRecTimeText.setText(mHMS);
        }

        // Blink the recording icon every update
        if (mRecordingState != RECORDING_MENU_PAUSE && mIndicatorRecIconText.getVisibility() == View.VISIBLE) {
            if(mIndicatorRecIcon.getVisibility() == View.VISIBLE){
                mIndicatorRecIcon.setVisibility(View.INVISIBLE);
            }else{
                mIndicatorRecIcon.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Returns 0 after stopTimer, which doStop and the pause click rely on to refuse actions in the
     * first second.
     */
    public int getRecordingTime() {
        return mRecordingTime;
    }

    /**
     * Takes the current file size in bytes. Outside sharing and email it stops the recording when
     * the remaining time drops below 1 second. In sharing or email it updates the percentage bar
     * and stops at the requested size. It then writes the size label.
     */
    public void updateProgressBarText(long size) {

        if (!isSharingMode && !isEmailMode) {
            // Returning after the stop leaves the size label at its last value.
            if (mActivityContext.getRemainTime() < 1 && mRecordingState != RECORDING_MENU_STOP) {
                doStop();
                return;
            }
        } else {
            long MaxSize = mActivityContext.getCameraSettings().getRequestedRecordingSize();
            // Percentage of the requested size, computed in long arithmetic: 26,214,400 of
            // 52,428,800 bytes gives 50. The labels below are still updated after the stop at or
            // above the maximum.
            mProgress = (int) ((size * 100) / (MaxSize));
            mProgressBar.setProgress(mProgress);
            if (size >= MaxSize) {
                doStop();
            }
            mCurRecSize.setText(size / 1024 + "K");

        }
        // Sizes show in kilobytes for resolution 18. Otherwise they show in whole megabytes once
        // at least 1 MiB: 500,000 bytes gives "488K" and 3,000,000 bytes gives "2M".
        if (ImageManager.hasStorage(true)
                && mActivityContext.getCameraSettings().getStorage() != 1) {
            if (mActivityContext.getCameraSettings().getCamcorderResolution() == 18) {
                mRecSizeText.setText(size / 1024 + "K");
            } else {
                mRecSizeText.setText((size / 1024) / 1024 > 0 ? (size / 1024) / 1024 + "M" : size
                        / 1024 + "K");
            }
        } else {
            String sSize = "";
            if (mActivityContext.getCameraSettings().getCamcorderResolution() == 18) {
                sSize = size / 1024 + "K";
            } else {
                sSize = (size / 1024) / 1024 > 0 ? (size / 1024) / 1024 + "M" :
                        size / 1024 + "K";
            }
            // When no storage is reported or the storage setting is 1, the label adds " / " and
            // the available storage plus 34,078,720 bytes, in whole megabytes.
            mRecSizeText.setText(sSize + " / "
                    + (mActivityContext.getAvailableStorage() + 34078720L) / (1024 * 1024) + "M");
        }
    }

    /**
     * Stops only after at least one elapsed second and only once per recording. Fast-motion
     * recording bypasses both checks while the activity reports stopping as available, because &&
     * binds tighter than || here.
     */
    public void doStop() {

        if (mRecordingTime >= 1 && !mStopping ||
              (mActivityContext.getCameraSettings().isCamcorderFastMotionEnabled() && mActivityContext.getRecordingStopAvailable())) {
            // Cancels the timer before sending the stop command, so no further tick updates the
            // labels of the stopped recording.
            stopTimer();
            mRecordingState = RECORDING_MENU_STOP;
            mActivityContext.handleRecordingCommand(RECORDING_MENU_STOP);
            mActivityContext.hideZoomMenu();
            mStopping = true;
        }

    }

    /**
     * Stops unconditionally, without the one-second and repeat checks of doStop and without hiding
     * the zoom menu.
     */
    public void forceStop() {
        stopTimer();
        mActivityContext.handleRecordingCommand(TwGLCamcorderRecordingMenu.RECORDING_MENU_STOP);
        mRecordingState = RECORDING_MENU_STOP;
        mStopping = true;
    }

    /**
     * Begins timing a recording. It sets the state to RESUME, resets both time texts, reads the
     * duration limit and remaining time, chooses which time text to show, and runs the first tick
     * at once.
     */
    public void startTimer() {
        mActivityContext.stopInactivityTimer();

        mRecordingState = RECORDING_MENU_RESUME;

        mIndicatorRecTimeText.setText("00:00");
        mIndicatorRecRemainTimeText.setText("00:00");

        mRecordingLimitTime = mActivityContext.getRequestedDurationLimit();

        mRemainRecTime = mActivityContext.getRemainTime();
        isRecRemainTimeVisibility = false;
        // Clears any earlier shift so the low-storage branch below applies the stabilisation shift
        // at most once.
        mQuickSettingButtonGroup.resetTranslate();
        if (mRecordingLimitTime > 0 && mRecordingLimitTime <= 60) {
            mHMS = hmsConvert(0);
            mIndicatorRecTimeText.setText(mHMS + " " + mRecordingLimitTime + " sec");
        } else if (mActivityContext.getCameraSettings().getDualMode() != 1
                && (mActivityContext.getCameraSettings().getShootingMode() == 38
                || mActivityContext.getCameraSettings().getCamcorderResolution() != 40)) {
            // Show the remaining time when storage is low
            if (mActivityContext.getAvailableStorage() < CheckMemory
                    .getTotalStorage(mActivityContext.getCameraSettings().getStorage()) * 0.2
                    && mRemainRecTime < 3600
                    && !mActivityContext.isRecordingSpeedControlEnabled()) {
                mHMS = hmsConvert(0);
                mRemainRecordingMaxLimitTime = mRemainRecTime;
                mRemainRecordingTime = hmsConvert(mRemainRecTime);
                mIndicatorRecRemainTimeText.setText(mHMS + " " + mRemainRecordingTime);
                mIndicatorRecRemainTimeText.setVisibility(View.VISIBLE);

                mIndicatorTimeGroup.setVisibility(View.INVISIBLE);
                mIndicatorRemainTimeGroup.setVisibility(View.VISIBLE);
                // Orientations 0 and 2 are the even ones, the same two in which
                // onOrientationChanged re-applies this shift.
                if (mRecSizeGroup.getOrientation() % 2 == 0) {
                    mQuickSettingButtonGroup.translate(INDICATOR_QUICK_SETTING_STABILISATION_POS_X, 0);
                }
                isRecRemainTimeVisibility = true;
            }
        } else {
            // Dual and UHD limits: resolution 13 with more than 300 s left caps at 300, and
            // resolution 40 caps at 300; both show a blank remaining time. Otherwise the cap is
            // 600 ("10:00") or the remaining time itself: 450 s gives "07:30".
            mHMS = hmsConvert(0);
            if (mActivityContext.getCameraSettings().getCamcorderResolution() == 13
                    && mRemainRecTime > mDualFHDRecordingMaxLimitTime) {
                mRemainRecordingMaxLimitTime = mDualFHDRecordingMaxLimitTime;
                mRemainRecordingTime = " ";
            } else if (mActivityContext.getCameraSettings().getCamcorderResolution() == 40) {
                mRemainRecordingMaxLimitTime = mUHDRecordingMaxLimitTime;
                mRemainRecordingTime = " ";
            } else {
                if (mRemainRecTime > mDualHDRecordingMaxLimitTime) {
                    mRemainRecordingMaxLimitTime = mDualHDRecordingMaxLimitTime;
                    mRemainRecordingTime = "10:00";
                } else {
                    mRemainRecordingMaxLimitTime = mRemainRecTime;
                    mRemainRecordingTime = hmsConvert(mRemainRecTime);
                }
            }
            mIndicatorRecRemainTimeText.setText(mHMS + " " + mRemainRecordingTime);
            mIndicatorRecRemainTimeText.setVisibility(View.VISIBLE);
        }

        // The first tick runs immediately instead of after a delay.
        stepSecond();
    }

    /**
     * Lets the activity process the elapsed tick and report a drift in milliseconds, then posts
     * the next tick 100 - drift ms later. A drift of 15 gives 85 ms, and a drift above 100 gives a
     * negative delay, which Handler treats as 0.
     */
    public void stepSecond() {
        int drift = mActivityContext.handleRecordingTimerElapsed();
        mRecordingProgressHandler.sendEmptyMessageDelayed(RECORDING_TIMER_STEP_MSG, 100 - drift);
    }

    /**
     * Removes pending tick and blink messages, sets mRecordingTime to 0 and restarts the
     * inactivity timer that startTimer stopped.
     */
    public void stopTimer() {
        mRecordingProgressHandler.removeMessages(RECORDING_TIMER_STEP_MSG);
        mBraraTixHandler.removeMessages(DUAL_RECORDING_TIMER_MSG);
        mRecordingTime = 0;
        mActivityContext.restartInactivityTimer();
    }

    /**
     * Unlike stopTimer, it keeps mRecordingTime and any pending blink messages. Only the tick loop
     * halts.
     */
    public void pauseTimer() {
        mActivityContext.restartInactivityTimer();
        mRecordingProgressHandler.removeMessages(RECORDING_TIMER_STEP_MSG);
    }

    public int getRecordingState() {
        return mRecordingState;
    }

    /**
     * Sets the state without changing any view; the next onShow or click acts on the new value.
     */
    public void setRecordingState(int state) {
        mRecordingState = state;
    }

    /**
     * Both methods change visibility only when it differs, and do nothing once clear has nulled
     * the button.
     */
    public void showCAFButton() {
        if (mCAFButton != null && mCAFButton.getVisibility() == View.INVISIBLE) {
            mCAFButton.setVisibility(View.VISIBLE);
        }
    }

    public void hideCAFButton() {
        if (mCAFButton != null && mCAFButton.getVisibility() == View.VISIBLE) {
            mCAFButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Reports false when the snapshot button is absent.
     */
    public boolean getSnapShotButtonDimmed() {
        return mSnapShotButton != null ? mSnapShotButton.isDim() : false;
    }

    /**
     * True only while paused within 1000 ms of mPauseTime, or while recording (RESUME) within 1000
     * ms of mResumeTime. Every other state gives false.
     */
    private boolean isNotElapsed1SEC() {
        if (mRecordingState == RECORDING_MENU_PAUSE) {
            if (SystemClock.elapsedRealtime() - mPauseTime < DISABLE_SEC) {
                return true;
            }
        } else if (mRecordingState == RECORDING_MENU_RESUME) {
            if (SystemClock.elapsedRealtime() - mResumeTime < DISABLE_SEC) {
                return true;
            }
        } else {
            return false;
        }
        return false;
    }

    /**
     * Returns true when it handled the click, and false for views it does not know. A click
     * arriving when mActivityContext is null is consumed and logged.
     */
    @Override
    public boolean onClick(TwGLView view) {
        if (mActivityContext == null) {
            Log.secE(TAG, "Call onClick after Clear!");
            return true;
        }

        // Pause and resume both carry tag 32. With speed control, either one stops the recording
        // through doStop instead of pausing.
        if (view.getTag() == 32) {
            if(!mActivityContext.isRecordingSpeedControlEnabled()) {
                if (view.equals(mResumeButton)) {
                    // The resume tap time is recorded first, but the check reads mPauseTime,
                    // because in the paused state isNotElapsed1SEC compares against the pause. A
                    // resume tap less than a second after pausing is dropped.
                    mResumeTime = SystemClock.elapsedRealtime();
                    if (mRecordingState == RECORDING_MENU_PAUSE && isNotElapsed1SEC()) {
                        // Ignore clicks within one second of pausing
                    } else {
                        if (mRecordingState == RECORDING_MENU_PAUSE) {
                            mActivityContext.handleRecordingCommand(RECORDING_MENU_RESUME);
                            mRecordingState = RECORDING_MENU_RESUME;

                            mResumeButton.setVisibility(View.INVISIBLE);
                            // Focus moves to the pause button before the resume button disappears,
                            // so keyboard focus stays on a visible control.
                            if (mResumeButton.isFocused()) {
                                mPauseButton.requestFocus();
                            }
                            mPauseButton.setVisibility(View.VISIBLE);

                            mIndicatorRecIcon.setVisibility(View.VISIBLE);
                            mIndicatorPauseIcon.setVisibility(View.INVISIBLE);
                            mIndicatorRecIconText.setVisibility(View.VISIBLE);
                        }
                    }

                } else if (view.equals(mPauseButton)) {
                    // A pause tap less than a second after a resume tap is dropped. Pausing also
                    // needs at least one elapsed second, and a second pause while already paused
                    // is ignored.
                    mPauseTime = SystemClock.elapsedRealtime();
                    if (mRecordingState == RECORDING_MENU_RESUME && isNotElapsed1SEC()) {
                        // Ignore clicks within one second of resuming
                    } else {
                        if (mRecordingTime >= 1 && (mRecordingState != RECORDING_MENU_PAUSE)) {

                            mActivityContext.handleRecordingCommand(RECORDING_MENU_PAUSE);
                            mRecordingState = RECORDING_MENU_PAUSE;

                            mResumeButton.setVisibility(View.VISIBLE);

                            mPauseButton.setVisibility(View.INVISIBLE);
                            if (mPauseButton.isFocused()) {
                                mResumeButton.requestFocus();
                            }
                            mIndicatorRecIcon.setVisibility(View.INVISIBLE);
                            // Forces the remaining-time text visible, because the last-10-seconds
                            // blink does not flip it while paused, and it could otherwise stay
                            // hidden for the whole pause.
                            mIndicatorRecRemainTimeText.setVisibility(View.VISIBLE);
                            mIndicatorPauseIcon.setVisibility(View.VISIBLE);
                            mIndicatorRecIconText.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            } else {
                doStop();
            }
        } else if (view.equals(mCAFButton)) {
            // Switches back to continuous autofocus only when the engine is not in the middle of
            // an autofocus, and hides the button once it has done so.
            if (!mActivityContext.getEngine().isAutoFocusing()) {
                mActivityContext.setContinuousAF();
                mCAFButton.setVisibility(View.INVISIBLE);
            }
        } else if (view.equals(mDualButton)) {
            // Sends the opposite of the current mode and then stores it: mode 1 sends 0 and
            // becomes 0.
            if (mRecordingDualMode == 1) {
                mActivityContext.onDualModeSelected(0);
                mRecordingDualMode = 0;
            } else {
                mActivityContext.onDualModeSelected(1);
                mRecordingDualMode = 1;
            }
        } else if (view.equals(mDualSwitch)) {
            // Returns early while the activity's switch flag is set. The flag is set before the
            // engine calls below, so a second tap during a switch does nothing.
            if (mActivityContext.getDualSwitch() == true) {
                Log.secV(TAG, "already switch button pressed..returned");
                return true;
            }
            mActivityContext.getCameraSettings().resetCameraSettingsInDual();
            // Camera mode 1 switches to 0 and camera mode 0 switches to 1. In each case the dual
            // camera restarts and all parameters are reapplied, then specific parameters are
            // changed (102 and 11). Switching to 1 also turns the flash off and hides the CAF
            // button.
            if (mActivityContext.getCameraSettings().getCameraMode() == 1) {
                mActivityContext.getCameraSettings().setCameraModeForDualCamera(0);
                mActivityContext.setDualSwitch(true);
                mActivityContext.getEngine().doStartDualCameraSync();
                mActivityContext.getEngine().doSetAllParamsSync();
                mActivityContext.getEngine().doChangeParameterSync(102, 4);
                mActivityContext.getEngine().doChangeParameterSync(11, 2);
            } else if (mActivityContext.getCameraSettings().getCameraMode() == 0) {
                mActivityContext.getEngine().setFlashOff();
                mActivityContext.getCameraSettings().setCameraModeForDualCamera(1);
                mActivityContext.setDualSwitch(true);
                mActivityContext.getEngine().doStartDualCameraSync();
                mActivityContext.getEngine().doSetAllParamsSync();
                mActivityContext.getEngine().doChangeParameterSync(11, 0);
                hideCAFButton();
            }

        } else if (view.equals(mSnapShotButton)) {
            // A snapshot is taken only with at least 5 seconds of remaining time. Tutorial step 2
            // then advances to step 3 by enabling stop and dimming pause and snapshot.
            if (mActivityContext.getRemainTime() >= 5) {
                mActivityContext.handleRecordingCommand(RECORDING_MENU_TAKEPICTURE);
                if (mActivityContext.getCameraSettings().getHelpMode() == 202
                        && mActivityContext.mTutorial2.STEP_NUM == 2) {
                    mActivityContext.mTutorial2.setStepHide();
                    mStopButton.setDim(false);
                    mPauseButton.setDim(true);
                    if (mSnapShotButton != null) {
                        mSnapShotButton.setDim(true);
                    }
                    mActivityContext.mTutorial2.setStep3();
                }
            }
        } else if (view.equals(mStopButton)) {
            // In tutorial step 3, completing the step schedules the activity to finish 3000 ms
            // later. Removing any earlier message first leaves exactly one pending.
            if (mActivityContext.getCameraSettings().getHelpMode() == 202) {
                if (mActivityContext.mTutorial2.STEP_NUM == 3) {
                    mActivityContext.mTutorial2.setStep_complete();
                    mRecordingHelpCompleteHandler
                            .removeMessages(HELP_TUTORIAL_STEP_COMPLETE_MSG);
                    mRecordingHelpCompleteHandler.sendEmptyMessageDelayed(
                            HELP_TUTORIAL_STEP_COMPLETE_MSG, 3000);
                }
            }
            doStop();
        } else if (view.equals(mCaptureStopButton)) {
            doStop();
        } else {
            return false;
        }
        return true;
    }

    /**
     * Returns true for the five keys that onKeyUp acts on, and false for all others.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_CAMERA:
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_MEDIA_RECORD:
                return true;
            default:
                return false;
        }
    }

    /**
     * Back stops the recording unless a stop is already in progress, and in help mode 202 also
     * ends the tutorial and finishes the activity. Media-record always goes through doStop, and
     * enter, centre and camera take a snapshot.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (!mStopping) {
                    doStop();
                    if (mActivityContext.getCameraSettings().getHelpMode() == 202) {
                        mActivityContext.mTutorial2.setStepHide();
                        mActivityContext.finish();
                    }
                }
                break;
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_CAMERA:
            case KeyEvent.KEYCODE_ENTER:
                if (mActivityContext.getRemainTime() >= 5) {
                    // Every key reaching this case matches the keyCode test, so the result depends
                    // only on isCameraKeyEnabled; when it is false, the key-up is consumed without
                    // a snapshot.
                    if ((keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER
                            || keyCode == KeyEvent.KEYCODE_CAMERA) &&
                            (mActivityContext.isCameraKeyEnabled() != true)) {
                        Log.secV(TAG, "returning because the enter key of the keyboard was inputted in the video recording state");
                        break;
                    }
                    // Snapshot.
                    mActivityContext.handleRecordingCommand(RECORDING_MENU_TAKEPICTURE);
                }
                break;
            case KeyEvent.KEYCODE_MEDIA_RECORD:
                doStop();
                break;
           default:
              return false;
        }
        return true;
    }

    /**
     * Uses mRecSizeGroup's orientation rather than the argument. It places the three settings
     * lines for that orientation, sets the alignment of the remaining-time and size texts, and
     * re-applies the stabilisation shift in orientations 0 and 2 when the remaining time is shown.
     */
    @Override
    public void onOrientationChanged(int orientation) {
        // Resetting first keeps the shift from stacking when the orientation changes more than
        // once.
        mQuickSettingButtonGroup.resetTranslate();
        switch (mRecSizeGroup.getOrientation()) {
            case 0:
                mSettingsLine1.translateAbsolute(SETTINGS_LINE1_POS_X, SETTINGS_LINE1_POS_Y);
                mSettingsLine2.translateAbsolute(SETTINGS_LINE2_POS_X, SETTINGS_LINE2_POS_Y);
                mSettingsLine3.translateAbsolute(SETTINGS_LINE3_POS_X, SETTINGS_LINE3_POS_Y);
                mIndicatorRecRemainTimeText.setAlign(1, 2);
                mRecSizeText.setAlign(3, 2);
                if (isRecRemainTimeVisibility) {
                    mQuickSettingButtonGroup.translate(INDICATOR_QUICK_SETTING_STABILISATION_POS_X, 0);
                }
                break;
            case 1:
                // Orientation 1 places the lines right to left from the side menu edge. Each
                // further line subtracts one more left margin, settings margin and dual-button
                // width, matching the positions of the dual switch and dual button.
                mSettingsLine1.translateAbsolute(
                        RIGHT_SIDE_MENU_POS_X - INDICATOR_SIDE_MARGIN - INDICATOR_HEIGHT * 2
                                - INDICATOR_SIDE_MARGIN - mIndicatorLeftMargin
                                - RECORDING_SIZE_GROUP_HEIGHT - SETTINGS_LINE1_POS_X_MARGIN * 6,
                        FULL_SCREEN_HEIGHT - INDICATOR_GROUP_POS_Y - DUAL_BUTTON_WIDTH);
                mSettingsLine2.translateAbsolute(RIGHT_SIDE_MENU_POS_X - INDICATOR_SIDE_MARGIN
                        - INDICATOR_HEIGHT * 2
                        - INDICATOR_SIDE_MARGIN - mIndicatorLeftMargin * 2 - SETTINGS_LINE_MARGIN
                        - DUAL_BUTTON_WIDTH - RECORDING_SIZE_GROUP_HEIGHT
                        - SETTINGS_LINE1_POS_X_MARGIN * 6, FULL_SCREEN_HEIGHT
                        - INDICATOR_GROUP_POS_Y - DUAL_BUTTON_WIDTH);
                mSettingsLine3.translateAbsolute(RIGHT_SIDE_MENU_POS_X - INDICATOR_SIDE_MARGIN
                        - INDICATOR_HEIGHT * 2
                        - INDICATOR_SIDE_MARGIN - mIndicatorLeftMargin * 3 - SETTINGS_LINE_MARGIN
                        * 2 - DUAL_BUTTON_WIDTH * 2 - RECORDING_SIZE_GROUP_HEIGHT
                        - SETTINGS_LINE1_POS_X_MARGIN * 6, FULL_SCREEN_HEIGHT
                        - INDICATOR_GROUP_POS_Y - DUAL_BUTTON_WIDTH);

                mIndicatorRecRemainTimeText.setAlign(3, 2);
                mRecSizeText.setAlign(3, 2);
                break;
            case 2:
                // Orientation 2 places the lines left to right from SETTINGS_LINE1_POS_X. Each
                // further line adds one more left margin and dual-button width.
                mSettingsLine1.translateAbsolute(INDICATOR_SIDE_MARGIN / 2 + SETTINGS_LINE1_POS_X
                        + SETTINGS_LINE1_POS_X_MARGIN + SETTINGS_LINE1_POS_X_MARGIN / 2,
                        SETTINGS_LINE1_POS_Y);
                mSettingsLine2.translateAbsolute(INDICATOR_SIDE_MARGIN / 2 + SETTINGS_LINE1_POS_X
                        + SETTINGS_LINE1_POS_X_MARGIN + mIndicatorLeftMargin * 2 + DUAL_BUTTON_WIDTH
                        + SETTINGS_LINE1_POS_X_MARGIN / 2, SETTINGS_LINE1_POS_Y);
                mSettingsLine3.translateAbsolute(INDICATOR_SIDE_MARGIN / 2 + SETTINGS_LINE1_POS_X
                        + SETTINGS_LINE1_POS_X_MARGIN + mIndicatorLeftMargin * 3
                        + DUAL_BUTTON_WIDTH * 2 + SETTINGS_LINE_MARGIN
                        + SETTINGS_LINE1_POS_X_MARGIN / 2, SETTINGS_LINE1_POS_Y);
                mIndicatorRecRemainTimeText.setAlign(3, 2);
                mRecSizeText.setAlign(1, 2);
                if (isRecRemainTimeVisibility) {
                    mQuickSettingButtonGroup.translate(INDICATOR_QUICK_SETTING_STABILISATION_POS_X, 0);
                }
                break;
            case 3:
                // Orientation 3 mirrors orientation 1 from the left edge, at the indicator row's
                // y.
                mSettingsLine1.translateAbsolute(
                        mIndicatorLeftMargin * 2 + INDICATOR_HEIGHT * 2 + INDICATOR_SIDE_MARGIN
                                + RECORDING_SIZE_GROUP_HEIGHT + SETTINGS_LINE1_POS_X_MARGIN * 2,
                        INDICATOR_GROUP_POS_Y);
                mSettingsLine2.translateAbsolute(mIndicatorLeftMargin * 2 + INDICATOR_HEIGHT * 2
                        + INDICATOR_SIDE_MARGIN + DUAL_BUTTON_WIDTH + SETTINGS_LINE_MARGIN
                        + SETTINGS_LINE_MARGIN + RECORDING_SIZE_GROUP_HEIGHT
                        + SETTINGS_LINE1_POS_X_MARGIN * 2, INDICATOR_GROUP_POS_Y);
                mSettingsLine3.translateAbsolute(
                        mIndicatorLeftMargin * 2 + INDICATOR_HEIGHT * 2 + INDICATOR_SIDE_MARGIN
                                + DUAL_BUTTON_WIDTH * 2 + SETTINGS_LINE_MARGIN
                                + INDICATOR_LEFT_MARGIN * 2 + SETTINGS_LINE_MARGIN
                                + RECORDING_SIZE_GROUP_HEIGHT + SETTINGS_LINE1_POS_X_MARGIN * 2,
                        INDICATOR_GROUP_POS_Y);
                mIndicatorRecRemainTimeText.setAlign(3, 2);
                mRecSizeText.setAlign(3, 2);

                break;
            default:
                break;
        }
    }

}
