/*
 * Builds and runs the on-screen controls and indicators shown while a video is being recorded.
 * This covers the elapsed time (or elapsed time over a limit), the file size or progress toward a
 * requested size, and the pause, resume, capture, stop, autofocus and dual buttons, plus a
 * separate set of cover-mode controls. init creates every view once and hides it; onShow then
 * picks which ones appear from the current camera settings. startTimer begins a 100 ms handler
 * loop that calls the activity, and the activity feeds values back through updateRecordingTime and
 * updateProgressBarText. Taps and keys become handleRecordingCommand calls. mRecordingState and
 * mStopping are shared by all of these paths to decide what is allowed next.
 */
package com.sec.android.app.camera.layout.gl;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.util.secutil.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.interpolator.SineEaseInOut;
import android.view.animation.interpolator.SineEaseOut;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.CameraResolution;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.MenuBase;
import com.sec.android.app.camera.MenuResourceDepot;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.util.AnimationUtil;
import com.sec.android.app.camera.util.StorageUtils;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.widget.gl.IndicatorGroup;
import com.sec.android.app.camera.widget.gl.ViewModeIndicator;
import com.samsung.android.glview.GLButton;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLImage;
import com.samsung.android.glview.GLProgressBar;
import com.samsung.android.glview.GLText;
import com.samsung.android.glview.GLView;
import com.samsung.android.glview.GLViewGroup;

/**
 * The class registers itself as a camera-settings observer at the end of init and unregisters in
 * clear. Of all settings changes, only id 3001 is acted on, which moves the recording-time group.
 */
public class RecordingMenu extends MenuBase implements CameraSettings.OnCameraSettingsChangedObserver {
    // ///////////////////////////////////////////////////////////////////////////////////////////
    private static final int FULL_SCREEN_WIDTH = (int) GLContext.getDimension(R.dimen.screen_width);
    private static final int FULL_SCREEN_HEIGHT = (int) GLContext.getDimension(R.dimen.screen_height);

    private static final int SIDE_MENU_WIDTH = (int) GLContext.getDimension(R.dimen.sidemenu_width);
    private static final int SIDE_MENU_HEIGHT = (int) GLContext.getDimension(R.dimen.sidemenu_height);
    /**
     * Pins the side menu to the right screen edge. For example, a 1920-wide screen with a 300-wide
     * side menu puts its left edge at 1620.
     */
    private static final int RIGHT_SIDE_MENU_POS_X  = FULL_SCREEN_WIDTH - SIDE_MENU_WIDTH;
    private static final int REC_INDICATOR_TEXT_SIZE = (int) GLContext.getDimension(R.dimen.recording_indicator_text_font_size);
    private static final int REC_SIZE_TEXT_SIZE = (int) GLContext.getDimension(R.dimen.recording_progressbar_text_font_size);

    private static final int INDICATOR_SIDE_MARGIN = (int) GLContext.getDimension(R.dimen.recording_indicator_side_margin);
    private static final int INDICATOR_LEFT_MARGIN = (int) GLContext.getDimension(R.dimen.recording_indicator_left_margin);
    private static final int INDICATOR_RIGHT_MARGIN = (int) GLContext.getDimension(R.dimen.recording_indicator_time_right_margin);
    private static final int INDICATOR_TOP_MARGIN = (int) GLContext.getDimension(R.dimen.recording_indicator_top_margin);
    private static final int INDICATOR_HEIGHT = (int) GLContext.getDimension(R.dimen.recording_indicator_height);
    /**
     * The indicator origin is just the left and top margins. The rec-size, quick-setting and
     * fast-mode image positions are all built by adding rows or margins to it.
     */
    private static final int INDICATOR_GROUP_POS_X = INDICATOR_LEFT_MARGIN;
    private static final int INDICATOR_GROUP_POS_Y = INDICATOR_TOP_MARGIN;
    private static final int INDICATOR_TIMER_GROUP_POS_Y = INDICATOR_TOP_MARGIN;
    private static final int INDICATOR_GROUP_WIDTH = (int) GLContext.getDimension(R.dimen.recording_indicator_width);
    private static final int INDICATOR_GROUP_HEIGHT = (int) GLContext.getDimension(R.dimen.recording_indicator_height);
    private static final int REC_ICON_WIDTH = (int) GLContext.getDimension(R.dimen.recording_indicator_icon_width);

    private static final int RECORDING_REC_TIME_GROUP_POS_Y = (int) GLContext.getDimension(R.dimen.indicator_rec_time_pos_y);
    private static final int RECORDING_REC_TIME_GROUP_MARGIN_Y_90 = (int) GLContext.getDimension(R.dimen.indicator_rec_time_margin_y_90);
    private static final int RECORDING_REC_TIME_GROUP_4_3_RATIO_MARGIN = (int) GLContext
            .getDimension(R.dimen.indicator_rec_time_4_3_ratio_margin);
    private static final int RECORDING_MMS_RATIO_LEFT_MARGIN = (int) GLContext.getDimension(R.dimen.mms_ration_ratio_left_margin);
    private static final int RECORDING_REC_TIME_GROUP_RATIO_BOTTOM_MARGIN = (int) GLContext
            .getDimension(R.dimen.indicator_rec_time_ratio_bottom_margin);
    private static final int RECORDING_REC_ICON_WIDTH = (int) GLContext.getDimension(R.dimen.recording_time_rec_icon_width);
    private static final int RECORDING_REC_ICON_LEFT_MARGIN = (int) GLContext
            .getDimension(R.dimen.recording_time_rec_icon_left_margin);
    private static final int RECORDING_REC_TIME_TEXT_POS_X = (int) GLContext.getDimension(R.dimen.recording_time_text_pos_x);
    private static final int RECORDING_REC_TIME_TEXT_HEIGHT = (int) GLContext.getDimension(R.dimen.recording_time_text_height);
    private static final int RECORDING_REC_TIME_TEXT_STROKE_WIDTH = GLContext.getInteger(R.integer.recording_time_text_stroke_width);
    private static final int RECORDING_REC_TIME_TEXT_STROKE_COLOR = GLContext.getColor(R.color.recording_rec_time_color);
    private static final int RECORDING_REC_TIME_GROUP_HEIGHT = (int) GLContext.getDimension(R.dimen.indicator_rec_time_height);
    private static final int RECORDING_INDICATOR_TABLET_OFFSET_X = (int) GLContext
            .getDimension(R.dimen.recording_indicator_tablet_offset_x);
    private static final int RECORDING_SIZE_TEXT_STROKE_COLOR = GLContext.getColor(R.color.default_text_stroke_color);
    private static final int RECORDING_TIME_INDICATOR_Y_POS = (int) GLContext.getDimension(R.dimen.recording_time_indicator_y);

    private static final int COVER_SCREEN_WINDOW_HEIGHT = (int) GLContext.getDimension(R.dimen.cover_screen_window_height);
    /**
     * Centres the cover window vertically. For example, a height of 1080 and a window of 600 give
     * an offset of (1080 - 600) / 2 = 240.
     */
    private static final int COVER_SCREEN_WINDOW_OFFSET = (FULL_SCREEN_HEIGHT - COVER_SCREEN_WINDOW_HEIGHT) / 2;
    private static final int COVERMODE_RECORD_BUTTON_POS_X = (int) GLContext.getDimension(R.dimen.covermode_record_button_pos_x);
    /**
     * Puts the bottom of the capture button the offset distance above the window's bottom edge:
     * window top plus window height, minus the offset, minus the button height. The pause button
     * at COVERMODE_PAUSE_BUTTON_POS_Y is instead placed the same offset below the window's top
     * edge.
     */
    private static final int COVERMODE_RECORD_BUTTON_POS_Y = COVER_SCREEN_WINDOW_OFFSET + COVER_SCREEN_WINDOW_HEIGHT
            - (int) GLContext.getDimension(R.dimen.covermode_record_button_pos_y_offset)
            - (int) GLContext.getDimension(R.dimen.covermode_record_button_height);
    private static final int COVERMODE_RECORD_STOP_BUTTON_POS_X = (int) GLContext
            .getDimension(R.dimen.covermode_shutter_button_pos_x);
    private static final int COVERMODE_RECORD_STOP_BUTTON_POS_Y = (int) GLContext
            .getDimension(R.dimen.sidemenu_shutter_button_pos_y);
    private static final int COVERMODE_PAUSE_BUTTON_POS_Y = COVER_SCREEN_WINDOW_OFFSET
            + (int) GLContext.getDimension(R.dimen.covermode_record_button_pos_y_offset);
    private static final int COVER_REC_ICON_WIDTH = (int) GLContext.getDimension(R.dimen.cover_recording_icon_width);
    private static final int COVER_RECORDING_TIME_TEXT_WIDTH = (int) GLContext.getDimension(R.dimen.cover_recording_time_text_width);
    /**
     * The cover indicator group holds the icon followed by the time text, so its width is the sum
     * of the two.
     */
    private static final int COVER_RECORDING_INDICATOR_GROUP_WIDTH = COVER_RECORDING_TIME_TEXT_WIDTH + COVER_REC_ICON_WIDTH;
    private static final int COVER_RECORDING_INDICATOR_GROUP_HEIGHT = (int) GLContext
            .getDimension(R.dimen.cover_recording_indicator_group_height);
    private static final int COVER_MODE_INDICATOR_POS_X = (int) GLContext.getDimension(R.dimen.covermode_indicator_pos_x);
    private static final int COVER_REC_SIZE_TEXT_SIZE = (int) GLContext.getDimension(R.dimen.cover_rec_size_text_font_size);
    private static final int COVER_RECORDING_REC_TIME_TEXT_COLOR = GLContext.getColor(R.color.cover_recording_rec_time_color);
    private static final int COVER_RECORDING_REC_TIME_TEXT_STROKE_COLOR = GLContext.getColor(android.R.color.black);
    private static final int COVERMODE_RECORDING_BUTTON_DIAMETER = (int) GLContext.getDimension(R.dimen.cover_recording_button_diameter);
    private static final int COVER_CAF_BUTTON_POS_X = (int) GLContext.getDimension(R.dimen.recording_cover_cafbutton_pos_x);
    private static final int COVER_CAF_BUTTON_POS_Y = (int) GLContext.getDimension(R.dimen.recording_cover_cafbutton_pos_y);

    // ///////////////////////////////////////////////////////////////////////////////////////////
    // FAST MODE REC
    private static final int INDICATOR_MOTION_TIME_IMG_POS_Y = INDICATOR_GROUP_POS_Y + INDICATOR_HEIGHT + INDICATOR_SIDE_MARGIN;
    // ///////////////////////////////////////////////////////////////////////////////////////////
    // MMS
    private static final int PROGRESS_GROUP_WIDTH = (int) GLContext.getDimension(R.dimen.recording_progressbar_group_width);
    private static final int PROGRESS_GROUP_HEIGHT = (int) GLContext.getDimension(R.dimen.recording_progressbar_group_height);
    private static final int PROGRESS_GROUP_POS_X = (int) GLContext.getDimension(R.dimen.recording_progressbar_group_pos_x);
    private static final int PROGRESS_GROUP_POS_X_90 = (int) GLContext.getDimension(R.dimen.recording_progressbar_group_pos_x_90);
    private static final int PROGRESS_GROUP_POS_X_270 = (int) GLContext.getDimension(R.dimen.recording_progressbar_group_pos_x_270);
    private static final int PROGRESS_GROUP_POS_Y = (int) GLContext.getDimension(R.dimen.recording_progressbar_group_pos_y);

    private static final int PROGRESS_SIZE_TEXT_WIDTH = (int) GLContext.getDimension(R.dimen.recording_progressbar_text_width);
    private static final int PROGRESSBAR_SIDE_MARGIN = (int) GLContext.getDimension(R.dimen.recording_progressbar_side_margin);
    /**
     * Lays the progress group out left to right as [current size text][margin][bar][margin][max
     * size text]. With a text width of 80, a margin of 10 and a bar of 300, the bar starts at 90
     * and the max text at 80 + 300 + 20 = 400.
     */
    private static final int PROGRESSBAR_POS_X = PROGRESS_SIZE_TEXT_WIDTH + PROGRESSBAR_SIDE_MARGIN;

    private static final int PROGRESSBAR_WIDTH = (int) GLContext.getDimension(R.dimen.recording_progressbar_width);
    private static final int PROGRESSBAR_HEIGHT = (int) GLContext.getDimension(R.dimen.recording_progressbar_height);
    private static final int PROGRESS_MAX_SIZE_POS_X = PROGRESS_SIZE_TEXT_WIDTH + PROGRESSBAR_WIDTH + PROGRESSBAR_SIDE_MARGIN * 2;

    private static final int PROGRESS_GROUP_MMS_RATIO_LEFT_MARGIN = (int) GLContext
            .getDimension(R.dimen.recording_progressbar_mms_ratio_left_margin);

    private static final int RECORDING_SIZE_GROUP_WIDTH = (int) GLContext.getDimension(R.dimen.recording_size_text_width);
    private static final int RECORDING_SIZE_GROUP_HEIGHT = INDICATOR_HEIGHT;

    private static final int RECORDING_SNAPSHOT_MARGIN_Y = (int) GLContext.getDimension(R.dimen.recording_snapshot_margin_y);

    // ///////////////////////////////////////////////////////////////////////////////////////////
    // (Pause & Resume & Capture & Stop) Buttons layout
    private static final int RECORDING_PAUSE_BUTTON_POS_X = (int) GLContext.getDimension(R.dimen.recording_pause_button_pos_x);
    private static final int RECORDING_PAUSE_BUTTON_POS_Y = (int) GLContext.getDimension(R.dimen.recording_pause_button_pos_y);
    private static final int RECORDING_PAUSE_BUTTON_DIAMETER = (int) GLContext
            .getDimension(R.dimen.sidemenu_recording_button_diameter);
    private static final int RECORDING_PAUSE_BUTTON_WIDTH = (int) GLContext.getDimension(R.dimen.recording_pause_button_width);
    private static final int RECORDING_PAUSE_BUTTON_TEXT_WIDTH = (int) GLContext
            .getDimension(R.dimen.recording_pause_button_text_width);
    private static final int RECORDING_PAUSE_BUTTON_TEXT_HEIGHT = (int) GLContext
            .getDimension(R.dimen.recording_pause_button_text_height);
    private static final int KEYBOARD_COVER_RECORDING_PAUSE_BUTTON_TEXT_HEIGHT = (int) GLContext
            .getDimension(R.dimen.keyboard_cover_recording_pause_button_text_height);
    /**
     * Half the amount by which a label is wider than its button, used to centre the label under
     * the button. A 200-wide label under a 120-wide button gives 40, so the label starts 40 left
     * of the button.
     */
    private static final int RECORDING_PAUSE_BUTTON_TEXT_MARGIN = (RECORDING_PAUSE_BUTTON_TEXT_WIDTH - RECORDING_PAUSE_BUTTON_WIDTH) / 2;
    private static final int RECORDING_PAUSE_BUTTON_TEXT_SIZE = (int) GLContext
            .getDimension(R.dimen.recording_pause_button_text_size);
    private static final int KEYBOARD_COVER_RECORDING_PAUSE_BUTTON_TEXT_SIZE = (int) GLContext
            .getDimension(R.dimen.keyboard_cover_recording_pause_button_text_size);
    private static final int SHUTTER_BUTTON_WIDTH = (int) GLContext.getDimension(R.dimen.sidemenu_shutter_button_width);
    private static final int SHUTTER_BUTTON_POS_Y = (int) GLContext.getDimension(R.dimen.sidemenu_shutter_button_pos_y);
    private static final int SNAPSHOT_BUTTON_POS_X = (int) GLContext.getDimension(R.dimen.recording_shutter_button_pos_x);
    private static final int SNAPSHOT_BUTTON_POS_Y = (int) GLContext.getDimension(R.dimen.recording_shutter_button_pos_y);
    private static final int SNAPSHOT_BUTTON_WIDTH = (int) GLContext.getDimension(R.dimen.recording_snapshot_button_width);
    private static final int RECORDING_STOP_BUTTON_POS_X = (int) GLContext.getDimension(R.dimen.recording_stop_button_pos_x);
    private static final int RECORDING_STOP_BUTTON_POS_Y = (int) GLContext.getDimension(R.dimen.recording_stop_button_pos_y);
    /**
     * The keyboard-cover side menu is as wide as the stop button's x plus the keyboard-cover
     * shutter margin and width. Its x (next constant) subtracts that width and the keyboard-cover
     * offset from the screen width, so the menu ends that offset short of the right edge.
     */
    private static final int KEYBOARD_COVER_SIDE_MENU_WIDTH = (int) GLContext.getDimension(R.dimen.keyboard_cover_shutter_margin)
            + (int) GLContext.getDimension(R.dimen.keyboard_cover_shutter_width) + RECORDING_STOP_BUTTON_POS_X;
    private static final int KEYBOARD_COVER_RIGHT_SIDE_MENU_POS_X = FULL_SCREEN_WIDTH
            - (int) GLContext.getDimension(R.dimen.keyboard_cover_offset_x) - KEYBOARD_COVER_SIDE_MENU_WIDTH;
    /**
     * Under a keyboard cover, the recording indicator is placed from the right screen edge inward
     * by two keyboard-cover offsets.
     */
    private static final int KEYBOARD_COVER_RECORDING_INDICATOR_POS_X = FULL_SCREEN_WIDTH
            - (int) GLContext.getDimension(R.dimen.keyboard_cover_offset_x)
            - (int) GLContext.getDimension(R.dimen.keyboard_cover_recording_indicator_offset_x);

    private static final int CAF_BUTTON_POS_X = (int) GLContext.getDimension(R.dimen.recording_cafbutton_pos_x);
    private static final int CAF_BUTTON_POS_Y = (int) GLContext.getDimension(R.dimen.recording_cafbutton_pos_y);
    private static final int CAF_BUTTON_DIAMETER = (int) GLContext.getDimension(R.dimen.recording_cafbutton_diameter);

    private static final int DUAL_BUTTON_POS_X = (int) GLContext.getDimension(R.dimen.recording_dualbutton_pos_x);
    private static final int DUAL_BUTTON_POS_Y = (int) GLContext.getDimension(R.dimen.recording_dualbutton_pos_y);

    private static final int INDICATOR_GROUP_LANDSCAPE_POS_X = (int) GLContext
            .getDimension(R.dimen.baseindicator_group_landscape_pos_x);
    private static final int INDICATOR_GROUP_LANDSCAPE_POS_Y = (int) GLContext
            .getDimension(R.dimen.baseindicator_group_landscape_pos_y);
    private static final int INDICATOR_GROUP_LANDSCAPE_POS_PADDING_Y = (int) GLContext
            .getDimension(R.dimen.baseindicator_group_landscape_pos_padding_y);
    // text shadow
    private static final int RECORDINGMODE_TEXT_SHADOW_OFFSET = GLContext
            .getInteger(R.integer.indicator_recordingmode_text_shadow_offset);
    /**
     * The integer resource is turned into a flag here: only the value 1 turns on the shadow of the
     * size texts.
     */
    private static final boolean RECORDING_MODE_TEXT_SHADOW = GLContext
            .getInteger(R.integer.indicator_recordingmode_text_shadow) == 1;

    /**
     * The quick-setting group starts one indicator-group width plus a side margin to the right of
     * the indicator origin.
     */
    private static final int INDICATOR_QUICK_SETTING_STABILISATION_POS_X = INDICATOR_GROUP_POS_X + INDICATOR_GROUP_WIDTH
            + INDICATOR_SIDE_MARGIN;
    private static final int ANIMATION_DURATION_100 = 100;
    private static final int ANIMATION_DURATION_130 = 130;
    private static final int ANIMATION_DURATION_300 = 300;
    private static final int ANIMATION_DURATION_470 = 470;
    private static final int ANIMATION_DURATION_570 = 570;
    /**
     * Vertical distance from the shutter position to the snapshot position, corrected by half
     * their width difference. For example, 900 - 600 - (200 - 140) / 2 = 270. The width difference
     * is halved in integer arithmetic before the result becomes a float. The snapshot and stop
     * show-animations use this distance, divided by their scale factors, as their starting
     * offsets.
     */
    private static final float TRANSLATION_DELTA_Y = SNAPSHOT_BUTTON_POS_Y - SHUTTER_BUTTON_POS_Y
            - (SHUTTER_BUTTON_WIDTH - SNAPSHOT_BUTTON_WIDTH) / 2;

    /**
     * Caps in seconds applied in startTimer when the remaining-time display is used. Formatted
     * without hours, 600 shows as "10:00" and 300 as "05:00".
     */
    private final static int DUAL_HD_RECORDING_MAX_LIMIT_TIME = 600;
    private final static int DUAL_FHD_RECORDING_MAX_LIMIT_TIME = 300;
    private final static int UHD_RECORDING_MAX_LIMIT_TIME = 300;
    private final static int WQHD_RECORDING_MAX_LIMIT_TIME = 300;
    /**
     * Milliseconds that must pass after a pause before resume is accepted, and after a resume
     * before pause is accepted (see isNotElapsed1SEC).
     */
    private static final long DISABLE_SEC = 1000;
    /**
     * Delay in milliseconds before mHideViewModeIndicator is run after setViewModeIndicator.
     */
    private static final int VIEW_MODE_INDICATOR_TIMEOUT = 2000;

    // ///////////////////////////////////////////////////////////////////////////////////////////

    protected static final String TAG = "CamcorderRecordingMenu";
    /**
     * 86399 is SECONDS_IN_A_DAY minus one. Clamping to it in hmsConvert keeps the hour field at 23
     * or less, so the display tops out at "23:59:59".
     */
    private static final int MAX_RECORDING_TIME = 86399;
    private static final int SECONDS_IN_AN_HOUR = 3600;
    private static final int SECONDS_IN_A_DAY = 86400;
    private static final int SECONDS_IN_A_MINUTE = 60;
    private static final int ONE_SECOND = 1;

    /**
     * These values are stored in mRecordingState and are also passed as commands to
     * handleRecordingCommand. Value 5 is only ever sent as a command and is never stored as a
     * state.
     */
    public static final int RECORDING_MENU_PAUSE = 1;
    public static final int RECORDING_MENU_STOP = 2;
    public static final int RECORDING_MENU_RESUME = 3;
    public static final int RECORDING_MENU_CANCEL = 4;
    public static final int RECORDING_MENU_TAKEPICTURE = 5;

    /**
     * mVIState holds one of these two values. onHide uses it to choose between
     * showBaseMenuWithRecordingVI and showBaseMenu.
     */
    private static final int RECORD_VI_NORMAL = 0;
    private static final int RECORD_VI_NONE = 1;

    /**
     * DEFAULT_REC, SLOW_MOTION_REC and FAST_MOTION_REC select the rec icon in setRecIconResource.
     * DEFAULT_REC is also the starting value of mRecordingDualMode, and SLOW_MOTION_REC is the
     * recording-mode value compared against in updateRecordingTime.
     */
    private static final int DEFAULT_REC = 1;

    private static final int FAST_MOTION_REC = 3;

    private static final int SLOW_MOTION_REC = 2;
    /**
     * Message codes for the two handlers below. mRecordingProgressHandler handles the timer step
     * and indicator update; mBraraTixHandler handles DUAL_RECORDING_TIMER_MSG. The codes are
     * distinct, so each removeMessages call affects one kind only.
     */
    public static final int RECORDING_TIMER_STEP_MSG = 0x01;
    public static final int DUAL_RECORDING_TIMER_MSG = 0x02;
    public static final int UPDATE_REC_INDICATOR_MSG = 0x04;
    /**
     * Interval in milliseconds between on and off flips of the remaining-time text during the 60
     * and 30 second warnings.
     */
    protected static final int DUAL_RECORDING_UPDATE_TIME = 1000;
    // ///////////////////////////////////////////////////////////////////////////////////////////////////////////

    private int mRecordingState = RECORDING_MENU_STOP; // 1:pause, 2:stop, 3:resume

    /**
     * Either 0 or 1. It is subtracted from every blink threshold in updateRecordingTime, so a
     * value of 1 fires each warning one second earlier. Only the low-storage branch of startTimer
     * sets it.
     */
    private int mRemainingTimeMargin = 0;

    /**
     * setViewModeIndicator and hideViewModeIndicator read these. setViewModeIndicator does nothing
     * while either is null, but hideViewModeIndicator checks only mIndicatorGroup.
     */
    private IndicatorGroup mIndicatorGroup;
    private ViewModeIndicator mViewModeIndicator;

    /**
     * Indicator used when only the elapsed time is shown. mIndicatorRemainTimeGroup below takes
     * its place whenever isRecRemainTimeVisibility is true.
     */
    private GLViewGroup mIndicatorRecTimeGroup; // recording time text + rec icon
    private GLViewGroup mIndicatorRemainTimeGroup;
    private GLViewGroup mRecSizeGroup;
    private GLViewGroup mProgressBarGroup;

    /**
     * Pause and resume occupy the same spot and are swapped in onClick. Stop, snapshot and the
     * labels sit on mRecordingSideMenu, while the CAF and dual buttons are added straight to this
     * menu.
     */
    private GLButton mPauseButton;
    private GLButton mResumeButton;
    private GLButton mSnapShotButton;
    private GLButton mCAFButton;
    private GLButton mStopButton;

    private GLText mPauseButtonText;
    private GLText mResumeButtonText;
    private GLText mSnapShotButtonText;

    private GLText mIndicatorRecTimeText;
    private GLText mIndicatorRecRemainTimeText;
    private GLText mRecSizeText;

    private GLText mCurRecSize;
    private GLText mSharingMaxRecSize;
    private GLText mEmailMaxRecSize;

    private GLProgressBar mProgressBar;
    private GLImage mIndicatorRecIcon;
    private GLImage mIndicatorPauseIcon;

    private GLViewGroup mRecordingSideMenu;

    /**
     * Widths measured in init from sample strings, with the icon width added for the group widths.
     * They size the groups and centre them on screen.
     */
    private float mRecTimeTextWidth;
    private float mRecTimeGroupWidth;
    private float mRecRemainTimeTextWidth;
    private float mRecRemainTimeGroupWidth;

    private GLViewGroup mQuickSettingButtonGroup;

    // FAST MODE REC
    private final int[] mIndicatorFastModeTimerImg = { R.drawable.camera_recording_fast_timer_1,
            R.drawable.camera_recording_fast_timer_2, R.drawable.camera_recording_fast_timer_3,
            R.drawable.camera_recording_fast_timer_4, R.drawable.camera_recording_fast_timer_5,
            R.drawable.camera_recording_fast_timer_6, R.drawable.camera_recording_fast_timer_7,
            R.drawable.camera_recording_fast_timer_8, };

    /**
     * Shows one of the eight timer images, counting down once per updateRecordingTime call in the
     * slow-motion recording mode.
     */
    private GLImage mIndicatorFastModeTimerNumber;

    // DUAL RECORDING
    private GLButton mDualButton;

    /**
     * Last formatted time. It starts as "00:00" and is set to "00:00:00" in init before the width
     * is measured.
     */
    private String mHMS = "00:00";
    /**
     * Last second value given to updateRecordingTime. Pause and doStop refuse while it is below 1,
     * and stopTimer resets it to 0.
     */
    private int mRecordingTime = 0;
    /**
     * Percentage of the requested size, from 0 to 100 in normal use. It is compared with 0 to
     * decide whether the bar needs resetting.
     */
    private int mProgress = 0;
    /**
     * Chosen in onShow from the attach mode and read by updateProgressBarText. At most one of the
     * two flags is true.
     */
    private boolean isMMSMode = false;
    private boolean isEmailMode = false;
    /**
     * Set once a stop has been issued. doStop and the back key do nothing more while it is set,
     * and onShow and setCoverCamcorderMode clear it only when the state is STOP.
     */
    private boolean mStopping = false;
    /**
     * Times, from SystemClock.elapsedRealtime, of the last resume and pause taps. They are
     * compared against DISABLE_SEC.
     */
    private long mResumeTime = 0;
    private long mPauseTime = 0;
    /**
     * Length of the timer-image array, 8. mFastModeTimerValue restarts from this value and counts
     * down to 0.
     */
    private int mFastModeSpeed = mIndicatorFastModeTimerImg.length;
    private int mFastModeTimerValue;
    /**
     * Formatted limit shown after the slash. Its initial "10:00" is only used in init to measure
     * the remaining-time text width.
     */
    private String mRemainRecordingTime = "10:00";
    /**
     * The limit in seconds that updateRecordingTime subtracts the elapsed time from to trigger the
     * warnings.
     */
    private int mRemainRecordingMaxLimitTime = 0;
    /**
     * Either DEFAULT_REC (1) or 0. It is toggled by the dual button and reset to DEFAULT_REC by
     * onShow (in the dual branch) and by onHide. onActivityTouchEvent switches cameras only while
     * it is 0.
     */
    private int mRecordingDualMode = DEFAULT_REC;
    /**
     * When true, the elapsed time goes to the "elapsed / limit" text, and hmsConvert leaves out
     * the hour field. startTimer sets it before formatting any limit.
     */
    private boolean isRecRemainTimeVisibility = false;
    /**
     * Remaining recording time from the activity, read once at each startTimer. It is compared in
     * seconds with the limits and with SECONDS_IN_AN_HOUR.
     */
    private int mRemainRecTime = 0;
    /**
     * Number of extra off/on cycles mBraraTixHandler still has to run: 0 for the 60-second warning
     * and 1 for the 30-second warning.
     */
    private int mBraraTixTimeUpdateRepeat = 0;
    /**
     * Created on first use in showRecordingTextAnimation. The same instance is then reused for the
     * time text and icon on later starts.
     */
    private AlphaAnimation mTextAnimation = null;

    // //////////////////////////////////////////////////////////////////////////////////////////////////////////

    // Cover Mode
    private GLViewGroup mCoverIndicatorRecGroup;

    /**
     * Cover-mode counterparts of the rec indicator and buttons. They use fixed orientation 3 and
     * are shown only in cover or keyboard-cover modes.
     */
    private GLImage mCoverIndicatorRecIcon;
    private GLText mCoverIndicatorRecTimeText;
    private GLButton mCoverModePauseButton;
    private GLButton mCoverModeResumeButton;
    private GLButton mCoverModeSnapShotButton;
    private GLButton mCoverModeStopButton;
    private GLButton mCoverCAFButton;
    private GLImage mCoverIndicatorPauseIcon;

    /**
     * Set to RECORD_VI_NORMAL on each fresh onShow and back to NONE by resetRecordVIState.
     */
    private int mVIState = RECORD_VI_NONE;

    /**
     * Bound to the main looper, so stepSecond and updateRecIndicator always run on the UI thread,
     * whichever thread queued the message.
     */
    private Handler mRecordingProgressHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == RECORDING_TIMER_STEP_MSG) {
                stepSecond();
            } else if (msg.what == UPDATE_REC_INDICATOR_MSG) {
                // clear sets this field to null, so a message delivered late is dropped. Pending
                // copies of the indicator message are removed before updating, so a burst of them
                // toggles the icon only once.
                if (mRecordingProgressHandler != null) {
                    mRecordingProgressHandler.removeMessages(UPDATE_REC_INDICATOR_MSG);
                    updateRecIndicator();
                }
            }
        }
    };

    /**
     * Drives the timed blinking of the remaining-time text for the 60 and 30 second warnings. It
     * runs independently of the per-second toggle in updateRecordingTime.
     */
    private Handler mBraraTixHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == DUAL_RECORDING_TIMER_MSG) {
                // Each delivery flips the remaining-time text. A new message is queued after every
                // hide. After a show, one is queued only while mBraraTixTimeUpdateRepeat is
                // above zero, which counts the extra on-off cycles.
                if (mIndicatorRecRemainTimeText.getVisibility() == GLView.VISIBLE) {
                    mIndicatorRecRemainTimeText.setVisibility(GLView.INVISIBLE);
                    mBraraTixHandler.sendEmptyMessageDelayed(DUAL_RECORDING_TIMER_MSG, DUAL_RECORDING_UPDATE_TIME);
                } else {
                    mIndicatorRecRemainTimeText.setVisibility(GLView.VISIBLE);
                    if (mBraraTixTimeUpdateRepeat > 0) {
                        mBraraTixTimeUpdateRepeat--;
                        mBraraTixHandler.sendEmptyMessageDelayed(DUAL_RECORDING_TIMER_MSG, DUAL_RECORDING_UPDATE_TIME);
                    }
                }
            }
        }
    };

    /**
     * Posted by setViewModeIndicator after VIEW_MODE_INDICATOR_TIMEOUT. Any earlier copy is
     * removed there first, and clear removes it as well.
     */
    private final Runnable mHideViewModeIndicator = new Runnable() {
        @Override
        public void run() {
        }
    };

    /**
     * Construction sets touch handling and then runs init, which builds every view hidden. Nothing
     * becomes visible until onShow.
     */
    public RecordingMenu(Camera activityContext, int id, GLViewGroup parent, MenuResourceDepot menuResourceDepot, int layout) {
        super(activityContext, id, parent, menuResourceDepot, layout, false);
        setTouchHandled(true);
        init();
    }

    /**
     * Builds every view once, in a fixed order: indicators, progress group, side-menu buttons, the
     * show animations, then the cover controls. The observer is registered last.
     */
    private void init() {

        final GLContext glContext = mActivityContext.getGLContext();

        // The text is widened to the hour format before it is measured, so the time group always
        // fits "hh:mm:ss".
        mHMS = "00:00:00";
        mRecTimeTextWidth = Util.getStringWidth(mHMS, REC_INDICATOR_TEXT_SIZE, Util.getRobotoRegular());
        mRecTimeGroupWidth = RECORDING_REC_ICON_WIDTH + mRecTimeTextWidth;

        // A keyboard cover gives the side menu its own x and width. Its children are still
        // positioned with the same constants.
        if (mActivityContext.getCameraSettings().isKeyBoardCoverMode()) {
            mRecordingSideMenu = new GLViewGroup(mActivityContext.getGLContext(), KEYBOARD_COVER_RIGHT_SIDE_MENU_POS_X, 0,
                    KEYBOARD_COVER_SIDE_MENU_WIDTH, SIDE_MENU_HEIGHT);
        } else {
            mRecordingSideMenu = new GLViewGroup(mActivityContext.getGLContext(), RIGHT_SIDE_MENU_POS_X, 0, SIDE_MENU_WIDTH,
                    SIDE_MENU_HEIGHT);
        }
        mRecordingSideMenu.setClipping(false);

        // FAST MODE REC
        mIndicatorFastModeTimerNumber = new GLImage(glContext, INDICATOR_GROUP_POS_X + mRecTimeTextWidth + INDICATOR_SIDE_MARGIN / 2.0f,
                INDICATOR_MOTION_TIME_IMG_POS_Y, mIndicatorFastModeTimerImg[mIndicatorFastModeTimerImg.length - 1]);
        mIndicatorFastModeTimerNumber.setVisibility(GLView.INVISIBLE, false);
        mIndicatorFastModeTimerNumber.setRotatable(true);
        mIndicatorFastModeTimerNumber.setAnimation(AnimationUtil.getAlphaOnAnimation());
        mIndicatorFastModeTimerNumber.setLeftTop(1,
                RIGHT_SIDE_MENU_POS_X - INDICATOR_SIDE_MARGIN * 2 - INDICATOR_GROUP_HEIGHT,
                FULL_SCREEN_HEIGHT - mRecTimeTextWidth - INDICATOR_GROUP_POS_Y - REC_ICON_WIDTH - INDICATOR_SIDE_MARGIN / 2);
        mIndicatorFastModeTimerNumber.setLeftTop(2,
                INDICATOR_GROUP_POS_X + INDICATOR_GROUP_WIDTH + REC_ICON_WIDTH + INDICATOR_SIDE_MARGIN / 2
                        + RECORDING_INDICATOR_TABLET_OFFSET_X,
                INDICATOR_GROUP_POS_Y + INDICATOR_HEIGHT * 2 + INDICATOR_SIDE_MARGIN);
        mIndicatorFastModeTimerNumber.setLeftTop(3,
                INDICATOR_GROUP_HEIGHT + INDICATOR_SIDE_MARGIN * 2,
                INDICATOR_GROUP_POS_Y + mRecTimeTextWidth + REC_ICON_WIDTH + INDICATOR_SIDE_MARGIN / 2);
        addView(mIndicatorFastModeTimerNumber);
        mIndicatorFastModeTimerNumber.setVisibility(GLView.INVISIBLE);

        // ///////////////////////////////////////////////////////////////////////////////////////////////////////////
        // recording time position; non-wide resolutions on a wide screen are shifted
        mIndicatorRecTimeGroup = new GLViewGroup(glContext, 0, 0, mRecTimeGroupWidth, RECORDING_REC_TIME_GROUP_HEIGHT);
        mIndicatorRecTimeGroup.setRotatable(true);
        // With a wide screen and a recording size that is neither wide nor square, both positions
        // move left by the 4:3 margin. For attach modes 4 and 5 the group is centred on its full
        // width instead and moves left by the MMS margin as well.
        if (Util.isDeviceScreenWideRatio()
                && !CameraResolution.isWideResolution(mActivityContext.getCameraSettings().getCamcorderResolution())
                && !CameraResolution.isSquareResolution(mActivityContext.getCameraSettings().getCamcorderResolution())) {
            if (mActivityContext.getCameraSettings().getAttachMode() != 4
                    && mActivityContext.getCameraSettings().getAttachMode() != 5) {
                mIndicatorRecTimeGroup.setLeftTop(0,
                        (FULL_SCREEN_WIDTH - mRecTimeTextWidth) / 2 - RECORDING_REC_ICON_WIDTH
                                - RECORDING_REC_TIME_GROUP_4_3_RATIO_MARGIN, RECORDING_REC_TIME_GROUP_POS_Y);
                mIndicatorRecTimeGroup.setLeftTop(2,
                        (FULL_SCREEN_WIDTH + mRecTimeTextWidth) / 2 + RECORDING_REC_ICON_WIDTH
                                - RECORDING_REC_TIME_GROUP_4_3_RATIO_MARGIN, RECORDING_REC_TIME_GROUP_POS_Y
                                + RECORDING_REC_TIME_GROUP_HEIGHT);
            } else {
                // For example, a width of 1920, a group width of 300, a 4:3 margin of 100 and an
                // MMS margin of 50 give a left of 810 - 100 - 50 = 660.
                float x = (FULL_SCREEN_WIDTH - mRecTimeGroupWidth) / 2 - RECORDING_REC_TIME_GROUP_4_3_RATIO_MARGIN
                        - RECORDING_MMS_RATIO_LEFT_MARGIN;
                mIndicatorRecTimeGroup.setLeftTop(0,
                        x, RECORDING_REC_TIME_GROUP_POS_Y);
                mIndicatorRecTimeGroup.setLeftTop(2,
                        (FULL_SCREEN_WIDTH + mRecTimeGroupWidth) / 2 - RECORDING_REC_TIME_GROUP_4_3_RATIO_MARGIN
                                + -RECORDING_MMS_RATIO_LEFT_MARGIN, RECORDING_REC_TIME_GROUP_POS_Y
                                + RECORDING_REC_TIME_GROUP_HEIGHT);
            }
        } else {
            // Centres the text and puts the icon to its left. For example, (1920 - 240) / 2 - 40 =
            // 800.
            float x = (FULL_SCREEN_WIDTH - mRecTimeTextWidth) / 2 - RECORDING_REC_ICON_WIDTH;
            mIndicatorRecTimeGroup.setLeftTop(0,
                    x, RECORDING_REC_TIME_GROUP_POS_Y);
            mIndicatorRecTimeGroup.setLeftTop(2,
                    (FULL_SCREEN_WIDTH + mRecTimeTextWidth) / 2 + RECORDING_REC_ICON_WIDTH, RECORDING_REC_TIME_GROUP_POS_Y
                            + RECORDING_REC_TIME_GROUP_HEIGHT);
        }

        // Indices 1 and 3 are set the same way whichever branch ran above. They are centred on the
        // screen height and inset from the edges by the 90 margin and the bottom margin.
        mIndicatorRecTimeGroup.setLeftTop(1, RECORDING_REC_TIME_GROUP_MARGIN_Y_90,
                (FULL_SCREEN_HEIGHT - mRecTimeTextWidth) / 2 - RECORDING_REC_ICON_WIDTH);
        mIndicatorRecTimeGroup.setLeftTop(3,
                FULL_SCREEN_WIDTH - RECORDING_REC_TIME_GROUP_RATIO_BOTTOM_MARGIN - RECORDING_REC_TIME_GROUP_HEIGHT,
                (FULL_SCREEN_HEIGHT + mRecTimeTextWidth) / 2 + RECORDING_REC_ICON_WIDTH);
        // ///////////////////////////////////////////////////////////////////////////////////////////////////////////

        mIndicatorRecIcon = new GLImage(glContext, RECORDING_REC_ICON_LEFT_MARGIN, 0, R.drawable.camera_record_ic_rec);
        // Both icons start hidden. onShow, onClick and updateRecIndicator decide which one is
        // visible.
        mIndicatorRecIcon.setVisibility(GLView.INVISIBLE);
        mIndicatorPauseIcon = new GLImage(glContext, RECORDING_REC_ICON_LEFT_MARGIN, 0, R.drawable.camera_record_ic_pause);
        mIndicatorPauseIcon.setVisibility(GLView.INVISIBLE);
        // The text starts at RECORDING_REC_TIME_TEXT_POS_X inside the group, leaving room for the
        // icon at the icon left margin.
        mIndicatorRecTimeText = new GLText(glContext, RECORDING_REC_TIME_TEXT_POS_X, RECORDING_TIME_INDICATOR_Y_POS,
                mRecTimeTextWidth, RECORDING_REC_TIME_TEXT_HEIGHT, mHMS, REC_INDICATOR_TEXT_SIZE);
        mIndicatorRecTimeText.setAlign(2, 2);
        mIndicatorRecTimeText.setStroke(true, RECORDING_REC_TIME_TEXT_STROKE_WIDTH, RECORDING_REC_TIME_TEXT_STROKE_COLOR);
        mIndicatorRecTimeText.setShadowVisibility(false);

        mIndicatorRecTimeGroup.addView(mIndicatorRecIcon);
        mIndicatorRecTimeGroup.addView(mIndicatorPauseIcon);
        mIndicatorRecTimeGroup.addView(mIndicatorRecTimeText);
        mIndicatorRecTimeGroup.setVisibility(GLView.INVISIBLE);
        mIndicatorRecTimeGroup.setClipping(false);
        addView(mIndicatorRecTimeGroup);

        // Measured from the hour-less "elapsed / limit" form, which is how hmsConvert formats
        // while isRecRemainTimeVisibility is true.
        mRecRemainTimeTextWidth = Util.getStringWidth("00:00 / " + mRemainRecordingTime, REC_INDICATOR_TEXT_SIZE,
                Util.getRobotoRegular());
        mRecRemainTimeGroupWidth = RECORDING_REC_ICON_WIDTH + mRecRemainTimeTextWidth;
        // Holds the same kind of content as mIndicatorRecTimeGroup, but sized for the "elapsed /
        // limit" text. startTimer shows one group and hides the other.
        mIndicatorRemainTimeGroup = new GLViewGroup(glContext, 0, 0, mRecRemainTimeGroupWidth, RECORDING_REC_TIME_GROUP_HEIGHT);
        mIndicatorRecRemainTimeText = new GLText(glContext, RECORDING_REC_TIME_TEXT_POS_X, 0, mRecRemainTimeTextWidth,
                RECORDING_REC_TIME_TEXT_HEIGHT, mHMS, REC_INDICATOR_TEXT_SIZE);
        mIndicatorRecRemainTimeText.setAlign(2, 2);
        mIndicatorRecRemainTimeText.setStroke(true, RECORDING_REC_TIME_TEXT_STROKE_WIDTH, RECORDING_REC_TIME_TEXT_STROKE_COLOR);
        mIndicatorRecRemainTimeText.setShadowVisibility(false);

        // setting remain text appearance
        mIndicatorRemainTimeGroup.setRotatable(true);
        mIndicatorRemainTimeGroup.setAnimation(AnimationUtil.getAlphaOnAnimation());

        // Centred like the plain time group, but on the wider remaining-time text. For example,
        // (1920 - 360) / 2 - 40 = 740.
        mIndicatorRemainTimeGroup.setLeftTop(0,
                (FULL_SCREEN_WIDTH - mRecRemainTimeTextWidth) / 2 - RECORDING_REC_ICON_WIDTH, RECORDING_REC_TIME_GROUP_POS_Y);
        mIndicatorRemainTimeGroup.setLeftTop(1,
                FULL_SCREEN_WIDTH - RECORDING_REC_TIME_GROUP_RATIO_BOTTOM_MARGIN,
                (FULL_SCREEN_HEIGHT - mRecRemainTimeTextWidth) / 2 - RECORDING_REC_ICON_WIDTH);
        mIndicatorRemainTimeGroup.setLeftTop(2,
                (FULL_SCREEN_WIDTH + mRecRemainTimeTextWidth) / 2 + RECORDING_REC_ICON_WIDTH, RECORDING_REC_TIME_GROUP_POS_Y
                        + RECORDING_REC_TIME_GROUP_HEIGHT);
        mIndicatorRemainTimeGroup.setLeftTop(3, FULL_SCREEN_WIDTH
                - RECORDING_REC_TIME_GROUP_RATIO_BOTTOM_MARGIN - RECORDING_REC_TIME_GROUP_HEIGHT, (FULL_SCREEN_HEIGHT + mRecRemainTimeTextWidth) / 2
                + RECORDING_REC_ICON_WIDTH);

        mIndicatorRemainTimeGroup.setVisibility(GLView.INVISIBLE);

        // The icon objects already placed in mIndicatorRecTimeGroup are added to this group too,
        // so both groups refer to the same two GLImage instances.
        mIndicatorRemainTimeGroup.addView(mIndicatorRecIcon);
        mIndicatorRemainTimeGroup.addView(mIndicatorPauseIcon);
        mIndicatorRemainTimeGroup.addView(mIndicatorRecRemainTimeText);
        mIndicatorRemainTimeGroup.setClipping(false);
        addView(mIndicatorRemainTimeGroup);

        // Sits one indicator group to the right of the origin, raised by the right margin. onShow
        // shows it only when anti-shake is 1 and HDR is 0.
        mQuickSettingButtonGroup = new GLViewGroup(glContext, INDICATOR_QUICK_SETTING_STABILISATION_POS_X, INDICATOR_GROUP_POS_Y
                - INDICATOR_RIGHT_MARGIN, INDICATOR_GROUP_WIDTH, INDICATOR_HEIGHT);

        mQuickSettingButtonGroup.setRotatable(true);
        mQuickSettingButtonGroup.setAnimation(AnimationUtil.getAlphaOnAnimation());
        mQuickSettingButtonGroup.setLeftTop(1,
                RIGHT_SIDE_MENU_POS_X - INDICATOR_SIDE_MARGIN * 4 - INDICATOR_GROUP_HEIGHT * 3, FULL_SCREEN_HEIGHT
                        - REC_ICON_WIDTH - INDICATOR_GROUP_POS_Y);
        mQuickSettingButtonGroup.setLeftTop(3,
                INDICATOR_GROUP_HEIGHT * 3 + INDICATOR_SIDE_MARGIN * 4, INDICATOR_GROUP_POS_Y + REC_ICON_WIDTH);
        mQuickSettingButtonGroup.setLeftTop(2,
                INDICATOR_QUICK_SETTING_STABILISATION_POS_X + REC_ICON_WIDTH, INDICATOR_TIMER_GROUP_POS_Y + INDICATOR_GROUP_HEIGHT);
        mQuickSettingButtonGroup.setVisibility(GLView.INVISIBLE);
        addView(mQuickSettingButtonGroup);

        // Placed two indicator rows plus two side margins below the indicator origin.
        mRecSizeGroup = new GLViewGroup(glContext, INDICATOR_GROUP_POS_X, INDICATOR_GROUP_POS_Y + INDICATOR_HEIGHT * 2
                + INDICATOR_SIDE_MARGIN * 2, RECORDING_SIZE_GROUP_WIDTH, RECORDING_SIZE_GROUP_HEIGHT);
        // Starts at "0K". updateProgressBarText later replaces it with the size, or with the size
        // and available storage.
        mRecSizeText = new GLText(glContext, 0, 0, RECORDING_SIZE_GROUP_WIDTH, RECORDING_SIZE_GROUP_HEIGHT, "0K", REC_SIZE_TEXT_SIZE,
                GLContext.getColor(R.color.default_white_color), RECORDING_MODE_TEXT_SHADOW);
        mRecSizeText.setAlign(1, 2);
        mRecSizeText.setStroke(true, RECORDING_REC_TIME_TEXT_STROKE_WIDTH, RECORDING_SIZE_TEXT_STROKE_COLOR);
        mRecSizeText.setShadowOffset(RECORDINGMODE_TEXT_SHADOW_OFFSET, RECORDINGMODE_TEXT_SHADOW_OFFSET);

        mRecSizeGroup.setLeftTop(1,
                RIGHT_SIDE_MENU_POS_X - INDICATOR_SIDE_MARGIN * 3 - INDICATOR_GROUP_HEIGHT * 2, FULL_SCREEN_HEIGHT
                        - RECORDING_SIZE_GROUP_WIDTH - INDICATOR_GROUP_POS_Y);
        mRecSizeGroup.setLeftTop(2,
                INDICATOR_GROUP_POS_X + RECORDING_SIZE_GROUP_WIDTH + INDICATOR_SIDE_MARGIN, INDICATOR_GROUP_POS_Y
                        + INDICATOR_GROUP_HEIGHT * 2 + INDICATOR_SIDE_MARGIN * 2 + RECORDING_SIZE_GROUP_HEIGHT);
        mRecSizeGroup.setLeftTop(3,
                INDICATOR_GROUP_HEIGHT + INDICATOR_SIDE_MARGIN * 3 + INDICATOR_HEIGHT, INDICATOR_GROUP_POS_Y
                        + RECORDING_SIZE_GROUP_WIDTH);
        mQuickSettingButtonGroup.setLeftTop(2,
                INDICATOR_QUICK_SETTING_STABILISATION_POS_X + REC_ICON_WIDTH, INDICATOR_TIMER_GROUP_POS_Y + INDICATOR_GROUP_HEIGHT);
        mRecSizeGroup.setRotatable(true);
        mRecSizeGroup.setVisibility(GLView.INVISIBLE);
        mRecSizeGroup.addView(mRecSizeText);
        addView(mRecSizeGroup);

        // Group of current size, bar and maximum size. Both maximum texts sit at the same x, and
        // onShow makes only the one for the current attach mode visible.
        mProgressBarGroup = new GLViewGroup(glContext, PROGRESS_GROUP_POS_X, PROGRESS_GROUP_POS_Y, PROGRESS_GROUP_WIDTH,
                PROGRESS_GROUP_HEIGHT);

        mCurRecSize = new GLText(glContext, 0, 0, PROGRESS_SIZE_TEXT_WIDTH, PROGRESS_GROUP_HEIGHT, "0K", REC_SIZE_TEXT_SIZE,
                GLContext.getColor(R.color.default_white_color), RECORDING_MODE_TEXT_SHADOW);
        mCurRecSize.setAlign(3, 2);
        mCurRecSize.setStroke(true, RECORDING_REC_TIME_TEXT_STROKE_WIDTH, RECORDING_SIZE_TEXT_STROKE_COLOR);

        // Vertically centred inside the group: (group height - bar height) / 2.
        mProgressBar = new GLProgressBar(glContext, PROGRESSBAR_POS_X, (PROGRESS_GROUP_HEIGHT - PROGRESSBAR_HEIGHT) / 2.0f,
                PROGRESSBAR_WIDTH, PROGRESSBAR_HEIGHT, R.drawable.camera_popup_progress_bar_bg,
                R.drawable.camera_progress_primary);

        // Left empty here. onShow fills it from calculateRecordingSize when attach mode is 4 or 5.
        mSharingMaxRecSize = new GLText(glContext, PROGRESS_MAX_SIZE_POS_X, 0, PROGRESS_SIZE_TEXT_WIDTH, PROGRESS_GROUP_HEIGHT, "",
                REC_SIZE_TEXT_SIZE, GLContext.getColor(R.color.default_white_color), RECORDING_MODE_TEXT_SHADOW);
        mSharingMaxRecSize.setStroke(true, RECORDING_REC_TIME_TEXT_STROKE_WIDTH, RECORDING_SIZE_TEXT_STROKE_COLOR);
        // The "50M" set here is replaced in onShow from the requested size in whole MiB.
        mEmailMaxRecSize = new GLText(glContext, PROGRESS_MAX_SIZE_POS_X, 0, PROGRESS_SIZE_TEXT_WIDTH, PROGRESS_GROUP_HEIGHT, "50M",
                REC_SIZE_TEXT_SIZE, GLContext.getColor(R.color.default_white_color), RECORDING_MODE_TEXT_SHADOW);
        mEmailMaxRecSize.setStroke(true, RECORDING_REC_TIME_TEXT_STROKE_WIDTH, RECORDING_SIZE_TEXT_STROKE_COLOR);

        mProgressBarGroup.setRotatable(true);
        mProgressBarGroup.setLeftTop(1,
                PROGRESS_GROUP_POS_X_270 + PROGRESS_GROUP_HEIGHT, (FULL_SCREEN_HEIGHT + PROGRESS_GROUP_WIDTH) / 2
                        - PROGRESS_GROUP_WIDTH);
        mProgressBarGroup.setLeftTop(2,
                PROGRESS_GROUP_POS_X + PROGRESS_GROUP_WIDTH, PROGRESS_GROUP_POS_Y + PROGRESS_GROUP_HEIGHT);
        // Same wide-screen test as the time group. Only attach modes 4 and 5 shift the progress
        // group left, by its own MMS margin, at indices 0 and 2.
        if (Util.isDeviceScreenWideRatio()
                && !CameraResolution.isWideResolution(mActivityContext.getCameraSettings().getCamcorderResolution())
                && !CameraResolution.isSquareResolution(mActivityContext.getCameraSettings().getCamcorderResolution())) {

            if (mActivityContext.getCameraSettings().getAttachMode() == 4
                    || mActivityContext.getCameraSettings().getAttachMode() == 5) {
                mProgressBarGroup.setLeftTop(0,
                        PROGRESS_GROUP_POS_X - PROGRESS_GROUP_MMS_RATIO_LEFT_MARGIN, PROGRESS_GROUP_POS_Y);
                mProgressBarGroup.setLeftTop(2,
                        PROGRESS_GROUP_POS_X + PROGRESS_GROUP_WIDTH - PROGRESS_GROUP_MMS_RATIO_LEFT_MARGIN, PROGRESS_GROUP_POS_Y
                                + PROGRESS_GROUP_HEIGHT);
            }
        }
        mProgressBarGroup.setLeftTop(3,
                PROGRESS_GROUP_POS_X_270, (FULL_SCREEN_HEIGHT - PROGRESS_GROUP_WIDTH) / 2 + PROGRESS_GROUP_WIDTH);

        mProgressBarGroup.setVisibility(GLView.INVISIBLE);

        // The maximum of 100 matches the percentage computed in updateProgressBarText.
        mProgressBar.setMax(100);
        mSharingMaxRecSize.setAlign(1, 2);
        mEmailMaxRecSize.setAlign(1, 2);

        mProgressBarGroup.addView(mCurRecSize);
        mProgressBarGroup.addView(mProgressBar);
        mProgressBarGroup.addView(mSharingMaxRecSize);
        mProgressBarGroup.addView(mEmailMaxRecSize);

        addView(mProgressBarGroup);

        // Tag 32 is shared by the pause and resume buttons and their cover versions. onClick tells
        // them apart by object identity only after checking this tag.
        mPauseButton = new GLButton(mActivityContext.getGLContext(), RECORDING_PAUSE_BUTTON_POS_X,
                RECORDING_PAUSE_BUTTON_POS_Y, R.drawable.camera_main_btn_02_pause, 0, 0, 0);
        mPauseButton.setMute(true);
        mPauseButton.setClickListener(this);
        mPauseButton.setRotatable(true);
        mPauseButton.setCenterPivot(true);
        mPauseButton.setRotateAnimation(true);
        mPauseButton.updateLayout(true);
        mPauseButton.setTag(32);
        mPauseButton.setVisibility(GLView.INVISIBLE);
        mPauseButton.setRippleDiameter(RECORDING_PAUSE_BUTTON_DIAMETER);
        mPauseButton.setTitle(mActivityContext.getResources().getString(R.string.pause));
        mRecordingSideMenu.addView(mPauseButton);

        // The keyboard-cover branch changes only the label height and text size. The position math
        // is the same in both branches.
        if (mActivityContext.getCameraSettings().isKeyBoardCoverMode()) {
            mPauseButtonText = new GLText(mActivityContext.getGLContext(), RECORDING_PAUSE_BUTTON_POS_X
                    - RECORDING_PAUSE_BUTTON_TEXT_MARGIN, RECORDING_PAUSE_BUTTON_POS_Y + RECORDING_PAUSE_BUTTON_WIDTH,
                    RECORDING_PAUSE_BUTTON_TEXT_WIDTH, KEYBOARD_COVER_RECORDING_PAUSE_BUTTON_TEXT_HEIGHT,
                    mActivityContext.getString(R.string.pause), KEYBOARD_COVER_RECORDING_PAUSE_BUTTON_TEXT_SIZE);
        } else {
            mPauseButtonText = new GLText(mActivityContext.getGLContext(), RECORDING_PAUSE_BUTTON_POS_X
                    - RECORDING_PAUSE_BUTTON_TEXT_MARGIN, RECORDING_PAUSE_BUTTON_POS_Y + RECORDING_PAUSE_BUTTON_WIDTH,
                    RECORDING_PAUSE_BUTTON_TEXT_WIDTH, RECORDING_PAUSE_BUTTON_TEXT_HEIGHT, mActivityContext.getString(R.string.pause),
                    RECORDING_PAUSE_BUTTON_TEXT_SIZE);
        }

        mPauseButtonText.setAlign(2, 2);
        mPauseButtonText.setStroke(true, RECORDING_REC_TIME_TEXT_STROKE_WIDTH, RECORDING_REC_TIME_TEXT_STROKE_COLOR);
        mPauseButtonText.setShadowVisibility(false);
        mPauseButtonText.setRotatable(true);
        mPauseButtonText.setRotateAnimation(false);
        mPauseButtonText.setBypassTouch(true);
        // The label's position for each index puts it beside the button at the same margin used to
        // centre it below.
        mPauseButtonText.setLeftTop(1, RECORDING_PAUSE_BUTTON_POS_X, RECORDING_PAUSE_BUTTON_POS_Y
                - RECORDING_PAUSE_BUTTON_TEXT_MARGIN);
        mPauseButtonText.setLeftTop(2, RECORDING_PAUSE_BUTTON_POS_X
                + RECORDING_PAUSE_BUTTON_WIDTH + RECORDING_PAUSE_BUTTON_TEXT_MARGIN, RECORDING_PAUSE_BUTTON_POS_Y);
        mPauseButtonText.setLeftTop(3, RECORDING_PAUSE_BUTTON_POS_X
                + RECORDING_PAUSE_BUTTON_WIDTH, RECORDING_PAUSE_BUTTON_POS_Y + RECORDING_PAUSE_BUTTON_WIDTH
                + RECORDING_PAUSE_BUTTON_TEXT_MARGIN);
        mPauseButtonText.setVisibility(GLView.INVISIBLE);
        mRecordingSideMenu.addView(mPauseButtonText);

        // Created at exactly the pause button's position, because only one of the two is visible
        // at a time (onShow and onClick swap them).
        mResumeButton = new GLButton(mActivityContext.getGLContext(), RECORDING_PAUSE_BUTTON_POS_X,
                RECORDING_PAUSE_BUTTON_POS_Y, R.drawable.camera_main_btn_02_rec, 0, 0, 0);
        mResumeButton.setMute(true);
        mResumeButton.setClickListener(this);
        mResumeButton.setTag(32);
        mResumeButton.setVisibility(GLView.INVISIBLE);
        mResumeButton.setRippleDiameter(RECORDING_PAUSE_BUTTON_DIAMETER);
        mResumeButton.setTitle(mActivityContext.getResources().getString(R.string.resume));
        mRecordingSideMenu.addView(mResumeButton);
        if (mActivityContext.getCameraSettings().isKeyBoardCoverMode()) {
            mResumeButtonText = new GLText(mActivityContext.getGLContext(), RECORDING_PAUSE_BUTTON_POS_X
                    - RECORDING_PAUSE_BUTTON_TEXT_MARGIN, RECORDING_PAUSE_BUTTON_POS_Y + RECORDING_PAUSE_BUTTON_WIDTH,
                    RECORDING_PAUSE_BUTTON_TEXT_WIDTH, KEYBOARD_COVER_RECORDING_PAUSE_BUTTON_TEXT_HEIGHT,
                    mActivityContext.getString(R.string.resume), KEYBOARD_COVER_RECORDING_PAUSE_BUTTON_TEXT_SIZE);
        } else {
            mResumeButtonText = new GLText(mActivityContext.getGLContext(), RECORDING_PAUSE_BUTTON_POS_X
                    - RECORDING_PAUSE_BUTTON_TEXT_MARGIN, RECORDING_PAUSE_BUTTON_POS_Y + RECORDING_PAUSE_BUTTON_WIDTH,
                    RECORDING_PAUSE_BUTTON_TEXT_WIDTH, RECORDING_PAUSE_BUTTON_TEXT_HEIGHT, mActivityContext.getString(R.string.resume),
                    RECORDING_PAUSE_BUTTON_TEXT_SIZE);
        }
        mResumeButtonText.setAlign(2, 2);
        mResumeButtonText.setStroke(true, RECORDING_REC_TIME_TEXT_STROKE_WIDTH, RECORDING_REC_TIME_TEXT_STROKE_COLOR);
        mResumeButtonText.setShadowVisibility(false);
        mResumeButtonText.setRotatable(true);
        mResumeButtonText.setRotateAnimation(false);
        mResumeButtonText.setBypassTouch(true);
        mResumeButtonText.setLeftTop(1, RECORDING_PAUSE_BUTTON_POS_X, RECORDING_PAUSE_BUTTON_POS_Y
                - RECORDING_PAUSE_BUTTON_TEXT_MARGIN);
        mResumeButtonText.setLeftTop(2, RECORDING_PAUSE_BUTTON_POS_X
                + RECORDING_PAUSE_BUTTON_WIDTH + RECORDING_PAUSE_BUTTON_TEXT_MARGIN, RECORDING_PAUSE_BUTTON_POS_Y);
        mResumeButtonText.setLeftTop(3, RECORDING_PAUSE_BUTTON_POS_X
                + RECORDING_PAUSE_BUTTON_WIDTH, RECORDING_PAUSE_BUTTON_POS_Y + RECORDING_PAUSE_BUTTON_WIDTH
                + RECORDING_PAUSE_BUTTON_TEXT_MARGIN);
        mResumeButtonText.setVisibility(GLView.INVISIBLE);
        mRecordingSideMenu.addView(mResumeButtonText);

        // DUAL RECORDING
        mDualButton = new GLButton(mActivityContext.getGLContext(), DUAL_BUTTON_POS_X, DUAL_BUTTON_POS_Y,
                R.drawable.camera_dual_pip_on, 0, 0, 0);
        // The ON subtitle set here matches the pip_on drawable used at creation.
        // setDualButtonResource(0) gives this same pair.
        mDualButton.mSubTitle = mActivityContext.getString(R.string.BUTTON_ON);
        mDualButton.setMute(true);
        mDualButton.setClickListener(this);
        mDualButton.setRotatable(true);
        mDualButton.setCenterPivot(true);
        mDualButton.setRotateAnimation(true);
        mDualButton.setVisibility(GLView.INVISIBLE);
        mDualButton.setTitle(mActivityContext.getResources().getString(R.string.dual));
        addView(mDualButton);

        // Placed at the snapshot position. Its show animation slides it in from the offset derived
        // from TRANSLATION_DELTA_Y.
        mSnapShotButton = new GLButton(glContext, SNAPSHOT_BUTTON_POS_X, SNAPSHOT_BUTTON_POS_Y,
                R.drawable.camera_main_btn_02_capture, 0, 0, 0);
        mSnapShotButton.setMute(true);
        mSnapShotButton.setClickListener(this);
        mSnapShotButton.setRotatable(true);
        mSnapShotButton.setCenterPivot(true);
        mSnapShotButton.setRotateAnimation(true);
        mSnapShotButton.updateLayout(true);
        mSnapShotButton.setRippleDiameter(RECORDING_PAUSE_BUTTON_DIAMETER);
        mSnapShotButton.setTitle(mActivityContext.getResources().getString(R.string.tts_capture));
        mSnapShotButton.setVisibility(GLView.INVISIBLE);
        mRecordingSideMenu.addView(mSnapShotButton);

        if (mActivityContext.getCameraSettings().isKeyBoardCoverMode()) {
            mSnapShotButtonText = new GLText(mActivityContext.getGLContext(), SNAPSHOT_BUTTON_POS_X
                    - RECORDING_PAUSE_BUTTON_TEXT_MARGIN, SNAPSHOT_BUTTON_POS_Y + RECORDING_PAUSE_BUTTON_WIDTH,
                    RECORDING_PAUSE_BUTTON_TEXT_WIDTH, KEYBOARD_COVER_RECORDING_PAUSE_BUTTON_TEXT_HEIGHT,
                    mActivityContext.getString(R.string.capture), KEYBOARD_COVER_RECORDING_PAUSE_BUTTON_TEXT_SIZE);
        } else {
            mSnapShotButtonText = new GLText(mActivityContext.getGLContext(), SNAPSHOT_BUTTON_POS_X
                    - RECORDING_PAUSE_BUTTON_TEXT_MARGIN, SNAPSHOT_BUTTON_POS_Y + RECORDING_PAUSE_BUTTON_WIDTH,
                    RECORDING_PAUSE_BUTTON_TEXT_WIDTH, RECORDING_PAUSE_BUTTON_TEXT_HEIGHT, mActivityContext.getString(R.string.capture),
                    RECORDING_PAUSE_BUTTON_TEXT_SIZE);
        }
        mSnapShotButtonText.setAlign(2, 2);
        mSnapShotButtonText.setStroke(true, RECORDING_REC_TIME_TEXT_STROKE_WIDTH, RECORDING_REC_TIME_TEXT_STROKE_COLOR);
        mSnapShotButtonText.setShadowVisibility(false);
        mSnapShotButtonText.setRotatable(true);
        mSnapShotButtonText.setRotateAnimation(false);
        mSnapShotButtonText.setBypassTouch(true);
        mSnapShotButtonText.setLeftTop(1, SNAPSHOT_BUTTON_POS_X, SNAPSHOT_BUTTON_POS_Y
                - RECORDING_PAUSE_BUTTON_TEXT_MARGIN);
        mSnapShotButtonText.setLeftTop(2, SNAPSHOT_BUTTON_POS_X
                + RECORDING_PAUSE_BUTTON_WIDTH + RECORDING_PAUSE_BUTTON_TEXT_MARGIN, SNAPSHOT_BUTTON_POS_Y);
        mSnapShotButtonText.setLeftTop(3, SNAPSHOT_BUTTON_POS_X
                + RECORDING_PAUSE_BUTTON_WIDTH, SNAPSHOT_BUTTON_POS_Y + RECORDING_PAUSE_BUTTON_WIDTH
                + RECORDING_PAUSE_BUTTON_TEXT_MARGIN);
        mSnapShotButtonText.setVisibility(GLView.INVISIBLE);
        mRecordingSideMenu.addView(mSnapShotButtonText);

        // Under a keyboard cover, the CAF button takes its x from the cover constant but keeps the
        // normal y.
        if (mActivityContext.getCameraSettings().isKeyBoardCoverMode()) {
            mCAFButton = new GLButton(glContext, COVER_CAF_BUTTON_POS_X, CAF_BUTTON_POS_Y,
                    R.drawable.camera_btn_af, 0, 0, 0);
        } else {
            mCAFButton = new GLButton(glContext, CAF_BUTTON_POS_X, CAF_BUTTON_POS_Y,
                    R.drawable.camera_btn_af, 0, 0, 0);
        }
        mCAFButton.setMute(true);
        mCAFButton.setClickListener(this);
        mCAFButton.setRotatable(true);
        mCAFButton.setCenterPivot(true);
        mCAFButton.setRotateAnimation(true);
        mCAFButton.setRippleDiameter(CAF_BUTTON_DIAMETER);
        mCAFButton.setTitle(mActivityContext.getResources().getString(R.string.F_AUTOFOCUS));
        mCAFButton.setVisibility(GLView.INVISIBLE);
        addView(mCAFButton);

        // The only buttons given a pressed drawable are the stop buttons, and their ripple is
        // switched off.
        mStopButton = new GLButton(glContext, RECORDING_STOP_BUTTON_POS_X, RECORDING_STOP_BUTTON_POS_Y,
                R.drawable.camera_main_btn_01_stop, R.drawable.camera_main_btn_01_stop_pressed, 0, 0);
        mStopButton.setMute(true);
        mStopButton.setClickListener(this);
        mStopButton.setRotatable(true);
        mStopButton.setCenterPivot(true);
        mStopButton.setRotateAnimation(true);
        mStopButton.updateLayout(true);
        mStopButton.setVisibility(GLView.INVISIBLE);
        mStopButton.enableRippleEffect(false);
        mStopButton.setTitle(mActivityContext.getResources().getString(R.string.stop));
        mRecordingSideMenu.addView(mStopButton);

        // This must come after the pause, snapshot and stop buttons exist, because the scale and
        // translation animations are built with those views as arguments.
        makeRecordingAnimation();

        // The side menu is added to the menu only after all its children, so it is attached
        // complete.
        addView(mRecordingSideMenu);

        // Both branches use the same y, (screen height + text width) / 2 + icon width; only the x
        // differs between keyboard cover and cover mode.
        if (mActivityContext.getCameraSettings().isKeyBoardCoverMode()) {
            mCoverIndicatorRecGroup = new GLViewGroup(mActivityContext.getGLContext(), KEYBOARD_COVER_RECORDING_INDICATOR_POS_X,
                    (FULL_SCREEN_HEIGHT + COVER_RECORDING_TIME_TEXT_WIDTH) / 2 + COVER_REC_ICON_WIDTH,
                    COVER_RECORDING_INDICATOR_GROUP_WIDTH, COVER_RECORDING_INDICATOR_GROUP_HEIGHT);
        } else {
            mCoverIndicatorRecGroup = new GLViewGroup(mActivityContext.getGLContext(), COVER_MODE_INDICATOR_POS_X,
                    (FULL_SCREEN_HEIGHT + COVER_RECORDING_TIME_TEXT_WIDTH) / 2 + COVER_REC_ICON_WIDTH,
                    COVER_RECORDING_INDICATOR_GROUP_WIDTH, COVER_RECORDING_INDICATOR_GROUP_HEIGHT);
        }

        // Fixed at orientation 3 and made non-rotatable below, so the cover indicator does not
        // follow device rotation.
        mCoverIndicatorRecGroup.setOrientation(3);

        // The cover icons and text stay hidden until showRecordingTextAnimation or a pause/resume
        // tap shows them.
        mCoverIndicatorRecIcon = new GLImage(glContext, 0, 0, R.drawable.camera_cover_view_ic_rec);
        mCoverIndicatorRecIcon.setVisibility(GLView.INVISIBLE);
        mCoverIndicatorPauseIcon = new GLImage(glContext, 0, 0, R.drawable.camera_cover_view_ic_pause);
        mCoverIndicatorPauseIcon.setVisibility(GLView.INVISIBLE);
        mCoverIndicatorRecTimeText = new GLText(glContext, COVER_REC_ICON_WIDTH, 0, COVER_RECORDING_TIME_TEXT_WIDTH,
                COVER_RECORDING_INDICATOR_GROUP_HEIGHT, mHMS, COVER_REC_SIZE_TEXT_SIZE);
        mCoverIndicatorRecTimeText.setColor(COVER_RECORDING_REC_TIME_TEXT_COLOR);
        mCoverIndicatorRecTimeText.setAlign(2, 2);
        mCoverIndicatorRecTimeText.setStroke(true, RECORDING_REC_TIME_TEXT_STROKE_WIDTH, COVER_RECORDING_REC_TIME_TEXT_STROKE_COLOR);
        mCoverIndicatorRecTimeText.setShadowVisibility(false);

        mCoverIndicatorRecGroup.addView(mCoverIndicatorRecIcon);
        mCoverIndicatorRecGroup.addView(mCoverIndicatorRecTimeText);
        mCoverIndicatorRecGroup.addView(mCoverIndicatorPauseIcon);
        mCoverIndicatorRecGroup.setRotatable(false);
        mCoverIndicatorRecGroup.setAnimation(AnimationUtil.getAlphaOnAnimation());
        mCoverIndicatorRecGroup.setVisibility(GLView.INVISIBLE);
        addView(mCoverIndicatorRecGroup);

        // The cover pause and resume buttons share one position and tag 32, just like the
        // side-menu pair.
        mCoverModePauseButton = new GLButton(mActivityContext.getGLContext(), COVERMODE_RECORD_BUTTON_POS_X,
                COVERMODE_PAUSE_BUTTON_POS_Y,
                R.drawable.camera_cover_view_main_btn_02_pause, 0, 0, 0);
        mCoverModePauseButton.setMute(true);
        mCoverModePauseButton.setClickListener(this);
        mCoverModePauseButton.setRotatable(false);
        mCoverModePauseButton.setCenterPivot(true);
        mCoverModePauseButton.setOrientation(3);
        mCoverModePauseButton.setRotateAnimation(false);
        mCoverModePauseButton.setTag(32);
        mCoverModePauseButton.setVisibility(GLView.INVISIBLE);
        mCoverModePauseButton.setRippleDiameter(COVERMODE_RECORDING_BUTTON_DIAMETER);
        mCoverModePauseButton.setTitle(mActivityContext.getResources().getString(R.string.pause));
        addView(mCoverModePauseButton);

        mCoverModeResumeButton = new GLButton(mActivityContext.getGLContext(), COVERMODE_RECORD_BUTTON_POS_X,
                COVERMODE_PAUSE_BUTTON_POS_Y,
                R.drawable.camera_cover_view_main_btn_02_rec, 0, 0, 0);
        mCoverModeResumeButton.setMute(true);
        mCoverModeResumeButton.setClickListener(this);
        mCoverModeResumeButton.setRotatable(false);
        mCoverModeResumeButton.setCenterPivot(true);
        mCoverModeResumeButton.setOrientation(3);
        mCoverModeResumeButton.setRotateAnimation(false);
        mCoverModeResumeButton.setTag(32);
        mCoverModeResumeButton.setRippleDiameter(COVERMODE_RECORDING_BUTTON_DIAMETER);
        mCoverModeResumeButton.setVisibility(GLView.INVISIBLE);
        mCoverModeResumeButton.setTitle(mActivityContext.getResources().getString(R.string.resume));
        addView(mCoverModeResumeButton);

        mCoverModeStopButton = new GLButton(glContext, COVERMODE_RECORD_STOP_BUTTON_POS_X,
                COVERMODE_RECORD_STOP_BUTTON_POS_Y,
                R.drawable.camera_main_btn_01_stop, R.drawable.camera_main_btn_01_stop_pressed, 0, 0);
        mCoverModeStopButton.setMute(true);
        mCoverModeStopButton.setClickListener(this);
        mCoverModeStopButton.setRotatable(false);
        mCoverModeStopButton.setCenterPivot(true);
        mCoverModeStopButton.setOrientation(3);
        mCoverModeStopButton.setRotateAnimation(false);
        mCoverModeStopButton.setVisibility(GLView.INVISIBLE);
        mCoverModeStopButton.enableRippleEffect(false);
        mCoverModeStopButton.setTitle(mActivityContext.getResources().getString(R.string.stop));
        addView(mCoverModeStopButton);

        mCoverModeSnapShotButton = new GLButton(glContext, COVERMODE_RECORD_BUTTON_POS_X,
                COVERMODE_RECORD_BUTTON_POS_Y,
                R.drawable.camera_cover_view_main_btn_02_capture, 0, 0, 0);
        mCoverModeSnapShotButton.setMute(true);
        mCoverModeSnapShotButton.setClickListener(this);
        mCoverModeSnapShotButton.setRotatable(false);
        mCoverModeSnapShotButton.setCenterPivot(true);
        mCoverModeSnapShotButton.setOrientation(3);
        mCoverModeSnapShotButton.setRotateAnimation(false);
        mCoverModeSnapShotButton.setTitle(mActivityContext.getResources().getString(R.string.capture));
        mCoverModeSnapShotButton.setVisibility(GLView.INVISIBLE);
        mCoverModeSnapShotButton.setRippleDiameter(COVERMODE_RECORDING_BUTTON_DIAMETER);
        addView(mCoverModeSnapShotButton);

        mCoverCAFButton = new GLButton(glContext, COVER_CAF_BUTTON_POS_X, COVER_CAF_BUTTON_POS_Y,
                R.drawable.camera_btn_af, 0, 0, 0);
        mCoverCAFButton.setMute(true);
        mCoverCAFButton.setClickListener(this);
        mCoverCAFButton.setRotatable(false);
        mCoverCAFButton.setCenterPivot(true);
        mCoverCAFButton.setOrientation(3);
        mCoverCAFButton.setRotateAnimation(false);
        mCoverCAFButton.setRippleDiameter(CAF_BUTTON_DIAMETER);
        mCoverCAFButton.setTitle(mActivityContext.getResources().getString(R.string.F_AUTOFOCUS));
        mCoverCAFButton.setVisibility(GLView.INVISIBLE);
        addView(mCoverCAFButton);

        // Registered last, so a settings callback never sees mIndicatorRecTimeGroup before it
        // exists.
        mActivityContext.getCameraSettings().registerCameraSettingsChangedObserver(this);
    }

    /**
     * Shows the cover pause, stop and capture buttons and the cover indicator group, and hides the
     * normal size and time indicators. The cover icon and text stay hidden until
     * showRecordingTextAnimation reveals them.
     */
    public void setCoverCamcorderMode() {
        Log.v(TAG, "setCoverCamcorderMode");

        mCoverModePauseButton.setVisibility(GLView.VISIBLE);
        mCoverModeStopButton.setVisibility(GLView.VISIBLE);
        mRecSizeGroup.setVisibility(GLView.INVISIBLE);
        mRecSizeText.setVisibility(GLView.INVISIBLE);
        mIndicatorRecIcon.setVisibility(GLView.INVISIBLE);
        mIndicatorRecTimeText.setVisibility(GLView.INVISIBLE);
        mIndicatorRecTimeGroup.setVisibility(GLView.INVISIBLE);
        mCoverIndicatorRecIcon.setVisibility(GLView.INVISIBLE);
        mCoverIndicatorPauseIcon.setVisibility(GLView.INVISIBLE);
        mCoverIndicatorRecTimeText.setVisibility(GLView.INVISIBLE);
        mCoverIndicatorRecGroup.setVisibility(GLView.VISIBLE);
        // The cover CAF button follows the engine's touch-autofocus state at the moment of the
        // call.
        if (mCoverCAFButton != null) {
            if (mActivityContext.getEngine().getTouchAutoFocusActive()) {
                mCoverCAFButton.setVisibility(GLView.VISIBLE);
            } else {
                mCoverCAFButton.setVisibility(GLView.INVISIBLE);
            }
        }
        mCoverModeSnapShotButton.setVisibility(GLView.VISIBLE);
        // mStopping is cleared only when no recording is paused or running, so a stop already
        // issued is not undone by re-showing.
        if (mRecordingState == RECORDING_MENU_STOP) {
            mStopping = false;
        }
    }

    /**
     * Tears down in a fixed order: first the observer and pending view-mode callback, then the
     * click listeners on every button, then all view and handler references, and finally
     * super.clear.
     */
    @Override
    public void clear() {
        if (mActivityContext != null) {
            // Unregistering first means a later settings callback cannot reach the fields nulled
            // below.
            mActivityContext.getCameraSettings().unregisterCameraSettingsChangedObserver(this);
            mActivityContext.getMainHandler().removeCallbacks(mHideViewModeIndicator);
        }
        // Each button's listener is detached before its reference is dropped, so a queued click
        // does not call back into onClick.
        if (mPauseButton != null) {
            mPauseButton.setClickListener(null);
            mPauseButton = null;
        }
        if (mResumeButton != null) {
            mResumeButton.setClickListener(null);
            mResumeButton = null;
        }
        if (mSnapShotButton != null) {
            mSnapShotButton.setClickListener(null);
            mSnapShotButton = null;
        }
        if (mCAFButton != null) {
            mCAFButton.setClickListener(null);
            mCAFButton = null;
        }
        if (mStopButton != null) {
            mStopButton.setClickListener(null);
            mStopButton = null;
        }
        if (mDualButton != null) {
            mDualButton.setClickListener(null);
            mDualButton = null;
        }
        if (mIndicatorRemainTimeGroup != null) {
            mIndicatorRemainTimeGroup.clear();
            mIndicatorRemainTimeGroup = null;
        }
        if (mQuickSettingButtonGroup != null) {
            mQuickSettingButtonGroup.clear();
            mQuickSettingButtonGroup = null;
        }
        if (mCoverModePauseButton != null) {
            mCoverModePauseButton.setClickListener(null);
            mCoverModePauseButton = null;
        }
        if (mCoverModeResumeButton != null) {
            mCoverModeResumeButton.setClickListener(null);
            mCoverModeResumeButton = null;
        }
        if (mCoverModeStopButton != null) {
            mCoverModeStopButton.setClickListener(null);
            mCoverModeStopButton = null;
        }
        if (mCoverModeSnapShotButton != null) {
            mCoverModeSnapShotButton.setClickListener(null);
            mCoverModeSnapShotButton = null;
        }
        if (mCoverCAFButton != null) {
            mCoverCAFButton.setClickListener(null);
            mCoverCAFButton = null;
        }
        if (mCoverIndicatorRecGroup != null) {
            mCoverIndicatorRecGroup.clear();
            mCoverIndicatorRecGroup = null;
        }
        mCoverIndicatorPauseIcon = null;
        mCoverIndicatorRecIcon = null;
        mCoverIndicatorRecTimeText = null;
        mIndicatorRecRemainTimeText = null;
        mIndicatorRecTimeText = null;
        mIndicatorRecIcon = null;
        mIndicatorPauseIcon = null;
        mRecSizeText = null;
        mProgressBar = null;
        mCurRecSize = null;
        mSharingMaxRecSize = null;
        mEmailMaxRecSize = null;
        mIndicatorRecTimeGroup = null;
        mRecSizeGroup = null;
        mProgressBarGroup = null;
        // With the handlers null, stepSecond, stopTimer and pauseTimer must not run after clear;
        // the progress handler's own message handling checks for this.
        mRecordingProgressHandler = null;
        mBraraTixHandler = null;
        mPauseButtonText = null;
        mResumeButtonText = null;
        mSnapShotButtonText = null;
        // The base class is cleared last, after this menu's own views are released.
        super.clear();
    }

    /**
     * Builds the three show animations used by onShow. The snapshot and stop sets slide in from
     * above by TRANSLATION_DELTA_Y scaled by their start size (1.4 and 0.71) while they grow or
     * shrink to full size.
     */
    public void makeRecordingAnimation() {
        // The pause set fades in and scales from 0 to 1, using durations of 300 and 130 with a
        // SineEaseInOut curve.
        pauseButtonShowAnimationSet = new AnimationSet(false);
        pauseButtonShowAnimationSet.addAnimation(AnimationUtil.getAlphaOnAnimation(ANIMATION_DURATION_300, ANIMATION_DURATION_130,
                new SineEaseInOut()));
        pauseButtonShowAnimationSet.addAnimation(AnimationUtil.getScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, mPauseButton,
                new SineEaseInOut(), ANIMATION_DURATION_300, ANIMATION_DURATION_130));
        // Fill-after keeps each button at its final alpha and scale once the set ends.
        pauseButtonShowAnimationSet.setFillAfter(true);

        snapShotButtonShowAnimationSet = new AnimationSet(false);
        // Starts at -TRANSLATION_DELTA_Y / 1.4 and scales from 1.4 to 1. With a delta of 270, the
        // slide begins about 193 above.
        snapShotButtonShowAnimationSet.addAnimation(AnimationUtil.getTranslationAnimation(0f, 0f, -TRANSLATION_DELTA_Y / 1.4f,
                0f, mSnapShotButton, FULL_SCREEN_WIDTH, FULL_SCREEN_HEIGHT, new SineEaseOut(), ANIMATION_DURATION_570));
        snapShotButtonShowAnimationSet.addAnimation(AnimationUtil.getAlphaOnAnimation(ANIMATION_DURATION_470,
                ANIMATION_DURATION_100, new SineEaseOut()));
        snapShotButtonShowAnimationSet.addAnimation(AnimationUtil.getScaleAnimation(1.4f, 1.0f, 1.4f, 1.0f, mSnapShotButton,
                new SineEaseOut(), ANIMATION_DURATION_570, 0));
        snapShotButtonShowAnimationSet.setFillAfter(true);

        stopButtonShowAnimationSet = new AnimationSet(false);
        // Starts at -TRANSLATION_DELTA_Y / 0.71 and scales from 0.71 to 1. With a delta of 270,
        // the slide begins about 380 above.
        stopButtonShowAnimationSet.addAnimation(AnimationUtil.getTranslationAnimation(0f, 0f, -TRANSLATION_DELTA_Y / 0.71f, 0f, mStopButton,
                FULL_SCREEN_WIDTH, FULL_SCREEN_HEIGHT, new SineEaseOut(), ANIMATION_DURATION_570));
        stopButtonShowAnimationSet.addAnimation(AnimationUtil.getAlphaOnAnimation(ANIMATION_DURATION_570, new SineEaseOut()));
        stopButtonShowAnimationSet.addAnimation(AnimationUtil.getScaleAnimation(0.71f, 1.0f, 0.71f, 1.0f, mStopButton, new SineEaseOut(),
                ANIMATION_DURATION_570, 0));
        stopButtonShowAnimationSet.setFillAfter(true);
    }

    // //////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    private AnimationSet pauseButtonShowAnimationSet;
    /**
     * Built once by makeRecordingAnimation and set again on each onShow, so the same sets replay
     * on every show.
     */
    private AnimationSet snapShotButtonShowAnimationSet;
    private AnimationSet stopButtonShowAnimationSet;

    /**
     * Runs only when the menu is not already active. Cover mode takes its own path; otherwise it
     * picks the quick-setting, dual, progress, size, pause, snapshot and focus state from the
     * settings, then restores the pause state if recording is paused.
     */
    @Override
    protected void onShow() {
        super.onShow();
        Log.secV(TAG, "onShow");
        if (!isActive()) {
            // Marks this show as normal, so onHide returns with showBaseMenuWithRecordingVI unless
            // resetRecordVIState runs first.
            mVIState = RECORD_VI_NORMAL;
            if (mActivityContext.getCameraSettings().isEasyMode()) {
                mActivityContext.getCameraBaseMenu().hideSideQuickMenu();
            }
            // The time texts are reset before any indicator is shown, so the previous recording's
            // time never flashes.
            mIndicatorRecTimeText.setText("00:00:00");
            if (mActivityContext.getCameraSettings().isCoverMode()
                    || mActivityContext.getCameraSettings().isKeyBoardCoverMode()) {
                mCoverIndicatorRecTimeText.setText("00:00:00");
            }
            mIndicatorRecRemainTimeText.setText("00:00");
            // Cover mode hides the base menu and delegates to setCoverCamcorderMode; none of the
            // normal-layout steps below run.
            if (mActivityContext.getCameraSettings().isCoverMode()) {
                mActivityContext.hideBaseMenu();
                setCoverCamcorderMode();
            } else {
                doDimmingRecordingButtons(false);
                getMenuViewGroup().setVisibility(GLView.VISIBLE);
                // For a shooting mode other than 47 and resolutions other than 40 and 21: while
                // stopped, the remaining-time group is hidden and the quick-setting group needs
                // anti-shake 1 with HDR 0. The dual button is hidden either way.
                if (mActivityContext.getCameraSettings().getShootingMode() != 47
                        && mActivityContext.getCameraSettings().getCamcorderResolution() != 40
                        && mActivityContext.getCameraSettings().getCamcorderResolution() != 21) {
                    if (mRecordingState == RECORDING_MENU_STOP) {
                        mIndicatorRemainTimeGroup.setVisibility(GLView.INVISIBLE);
                        if (mActivityContext.getCameraSettings().getCamcorderAntishake() == 1
                                && mActivityContext.getCameraSettings().getCameraHDR() == 0) {
                            mQuickSettingButtonGroup.setVisibility(GLView.VISIBLE);
                        } else {
                            mQuickSettingButtonGroup.setVisibility(GLView.INVISIBLE);
                        }
                    }

                    mDualButton.setVisibility(GLView.INVISIBLE);
                } else {
                    // Shooting mode 47 or resolution 40 or 21: the dual button appears only when
                    // the resolution is neither 40 nor 21. Its mode is reset to DEFAULT_REC, which
                    // shows the pip_off icon with the OFF subtitle.
                    if (mActivityContext.getCameraSettings().getCamcorderAntishake() == 1
                            && mActivityContext.getCameraSettings().getCameraHDR() == 0) {
                        mQuickSettingButtonGroup.setVisibility(GLView.VISIBLE);
                    } else {
                        mQuickSettingButtonGroup.setVisibility(GLView.INVISIBLE);
                    }
                    if (mActivityContext.getCameraSettings().getCamcorderResolution() != 40
                            && mActivityContext.getCameraSettings().getCamcorderResolution() != 21) {
                        mDualButton.setVisibility(GLView.VISIBLE);
                        mRecordingDualMode = DEFAULT_REC;
                        setDualButtonResource(mRecordingDualMode);
                    }
                }

                mActivityContext.hideBaseMenuWithRecordingVI();
                // attach modes 4 and 5: MMS / sharing, 6: e-mail
                if (mActivityContext.getCameraSettings().getAttachMode() == 4
                        || mActivityContext.getCameraSettings().getAttachMode() == 5) {

                    isMMSMode = true;
                    isEmailMode = false;

                    // The sharing maximum is formatted by calculateRecordingSize, so for example
                    // 2,621,440 bytes shows as "2.5M".
                    mSharingMaxRecSize.setText(calculateRecordingSize(mActivityContext.getCameraSettings()
                            .getRequestedRecordingSize()));
                    mProgressBar.setVisibility(GLView.VISIBLE);
                    mProgressBarGroup.setVisibility(GLView.VISIBLE);
                    mCurRecSize.setVisibility(GLView.VISIBLE);
                    mSharingMaxRecSize.setVisibility(GLView.VISIBLE);
                    mEmailMaxRecSize.setVisibility(GLView.INVISIBLE);
                    mRecSizeGroup.setVisibility(GLView.INVISIBLE);
                    mRecSizeText.setVisibility(GLView.INVISIBLE);
                    setRecIconResource(DEFAULT_REC);
                    mIndicatorRecIcon.setVisibility(GLView.VISIBLE);
                    mPauseButton.setVisibility(GLView.VISIBLE);
                    mStopButton.setVisibility(GLView.VISIBLE);
                    // The pause label, and the snapshot label if the snapshot button is visible at
                    // that moment, appear only when the pause animation ends, so the labels do not
                    // show before the buttons have grown in.
                    mPauseButton.setAnimation(pauseButtonShowAnimationSet);
                    mPauseButton.setAnimationEventListener(new GLView.AnimationEventListener() {

                        @Override
                        public boolean onAnimationStart(GLView view, Animation animation) {
                            return false;
                        }

                        @Override
                        public boolean onAnimationEnd(GLView view, Animation animation) {
                            mPauseButtonText.setVisibility(GLView.VISIBLE);
                            if (mSnapShotButton != null && mSnapShotButton.getVisibility() == GLView.VISIBLE) {
                                mSnapShotButtonText.setVisibility(GLView.VISIBLE);
                            }
                            return false;
                        }
                    });
                    mPauseButton.startAnimation();
                    mStopButton.setAnimation(stopButtonShowAnimationSet);
                    mStopButton.startAnimation();
                } else if (mActivityContext.getCameraSettings().getAttachMode() == 6) {

                    isMMSMode = false;
                    isEmailMode = true;

                    // Whole MiB by integer division: 52,428,800 bytes gives "50M", and 16,000,000
                    // bytes gives "15M".
                    mEmailMaxRecSize.setText(mActivityContext.getCameraSettings().getRequestedRecordingSize() / (1024 * 1024) + "M");
                    mProgressBar.setVisibility(GLView.VISIBLE);
                    mProgressBarGroup.setVisibility(GLView.VISIBLE);
                    mCurRecSize.setVisibility(GLView.VISIBLE);
                    mSharingMaxRecSize.setVisibility(GLView.INVISIBLE);
                    mEmailMaxRecSize.setVisibility(GLView.VISIBLE);
                    mRecSizeGroup.setVisibility(GLView.INVISIBLE);
                    mRecSizeText.setVisibility(GLView.INVISIBLE);
                    setRecIconResource(DEFAULT_REC);
                    mIndicatorRecIcon.setVisibility(GLView.VISIBLE);
                    mPauseButton.setVisibility(GLView.VISIBLE);
                    mStopButton.setVisibility(GLView.VISIBLE);
                    mPauseButton.setAnimation(pauseButtonShowAnimationSet);
                    mPauseButton.setAnimationEventListener(new GLView.AnimationEventListener() {

                        @Override
                        public boolean onAnimationStart(GLView view, Animation animation) {
                            return false;
                        }

                        @Override
                        public boolean onAnimationEnd(GLView view, Animation animation) {
                            mPauseButtonText.setVisibility(GLView.VISIBLE);
                            if (mSnapShotButton != null && mSnapShotButton.getVisibility() == GLView.VISIBLE) {
                                mSnapShotButtonText.setVisibility(GLView.VISIBLE);
                            }
                            return false;
                        }
                    });
                    mPauseButton.startAnimation();
                    mStopButton.setAnimation(stopButtonShowAnimationSet);
                    mStopButton.startAnimation();
                } else {
                    // shooting modes 63 and 64: slow and fast motion video
                    if (mActivityContext.getCameraSettings().getShootingMode() == 63
                            || mActivityContext.getCameraSettings().getShootingMode() == 64) {

                        // Shooting modes 63 and 64 show no pause button or label, only stop. The
                        // rec icon changes to the fast or slow image to match.
                        isMMSMode = false;
                        isEmailMode = false;

                        mProgressBar.setVisibility(GLView.INVISIBLE);
                        mProgressBarGroup.setVisibility(GLView.INVISIBLE);
                        mCurRecSize.setVisibility(GLView.INVISIBLE);
                        mSharingMaxRecSize.setVisibility(GLView.INVISIBLE);
                        mEmailMaxRecSize.setVisibility(GLView.INVISIBLE);
                        mRecSizeText.setVisibility(GLView.VISIBLE);
                        // The pause label is hidden here as well, because an earlier show's
                        // animation listener may have left it visible.
                        mPauseButton.setVisibility(GLView.INVISIBLE);
                        mPauseButtonText.setVisibility(GLView.INVISIBLE);
                        mStopButton.setVisibility(GLView.VISIBLE);
                        mStopButton.setAnimation(stopButtonShowAnimationSet);
                        mStopButton.startAnimation();
                        if (mActivityContext.getCameraSettings().getShootingMode() == 64) {
                            setRecIconResource(FAST_MOTION_REC);
                        } else if (mActivityContext.getCameraSettings().getShootingMode() == 63) {
                            setRecIconResource(SLOW_MOTION_REC);
                        }
                        mIndicatorRecIcon.setVisibility(GLView.VISIBLE);
                    } else {
                        // Easy mode gets the size text and the stop button but no pause button and
                        // no animation listener.
                        if (mActivityContext.getCameraSettings().isEasyMode()) {
                            isMMSMode = false;
                            isEmailMode = false;

                            mProgressBar.setVisibility(GLView.INVISIBLE);
                            mProgressBarGroup.setVisibility(GLView.INVISIBLE);
                            mCurRecSize.setVisibility(GLView.INVISIBLE);
                            mSharingMaxRecSize.setVisibility(GLView.INVISIBLE);
                            mEmailMaxRecSize.setVisibility(GLView.INVISIBLE);
                            setRecIconResource(DEFAULT_REC);
                            mRecSizeText.setVisibility(GLView.VISIBLE);
                            mIndicatorRecIcon.setVisibility(GLView.VISIBLE);
                            mStopButton.setVisibility(GLView.VISIBLE);
                            mStopButton.setAnimation(stopButtonShowAnimationSet);
                            mStopButton.startAnimation();
                        } else {
                            isMMSMode = false;
                            isEmailMode = false;

                            mProgressBar.setVisibility(GLView.INVISIBLE);
                            mProgressBarGroup.setVisibility(GLView.INVISIBLE);
                            mCurRecSize.setVisibility(GLView.INVISIBLE);
                            mSharingMaxRecSize.setVisibility(GLView.INVISIBLE);
                            mEmailMaxRecSize.setVisibility(GLView.INVISIBLE);
                            mRecSizeText.setVisibility(GLView.VISIBLE);
                            setRecIconResource(DEFAULT_REC);
                            mIndicatorRecIcon.setVisibility(GLView.VISIBLE);
                            mPauseButton.setVisibility(GLView.VISIBLE);
                            mStopButton.setVisibility(GLView.VISIBLE);
                            mPauseButton.setAnimation(pauseButtonShowAnimationSet);
                            mPauseButton.setAnimationEventListener(new GLView.AnimationEventListener() {

                                @Override
                                public boolean onAnimationStart(GLView view, Animation animation) {
                                    return false;
                                }

                                @Override
                                public boolean onAnimationEnd(GLView view, Animation animation) {
                                    mPauseButtonText.setVisibility(GLView.VISIBLE);
                                    if (mSnapShotButton != null && mSnapShotButton.getVisibility() == GLView.VISIBLE) {
                                        mSnapShotButtonText.setVisibility(GLView.VISIBLE);
                                    }

                                    return false;
                                }
                            });
                            mPauseButton.startAnimation();
                            mStopButton.setAnimation(stopButtonShowAnimationSet);
                            mStopButton.startAnimation();
                        }
                    }
                }

                // A keyboard cover replaces the normal size and time indicators with the cover
                // indicator group, whatever branch ran above.
                if (mActivityContext.getCameraSettings().isKeyBoardCoverMode()) {
                    mRecSizeGroup.setVisibility(GLView.INVISIBLE);
                    mRecSizeText.setVisibility(GLView.INVISIBLE);
                    mIndicatorRecIcon.setVisibility(GLView.INVISIBLE);
                    mIndicatorRecTimeText.setVisibility(GLView.INVISIBLE);
                    mIndicatorRecTimeGroup.setVisibility(GLView.INVISIBLE);
                    mCoverIndicatorRecIcon.setVisibility(GLView.INVISIBLE);
                    mCoverIndicatorPauseIcon.setVisibility(GLView.INVISIBLE);
                    mCoverIndicatorRecTimeText.setVisibility(GLView.INVISIBLE);
                    mCoverIndicatorRecGroup.setVisibility(GLView.VISIBLE);
                }

                // In easy mode the snapshot button is always hidden. Otherwise it is shown only
                // without a single effect, without attach mode, with a resolution other than 19,
                // 40, 21 and 42, and with a shooting mode other than 63, 64 and 47; mode 59 is
                // allowed only with colour tune 0.
                if (mSnapShotButton != null) {
                    if (mActivityContext.getCameraSettings().isEasyMode()) {
                        mSnapShotButton.setVisibility(GLView.INVISIBLE);
                        mSnapShotButtonText.setVisibility(GLView.INVISIBLE);
                    } else {
                        if (!mActivityContext.getCameraSettings().isSingleEffect()
                                && !mActivityContext.getCameraSettings().isAttachCamcorderMode()
                                && mActivityContext.getCameraSettings().getCamcorderResolution() != 19
                                && mActivityContext.getCameraSettings().getCamcorderResolution() != 40
                                && mActivityContext.getCameraSettings().getCamcorderResolution() != 21
                                && mActivityContext.getCameraSettings().getCamcorderResolution() != 42
                                && mActivityContext.getCameraSettings().getShootingMode() != 63
                                && mActivityContext.getCameraSettings().getShootingMode() != 64
                                && (mActivityContext.getCameraSettings().getShootingMode() != 59
                                        || mActivityContext.getCameraSettings().getColorTune() == 0)
                                && mActivityContext.getCameraSettings().getShootingMode() != 47) {
                            mSnapShotButton.setVisibility(GLView.VISIBLE);
                        } else {
                            mSnapShotButton.setVisibility(GLView.INVISIBLE);
                            mSnapShotButtonText.setVisibility(GLView.INVISIBLE);
                        }
                        // The snapshot animation starts even when the button was just hidden.
                        // Because of fill-after, it then ends in its shown alpha and scale.
                        mSnapShotButton.setAnimation(snapShotButtonShowAnimationSet);
                        mSnapShotButton.startAnimation();
                    }
                }
                // Re-showing while paused puts back resume in place of pause, and the pause icon
                // in place of the rec icon.
                if (mRecordingState == RECORDING_MENU_PAUSE) { // pause -> resume
                    mResumeButton.setVisibility(GLView.VISIBLE);
                    mResumeButtonText.setVisibility(GLView.VISIBLE);
                    mIndicatorPauseIcon.setVisibility(GLView.VISIBLE);
                    mPauseButton.setVisibility(GLView.INVISIBLE);
                    mPauseButtonText.setVisibility(GLView.INVISIBLE);
                    mIndicatorRecIcon.setVisibility(GLView.INVISIBLE);
                }
                // Clears mStopping and zeros the bar and the "0K" text when no progress was
                // recorded or the progress group is hidden.
                if (mRecordingState == RECORDING_MENU_STOP) {
                    mStopping = false;
                    if (mProgress <= 0 || mProgressBarGroup.getVisibility() != GLView.VISIBLE) {
                        mProgressBar.setProgress(0);
                        mCurRecSize.setText("0K");
                    }
                }

                // Focus goes to the stop button (the cover stop in cover mode) only when touch
                // exploration is off and that button is not dimmed.
                if (mActivityContext.getGLContext() != null && !mActivityContext.getGLContext().isTouchExplorationEnabled()) {
                    if (mActivityContext.getCameraSettings().isCoverMode()) {
                        if (!mCoverModeStopButton.isDim()) {
                            mCoverModeStopButton.requestFocus();
                        }
                    } else if (!mStopButton.isDim()) {
                        mStopButton.requestFocus();
                    }
                }
            }
        }
    }

    /**
     * Formats a byte count. At 10 MiB or more it truncates to whole MiB (15,728,640 gives "15M").
     * From 1 MiB to just under 10 it rounds to one decimal (1,572,864 gives "1.5M", and exactly 2
     * MiB gives "2.0M"). Below 1 MiB it uses whole KiB (512,000 gives "500K").
     */
    public String calculateRecordingSize(long recordingSize) {
        if ((recordingSize / 1024 / 1024) >= 10) {
            return ((int) (recordingSize / 1024 / 1024)) + "M";
        }
        if ((recordingSize / 1024 / 1024) >= 1) {
            // The size is multiplied by 10, rounded and divided by 10.0f. For 1.54 MiB: 15.4
            // rounds to 15, giving 1.5.
            return (Math.round((recordingSize / 1024.0f / 1024.0f) * 10) / 10.0f) + "M";
        }
        return ((int) (recordingSize / 1024)) + "K";
    }

    /**
     * Runs only while active. It hides the cover and normal controls, undims them, returns the
     * base menu with or without the recording effect, resets progress and timer, resets the dual
     * mode, and finally calls super.onHide.
     */
    @Override
    protected void onHide() {
        Log.secV(TAG, "onHide");
        if (isActive()) {

            // Hides the cover controls first and without null checks, so onHide must not run after
            // clear.
            hideCoverCamcorderMenu();
            if (mActivityContext != null) {
                if (mActivityContext.getCameraSettings().isEasyMode()) {
                    mActivityContext.getCameraBaseMenu().showSideQuickMenu();
                }
            }

            if (getMenuViewGroup() != null) {
                this.getMenuViewGroup().setVisibility(GLView.INVISIBLE);
            }

            mPauseButton.setVisibility(GLView.INVISIBLE);
            mPauseButtonText.setVisibility(GLView.INVISIBLE);
            mStopButton.setVisibility(GLView.INVISIBLE);
            mResumeButton.setVisibility(GLView.INVISIBLE);
            mResumeButtonText.setVisibility(GLView.INVISIBLE);
            mIndicatorPauseIcon.setVisibility(GLView.INVISIBLE);
            mIndicatorRemainTimeGroup.setVisibility(GLView.INVISIBLE);
            mQuickSettingButtonGroup.setVisibility(GLView.INVISIBLE);
            mDualButton.setVisibility(GLView.INVISIBLE);
            mIndicatorFastModeTimerNumber.setVisibility(GLView.INVISIBLE);
            mIndicatorRecTimeGroup.setVisibility(GLView.INVISIBLE);

            hideCAFButton();
            doDimmingRecordingButtons(false);
            if (mSnapShotButton != null) {
                mSnapShotButton.setVisibility(GLView.INVISIBLE);
                mSnapShotButtonText.setVisibility(GLView.INVISIBLE);
            }
            // mVIState chooses how the base menu returns: with the recording effect after a normal
            // show, plain after resetRecordVIState.
            if (mVIState == RECORD_VI_NORMAL) {
                if (mActivityContext != null) {
                    mActivityContext.showBaseMenuWithRecordingVI();
                }
            } else {
                if (mActivityContext != null) {
                    mActivityContext.showBaseMenu();
                }
            }
            // stopTimer also sets mRecordingTime to 0 and restarts the inactivity timer, so a
            // later doStop does nothing until the time is updated again.
            resetProgressBar();
            stopTimer();
            mRecordingDualMode = DEFAULT_REC;
            super.onHide();
        }
    }

    /**
     * Fades the time text and icon in over 250 ms, sharing one AlphaAnimation. In cover or
     * keyboard-cover mode it first makes the cover text and icon visible; in the normal layout,
     * visibility is left to the caller.
     */
    private void showRecordingTextAnimation() {

        if (mTextAnimation == null) {
            mTextAnimation = new AlphaAnimation(0, 1.0f);
            mTextAnimation.setDuration(250);
        }

        if (mActivityContext.getCameraSettings().isCoverMode() || mActivityContext.getCameraSettings().isKeyBoardCoverMode()) {
            mCoverIndicatorRecTimeText.setVisibility(GLView.VISIBLE);
            mCoverIndicatorRecIcon.setVisibility(GLView.VISIBLE);

            mCoverIndicatorRecTimeText.setAnimation(mTextAnimation);
            mCoverIndicatorRecTimeText.startAnimation();
            mCoverIndicatorRecIcon.setAnimation(mTextAnimation);
            mCoverIndicatorRecIcon.startAnimation();
        } else {
            mIndicatorRecTimeText.setAnimation(mTextAnimation);
            mIndicatorRecTimeText.startAnimation();
            mIndicatorRecIcon.setAnimation(mTextAnimation);
            mIndicatorRecIcon.startAnimation();
        }

    }

    // Cover Mode
    public void hideCoverCamcorderMenu() {

        // Hides every cover control and the cover indicator group. Nothing here is null-checked,
        // so it relies on init having run and clear not yet having run.
        mCoverModePauseButton.setVisibility(GLView.INVISIBLE);
        mCoverModeResumeButton.setVisibility(GLView.INVISIBLE);
        mCoverModeSnapShotButton.setVisibility(GLView.INVISIBLE);
        mCoverModeStopButton.setVisibility(GLView.INVISIBLE);
        mCoverCAFButton.setVisibility(GLView.INVISIBLE);
        mCoverIndicatorRecGroup.setVisibility(GLView.INVISIBLE);
    }

    /**
     * Holds the menu with id 80 from the resource depot. It is looked up again on every forwarded
     * touch, so a missing entry simply returns false.
     */
    MenuBase mDualView;

    /**
     * Used only in shooting mode 47. An ACTION_UP while mRecordingDualMode is 0 and the dual
     * effect is not 51 switches cameras, unless a zoom rectangle is showing or the scaled flag is
     * set. Every other event is forwarded to menu 80; in other modes it returns false.
     */
    @Override
    public boolean onActivityTouchEvent(MotionEvent ev) {
        boolean consumed = false;
        // shooting mode 47: dual recording
        if (mActivityContext.getCameraSettings().getShootingMode() == 47) {
            if (ev.getAction() == MotionEvent.ACTION_UP && mRecordingDualMode == 0
                    && mActivityContext.getCameraSettings().getCameraDualEffect() != 51) {
                if (mActivityContext.getCameraBaseIndicator() != null && mActivityContext.getCameraBaseIndicator().isScaleZoomRectVisible()) {
                    Log.secV(TAG, "onDualModeRecodingSwitchCamera failed - current state for zooming");
                } else if (mActivityContext.isOnScaledInNotSupportZoomMode()) {
                    Log.secV(TAG, "onDualModeRecodingSwitchCamera failed - current state for scale");
                    // The scaled flag is cleared when the tap is refused, so the next tap can
                    // switch cameras.
                    mActivityContext.SetIsOnScaledInNotSupportZoomMode(false);
                } else {
                    mActivityContext.onDualModeRecodingSwitchCamera();
                    consumed = true;
                }
            } else {
                mDualView = mActivityContext.getMenuResourceDepot().mMenus.get(80);
                if (mDualView == null)
                    return false;

                consumed = mDualView.onActivityTouchEvent(ev);
            }
        }
        return consumed;
    }

    /**
     * Sets STOP before stopping the timer and hiding the menu, so onHide and anything after it see
     * a stopped recording.
     */
    @Override
    public void onPause() {
        mRecordingState = RECORDING_MENU_STOP;
        stopTimer();
        hideMenu();
    }

    /**
     * The state is set to STOP before the base back handling runs.
     */
    @Override
    public void onBack() {
        mRecordingState = RECORDING_MENU_STOP;
        super.onBack();
    }

    /**
     * Clamps to 86399 and splits into hours, minutes and seconds. 3725 gives h=1,
     * m=(3725/60)%60=2, s=5, so "01:02:05". While isRecRemainTimeVisibility is true the hour field
     * is left out, giving "02:05".
     */
    private String hmsConvert(int sec_10) {
        if (sec_10 > MAX_RECORDING_TIME) {
            sec_10 = MAX_RECORDING_TIME;
        }

        int h = sec_10 / SECONDS_IN_AN_HOUR;
        int m = (sec_10 / SECONDS_IN_A_MINUTE) % SECONDS_IN_A_MINUTE;
        int s = sec_10 % SECONDS_IN_A_MINUTE;

        StringBuilder m_ = new StringBuilder();

        // Without hours, minutes still wrap at 60, so 3725 shows "02:05". This format is only used
        // for the capped limits of 600 seconds or less and for remaining times under
        // SECONDS_IN_AN_HOUR.
        if (isRecRemainTimeVisibility == false) {
            if (h < 10) {
                m_.append(0).append(h);
            } else {
                m_.append(h);
            }
            m_.append(':');
        }

        if (m < 10) {
            m_.append(0).append(m);
        } else {
            m_.append(m);
        }

        m_.append(':');
        if (s < 10) {
            m_.append(0).append(s);
        } else {
            m_.append(s);
        }

        return m_.toString();
    }

    /**
     * Second value from the previous slow-motion-mode call, used to spot repeated or backward
     * values.
     */
    private int preSecond;

    /**
     * Stores the time, formats it, and writes it either to the plain time text or to the "elapsed
     * / limit" text with its warnings. The cover text is updated too in cover modes, and each call
     * ends by toggling the rec icon.
     */
    public void updateRecordingTime(int sec_10) {

        // In recording mode SLOW_MOTION_REC, each call steps the timer image down through indices
        // 7 to 0. When the counter reaches 0, it restarts at 8 and is then decremented to 7.
        if (mActivityContext.getCameraSettings().getCamcorderRecordingMode() == SLOW_MOTION_REC) {
            if (mFastModeTimerValue == 0) {
                // On a restart, a second equal to the previous one is bumped by one, so the cycle
                // restart always moves the time forward.
                if (preSecond == sec_10) {
                    sec_10++;
                }
                mFastModeTimerValue = mFastModeSpeed;
                mIndicatorFastModeTimerNumber.setVisibility(GLView.INVISIBLE, false);
                mFastModeTimerValue--;
                mIndicatorFastModeTimerNumber.setImageResources(mIndicatorFastModeTimerImg[mFastModeTimerValue]);
                mIndicatorFastModeTimerNumber.setVisibility(GLView.VISIBLE);
            } else {
                // Between restarts, a value lower than the last one is ignored: the image does not
                // step and the time is not changed.
                if (preSecond > sec_10) {
                    Log.d(TAG, "wrong called more than once in fast motion");
                    return;
                }
                mIndicatorFastModeTimerNumber.setVisibility(GLView.INVISIBLE, false);
                mFastModeTimerValue--;
                mIndicatorFastModeTimerNumber.setImageResources(mIndicatorFastModeTimerImg[mFastModeTimerValue]);
                mIndicatorFastModeTimerNumber.setVisibility(GLView.VISIBLE);
            }
            // Remembered only in this mode, so preSecond keeps its last value while other modes
            // run.
            preSecond = sec_10;
        }
        mRecordingTime = sec_10;
        mHMS = hmsConvert(sec_10);
        if (isRecRemainTimeVisibility) {
            mIndicatorRecRemainTimeText.setText(mHMS + " / " + mRemainRecordingTime);

            // Fires once, when exactly 60 - margin seconds remain. With a limit of 300 and margin
            // 0, that is at second 240: the text hides for one DUAL_RECORDING_UPDATE_TIME period
            // and then mBraraTixHandler shows it again.
            if (mRemainRecordingMaxLimitTime - sec_10 == 60 - mRemainingTimeMargin) {
                mBraraTixTimeUpdateRepeat = 0;
                mIndicatorRecRemainTimeText.setVisibility(GLView.INVISIBLE);
                mBraraTixHandler.sendEmptyMessageDelayed(DUAL_RECORDING_TIMER_MSG, DUAL_RECORDING_UPDATE_TIME);
            }

            // Fires at 30 - margin seconds remaining (second 270 for a limit of 300). With one
            // repeat, mBraraTixHandler produces two hidden periods one second apart before the
            // text stays visible.
            if (mRemainRecordingMaxLimitTime - sec_10 == 30 - mRemainingTimeMargin) {
                mBraraTixTimeUpdateRepeat = 1;
                mIndicatorRecRemainTimeText.setVisibility(GLView.INVISIBLE);
                mBraraTixHandler.sendEmptyMessageDelayed(DUAL_RECORDING_TIMER_MSG, DUAL_RECORDING_UPDATE_TIME);
            }

            // The final blinking starts at 10 seconds remaining, or 11 when the limit is even. For
            // a limit of 300, it starts when 11 - margin or fewer seconds remain.
            int remainTimeOffset = 10;
            if (mRemainRecordingMaxLimitTime % 2 == 0) {
                remainTimeOffset += 1;
            }

            // blink the remaining time during the last seconds
            if ((mRemainRecordingMaxLimitTime - sec_10 <= remainTimeOffset - mRemainingTimeMargin)
                    && mRecordingState != RECORDING_MENU_PAUSE) {
                // Each call in that window flips the text's visibility, unless the recording is
                // paused.
                if (mIndicatorRecRemainTimeText.getVisibility() == GLView.VISIBLE) {
                    mIndicatorRecRemainTimeText.setVisibility(GLView.INVISIBLE);
                } else {
                    mIndicatorRecRemainTimeText.setVisibility(GLView.VISIBLE);
                }
            }
        } else {
            mIndicatorRecTimeText.setText(mHMS);
        }
        if (mActivityContext.getCameraSettings().isCoverMode() || mActivityContext.getCameraSettings().isKeyBoardCoverMode()) {
            mCoverIndicatorRecTimeText.setText(mHMS);
        }

        // Every time update also toggles the rec icon, through updateRecIndicator, while the state
        // is RESUME.
        updateRecIndicator();
    }

    /**
     * Only toggles while the state is RESUME, so the icon stops blinking when paused or stopped.
     * It flips the cover icon in cover or keyboard-cover mode, and the normal icon otherwise.
     */
    public void updateRecIndicator() {
        if (mRecordingState == RECORDING_MENU_RESUME && mActivityContext.getCameraSettings() != null) {
            if (mActivityContext.getCameraSettings().isCoverMode() || mActivityContext.getCameraSettings().isKeyBoardCoverMode()) {
                // cover mode rec icon
                if (mCoverIndicatorRecIcon.getVisibility() == GLView.VISIBLE) {
                    mCoverIndicatorRecIcon.setVisibility(GLView.INVISIBLE);
                } else {
                    mCoverIndicatorRecIcon.setVisibility(GLView.VISIBLE);
                }
            } else {
                // rec icon
                if (mIndicatorRecIcon.getVisibility() == GLView.VISIBLE) {
                    mIndicatorRecIcon.setVisibility(GLView.INVISIBLE);
                } else {
                    mIndicatorRecIcon.setVisibility(GLView.VISIBLE);
                }
            }
        }
    }

    /**
     * Returns the last value given to updateRecordingTime, or 0 after stopTimer.
     */
    public int getRecordingTime() {
        return mRecordingTime;
    }

    /**
     * Active only. With MMS or e-mail it updates the progress and current size and stops at the
     * requested size; otherwise it stops when the activity reports less than one unit of remaining
     * time. The size text is then written either alone or with available storage.
     */
    public void updateProgressBarText(long recordingSize) {
        if (isActive()) {
            if (isMMSMode || isEmailMode) {
                long maxsize = mActivityContext.getCameraSettings().getRequestedRecordingSize();
                // The percentage comes from long arithmetic: 307,200 of 614,400 bytes gives 50. It
                // expects a nonzero requested size.
                mProgress = (int) ((recordingSize * 100) / maxsize);
                mProgressBar.setProgress(mProgress);
                // doStop is called once the size reaches the maximum. Its own guards keep repeated
                // calls from stopping twice.
                if (recordingSize >= maxsize) {
                    doStop();
                }
                if (isMMSMode) {
                    // MMS always shows whole KiB. E-mail shows whole MiB once the size reaches 1
                    // MiB, for example 3,500,000 bytes shows "3M".
                    mCurRecSize.setText(recordingSize / 1024 + "K");
                } else {
                    mCurRecSize.setText((recordingSize / 1024 / 1024 > 0) ? recordingSize / 1024 / 1024 + "M" : recordingSize / 1024 + "K");
                }
            } else {
                // Without attach mode, a remaining time below 1 stops the recording and skips the
                // size text update.
                int min = mActivityContext.getRemainTime();
                if (min < 1 && mRecordingState != RECORDING_MENU_STOP) {
                    doStop();
                    return;
                }
            }

            // When storage is mounted and the storage setting is not 1, only the size is shown.
            // Otherwise the text adds " / " and the available storage plus 34078720 bytes, in
            // whole MiB.
            if (StorageUtils.isStorageMounted() && mActivityContext.getCameraSettings().getStorage() != 1) {
                // Resolution 18 always shows whole KiB; other resolutions switch to whole MiB from
                // 1 MiB upward.
                if (mActivityContext.getCameraSettings().getCamcorderResolution() == 18) {
                    mRecSizeText.setText(recordingSize / 1024 + "K");
                } else {
                    mRecSizeText.setText((recordingSize / 1024 / 1024 > 0) ? recordingSize / 1024 / 1024 + "M" : recordingSize / 1024 + "K");
                }
            } else {
                String tObject;
                if (mActivityContext.getCameraSettings().getCamcorderResolution() == 18) {
                    tObject = recordingSize / 1024 + "K";
                } else {
                    tObject = ((recordingSize / 1024 / 1024 > 0) ? recordingSize / 1024 / 1024 + "M" : recordingSize / 1024 + "K");
                }
                mRecSizeText.setText(tObject + " / " + ((mActivityContext.getAvailableStorage() + 34078720L) / (1024 * 1024))
                        + "M");
            }
        }

    }

    /**
     * Dims or undims the side-menu and dual buttons together. Pause, resume and dual are not
     * null-checked, so this must not run after clear.
     */
    public void doDimmingRecordingButtons(boolean dim) {
        mPauseButton.setDim(dim);
        mResumeButton.setDim(dim);
        if (mStopButton != null) {
            mStopButton.setDim(dim);
        }
        mDualButton.setDim(dim);

        if (mSnapShotButton != null) {
            mSnapShotButton.setDim(dim);
        }

        if (mCAFButton != null) {
            mCAFButton.setDim(dim);
        }
    }

    /**
     * Acts only once per recording and only after the first second: it sets STOP, sends the stop
     * command, stops the timer and closes the zoom, anti-fog, food-mode and EV controls. It also
     * runs processBack except for resolutions 40 and 21, then dims the buttons and sets mStopping.
     */
    public void doStop() {
        if (mRecordingTime >= 1 && !mStopping) {
            mRecordingState = RECORDING_MENU_STOP;
            mActivityContext.handleRecordingCommand(RECORDING_MENU_STOP);
            stopTimer();
            mActivityContext.hideZoomMenu();
            mActivityContext.hideAntiFogLevelMenu();
            mActivityContext.hideFoodModeLevelMenu();
            mActivityContext.hideTouchEVSlider();
            // For resolutions 40 and 21 the stop skips processBack.
            if ((mActivityContext.getCameraSettings().getCamcorderResolution() != 40)
                    && (mActivityContext.getCameraSettings().getCamcorderResolution() != 21)) {
                mActivityContext.processBack();
            }
            // The buttons stay dimmed until onShow or onHide undims them, which blocks further
            // taps meanwhile.
            doDimmingRecordingButtons(true);
            mStopping = true;
        } else {
            Log.secE(TAG, "returned mRecordingTime:" + mRecordingTime + "    mStopping:" + mStopping);
        }
    }

    /**
     * Unlike doStop, there is no time or mStopping guard. It hides the menu (except for
     * resolutions 40 and 21), sets CANCEL, runs the engine's synchronous cancel, stops the timer,
     * closes the zoom, anti-fog and food-mode controls, and dims the buttons.
     */
    public void doCancel() {
        if ((mActivityContext.getCameraSettings().getCamcorderResolution() != 40)
                && (mActivityContext.getCameraSettings().getCamcorderResolution() != 21)) {
            hideMenu();
        }
        mRecordingState = RECORDING_MENU_CANCEL;
        mActivityContext.getEngine().doCancelVideoRecordingSync();

        stopTimer();
        mActivityContext.hideZoomMenu();
        mActivityContext.hideAntiFogLevelMenu();
        mActivityContext.hideFoodModeLevelMenu();

        doDimmingRecordingButtons(true);
    }

    /**
     * Stops the timer and sends the stop command with no guards. It sets mStopping, so a later
     * doStop or back key does nothing.
     */
    public void forceStop() {
        stopTimer();
        mActivityContext.handleRecordingCommand(RECORDING_MENU_STOP);
        mRecordingState = RECORDING_MENU_STOP;
        mStopping = true;
    }

    /**
     * Marks the recording as resumed and chooses between three displays: "elapsed / limit" for
     * shooting mode 47 or resolutions 40 and 21, "elapsed / remaining" when storage is low, and
     * plain elapsed time otherwise. It then starts the timer loop.
     */
    public void startTimer() {

        // The inactivity timer is stopped for the length of the recording; stopTimer and
        // pauseTimer restart it.
        mActivityContext.stopInactivityTimer();

        mRecordingState = RECORDING_MENU_RESUME;
        mRemainRecTime = mActivityContext.getRemainTime();
        long availableStorage = mActivityContext.getAvailableStorage();
        long totalStorage = StorageUtils
                .getTotalStorage(mActivityContext.getCameraSettings().getStorage());
        isRecRemainTimeVisibility = false;
        mStopping = false;
        Log.secV(TAG, "startTimer : Available Storage-" + availableStorage + ", total storage" + totalStorage * 0.2 + ", Remain RecTime"
                + mRemainRecTime);
        // Shows the "elapsed / limit" display. The limit is the smaller of the remaining time and
        // a cap: 300 for resolutions 13, 40 and 21, and 600 for everything else.
        if (mActivityContext.getCameraSettings().getShootingMode() == 47
                || mActivityContext.getCameraSettings().getCamcorderResolution() == 40
                || mActivityContext.getCameraSettings().getCamcorderResolution() == 21) {
            isRecRemainTimeVisibility = true;

            // For example, resolution 13 with 900 seconds remaining takes the 300 cap, shown as
            // "05:00". With 200 seconds remaining, no branch caps it (200 is below 600), so the
            // limit becomes 200, shown as "03:20".
            if ((mActivityContext.getCameraSettings().getCamcorderResolution() == 13)
                    && (mRemainRecTime > DUAL_FHD_RECORDING_MAX_LIMIT_TIME)) {
                mRemainRecordingMaxLimitTime = DUAL_FHD_RECORDING_MAX_LIMIT_TIME;

                mRemainRecordingTime = hmsConvert(DUAL_FHD_RECORDING_MAX_LIMIT_TIME);
            } else if ((mActivityContext.getCameraSettings().getCamcorderResolution() == 40)
                    && (mRemainRecTime > UHD_RECORDING_MAX_LIMIT_TIME)) {
                mRemainRecordingMaxLimitTime = UHD_RECORDING_MAX_LIMIT_TIME;
                mRemainRecordingTime = hmsConvert(UHD_RECORDING_MAX_LIMIT_TIME);
            } else if ((mActivityContext.getCameraSettings().getCamcorderResolution() == 21)
                    && (mRemainRecTime > WQHD_RECORDING_MAX_LIMIT_TIME)) {
                mRemainRecordingMaxLimitTime = WQHD_RECORDING_MAX_LIMIT_TIME;
                mRemainRecordingTime = hmsConvert(WQHD_RECORDING_MAX_LIMIT_TIME);
            } else if (mRemainRecTime > DUAL_HD_RECORDING_MAX_LIMIT_TIME) {
                mRemainRecordingMaxLimitTime = DUAL_HD_RECORDING_MAX_LIMIT_TIME;
                mRemainRecordingTime = hmsConvert(DUAL_HD_RECORDING_MAX_LIMIT_TIME);
            } else {
                mRemainRecordingMaxLimitTime = mRemainRecTime;
                mRemainRecordingTime = hmsConvert(mRemainRecTime);
            }

            // The hour-less "00:00" is used because isRecRemainTimeVisibility was set above.
            mHMS = hmsConvert(0);
            mIndicatorRecRemainTimeText.setText(mHMS + " / " + mRemainRecordingTime);
            showRecordingTextAnimation();

            mIndicatorRecRemainTimeText.setVisibility(GLView.VISIBLE);
            mIndicatorRecTimeGroup.setVisibility(GLView.INVISIBLE);
            mIndicatorRemainTimeGroup.setVisibility(GLView.VISIBLE);
        } else if (mActivityContext.getAvailableStorage() < StorageUtils.getTotalStorage(mActivityContext.getCameraSettings()
                .getStorage()) * 0.2
                && mRemainRecTime < SECONDS_IN_AN_HOUR && !mActivityContext.getCameraSettings().isCoverMode()) {

            // Low storage means available storage below 20% of the total (for 32 GB, under 6.4
            // GB), less than SECONDS_IN_AN_HOUR remaining, and not cover mode. The limit is then
            // the remaining time itself.
            isRecRemainTimeVisibility = true;
            mHMS = this.hmsConvert(0);
            mRemainRecordingMaxLimitTime = mRemainRecTime;
            mRemainRecordingTime = hmsConvert(mRemainRecTime);
            mIndicatorRecRemainTimeText.setText(mHMS + " / " + mRemainRecordingTime);
            showRecordingTextAnimation();
            mIndicatorRecRemainTimeText.setVisibility(GLView.VISIBLE);
            mIndicatorRecTimeGroup.setVisibility(GLView.INVISIBLE);
            mIndicatorRemainTimeGroup.setVisibility(GLView.VISIBLE);
            // Even remaining times above 2 use a margin of 1, and the rest use 0. For example 600
            // gives 1, while 599 and 2 give 0.
            if (mRemainRecTime > 2 && (mRemainRecTime % 2 == 0)) {
                mRemainingTimeMargin = 1;
            } else {
                mRemainingTimeMargin = 0;
            }
        } else {
            // Default display: the text is made visible only while the cover is open, but the
            // group is always shown.
            showRecordingTextAnimation();
            if (mActivityContext.mIsCoverOpen) {
                mIndicatorRecTimeText.setVisibility(GLView.VISIBLE);
            }
            mIndicatorRecTimeGroup.setVisibility(GLView.VISIBLE);
        }

        // The first step runs at once, without waiting, and each step then schedules the next.
        this.stepSecond();
    }

    /**
     * Calls the activity's timer-elapsed hook and queues the next step 100 ms later. The loop
     * therefore runs about ten times a second until stopTimer or pauseTimer removes the pending
     * step.
     */
    public void stepSecond() {
        if (mActivityContext != null) {
            mActivityContext.handleRecordingTimerElapsed();
            mRecordingProgressHandler.sendEmptyMessageDelayed(RECORDING_TIMER_STEP_MSG, 100);
        }
    }

    /**
     * Removes every pending message of both handlers, sets mRecordingTime to 0 and restarts the
     * inactivity timer.
     */
    public void stopTimer() {
        mRecordingProgressHandler.removeMessages(RECORDING_TIMER_STEP_MSG);
        mRecordingProgressHandler.removeMessages(UPDATE_REC_INDICATOR_MSG);
        mBraraTixHandler.removeMessages(DUAL_RECORDING_TIMER_MSG);
        mRecordingTime = 0;
        if (mActivityContext != null) {
            mActivityContext.restartInactivityTimer();
        }
    }

    /**
     * Removes the step and indicator messages but leaves any pending warning blink and
     * mRecordingTime untouched, so the time resumes from where it was.
     */
    public void pauseTimer() {
        if (mActivityContext != null) {
            mActivityContext.restartInactivityTimer();
        }
        mRecordingProgressHandler.removeMessages(RECORDING_TIMER_STEP_MSG);
        mRecordingProgressHandler.removeMessages(UPDATE_REC_INDICATOR_MSG);
    }

    public int getRecordingState() {
        return this.mRecordingState;
    }

    /**
     * Sets the state only; no view or timer changes follow.
     */
    public void setRecordingState(int state) {
        this.mRecordingState = state;
    }

    /**
     * Outside cover mode the CAF button appears only if it is hidden and object tracking is off.
     * In cover mode the cover CAF button appears whenever it is hidden.
     */
    public void showCAFButton() {
        if (!mActivityContext.getCameraSettings().isCoverMode()) {
            if (mCAFButton != null && mCAFButton.getVisibility() == GLView.INVISIBLE
                    && !mActivityContext.isObjectTrackingEnabled())
                mCAFButton.setVisibility(GLView.VISIBLE);
        } else {
            if (mCoverCAFButton != null && mCoverCAFButton.getVisibility() == GLView.INVISIBLE) {
                mCoverCAFButton.setVisibility(GLView.VISIBLE);
            }
        }
    }

    /**
     * Hides both CAF buttons, checking each one for null and current visibility.
     */
    public void hideCAFButton() {
        if (mCAFButton != null && mCAFButton.getVisibility() == GLView.VISIBLE) {
            mCAFButton.setVisibility(GLView.INVISIBLE);
        }
        if (mCoverCAFButton != null && mCoverCAFButton.getVisibility() == GLView.VISIBLE) {
            mCoverCAFButton.setVisibility(GLView.INVISIBLE);
        }
    }

    /**
     * Reports whether the side-menu snapshot button is currently visible; the cover snapshot
     * button is not considered.
     */
    public boolean getSnapShotButtonEnabled() {
        if (mSnapShotButton != null && mSnapShotButton.getVisibility() == GLView.VISIBLE) {
            return true;
        }
        return false;
    }

    /**
     * True only within DISABLE_SEC of the last pause while paused, or of the last resume while
     * resumed. For example, a pause at 5000 ms and a resume tap at 5600 ms is inside the window,
     * so the tap is ignored.
     */
    private boolean isNotElapsed1SEC() {
        if (mRecordingState == RECORDING_MENU_PAUSE) {
            if ((SystemClock.elapsedRealtime() - mPauseTime) >= DISABLE_SEC) {
                return false;
            }
        } else if (mRecordingState == RECORDING_MENU_RESUME) {
            if ((SystemClock.elapsedRealtime() - mResumeTime) >= DISABLE_SEC) {
                return false;
            }
        } else {
            return false;
        }
        return true;
    }

    /**
     * Routes taps by tag and identity: pause/resume (tag 32), CAF, dual, snapshot and stop, each
     * with its own guards. It returns false only for views it does not own.
     */
    @Override
    public boolean onClick(GLView v) {
        boolean isHandled = true;
        // After clear the activity or settings may be gone; the tap is reported as handled but
        // ignored.
        if (mActivityContext == null || mActivityContext.getCameraSettings() == null) {
            Log.secE(TAG, "Call onClick after Clear!");
            return isHandled;
        }

        if (v.getTag() == 32) {
            // With recording speed control on, either tag-32 button stops the recording instead of
            // pausing or resuming.
            if (mActivityContext.getCameraSettings().isRecordingSpeedControlEnabled()) {
                doStop();
                return isHandled;
            }

            // Resume is refused while capturing and within DISABLE_SEC of the last pause. It then
            // sends RESUME and swaps the buttons and icons, moving focus to the pause button if
            // the resume button had it.
            if (v.equals(mResumeButton) || (mCoverModeResumeButton != null && v.equals(mCoverModeResumeButton))) {
                if (mActivityContext.getEngine().isCapturing()) {
                    Log.secE(TAG, "it is capturing.. ResumeButton returned");
                    return isHandled;
                }

                // The timestamp is taken before the checks, so even an ignored tap moves
                // mResumeTime.
                mResumeTime = SystemClock.elapsedRealtime();
                if (mRecordingState == RECORDING_MENU_PAUSE && isNotElapsed1SEC()) {
                    return isHandled;
                }
                if (mRecordingState == RECORDING_MENU_PAUSE) {
                    mActivityContext.handleRecordingCommand(RECORDING_MENU_RESUME);
                    mRecordingState = RECORDING_MENU_RESUME;
                    // Cover mode swaps the cover buttons and icons. Otherwise the side-menu
                    // buttons are swapped, and the cover or normal icons follow keyboard-cover
                    // mode.
                    if (mActivityContext.getCameraSettings().isCoverMode()) {
                        mCoverModeResumeButton.setVisibility(GLView.INVISIBLE);
                        mCoverModePauseButton.setVisibility(GLView.VISIBLE);
                        if (mCoverModeResumeButton.isFocused()) {
                            mCoverModePauseButton.requestFocus();
                        }
                        mCoverIndicatorPauseIcon.setVisibility(GLView.INVISIBLE);
                        mCoverIndicatorRecIcon.setVisibility(GLView.VISIBLE);
                    } else {
                        mResumeButton.setVisibility(GLView.INVISIBLE);
                        mResumeButtonText.setVisibility(GLView.INVISIBLE);
                        mPauseButton.setVisibility(GLView.VISIBLE);
                        mPauseButtonText.setVisibility(GLView.VISIBLE);
                        if (mResumeButton.isFocused()) {
                            mPauseButton.requestFocus();
                        }
                        if (mActivityContext.getCameraSettings().isKeyBoardCoverMode()) {
                            mCoverIndicatorRecIcon.setVisibility(GLView.VISIBLE);
                            mCoverIndicatorPauseIcon.setVisibility(GLView.INVISIBLE);
                        } else {
                            mIndicatorRecIcon.setVisibility(GLView.VISIBLE);
                            mIndicatorPauseIcon.setVisibility(GLView.INVISIBLE);
                        }
                    }
                    // The normal rec icon is reset to the default image whichever layout was
                    // updated.
                    setRecIconResource(DEFAULT_REC);
                }

            } else if (v.equals(mPauseButton) || (mCoverModePauseButton != null && v.equals(mCoverModePauseButton))) {
                // Pause is refused while capturing, within DISABLE_SEC of the last resume, before
                // the first second, or when already paused.
                if (mActivityContext.getEngine().isCapturing()) {
                    Log.secE(TAG, "it is capturing.. PauseButton returned");
                    return isHandled;
                }

                mPauseTime = SystemClock.elapsedRealtime();
                if (mRecordingState == RECORDING_MENU_RESUME && isNotElapsed1SEC()) {
                    return isHandled;
                }
                // The same second-one threshold as doStop, so a recording cannot be paused before
                // the first time update arrives.
                if (mRecordingTime < 1 || mRecordingState == RECORDING_MENU_PAUSE) {
                    return isHandled;
                }
                mActivityContext.handleRecordingCommand(RECORDING_MENU_PAUSE);
                mRecordingState = RECORDING_MENU_PAUSE;
                if (mActivityContext.getCameraSettings().isCoverMode()) {
                    mCoverModePauseButton.setVisibility(GLView.INVISIBLE);
                    mCoverModeResumeButton.setVisibility(GLView.VISIBLE);
                    if (mCoverModePauseButton.isFocused()) {
                        mCoverModeResumeButton.requestFocus();
                    }
                    mCoverIndicatorPauseIcon.setVisibility(GLView.VISIBLE);
                    mCoverIndicatorRecIcon.setVisibility(GLView.INVISIBLE);
                } else {
                    mResumeButton.setVisibility(GLView.VISIBLE);
                    mResumeButtonText.setVisibility(GLView.VISIBLE);
                    mPauseButton.setVisibility(GLView.INVISIBLE);
                    mPauseButtonText.setVisibility(GLView.INVISIBLE);
                    if (mPauseButton.isFocused()) {
                        mResumeButton.requestFocus();
                    }
                    if (mActivityContext.getCameraSettings().isKeyBoardCoverMode()) {
                        mCoverIndicatorRecIcon.setVisibility(GLView.INVISIBLE);
                        mCoverIndicatorPauseIcon.setVisibility(GLView.VISIBLE);
                    } else {
                        mIndicatorRecIcon.setVisibility(GLView.INVISIBLE);
                        // The remaining-time text is forced visible. The last-seconds toggle in
                        // updateRecordingTime skips the paused state, so it stays shown until the
                        // recording resumes.
                        mIndicatorRecRemainTimeText.setVisibility(GLView.VISIBLE);
                        mIndicatorPauseIcon.setVisibility(GLView.VISIBLE);
                    }
                }
            }
        } else if (v.equals(mCAFButton)) {
            // A tap during autofocus is ignored. Otherwise continuous AF is set and the button
            // hides until showCAFButton runs again.
            if (mActivityContext.getEngine().isAutoFocusing()) {
                return isHandled;
            }
            mActivityContext.setContinuousAF();
            mCAFButton.setVisibility(GLView.INVISIBLE);

        } else if (v.equals(mCoverCAFButton)) {
            if (mActivityContext.getEngine().isAutoFocusing()) {
                return isHandled;
            }
            mActivityContext.setContinuousAF();
            mCoverCAFButton.setVisibility(GLView.INVISIBLE);
        } else if (v.equals(mDualButton)) {
            // Toggles between DEFAULT_REC and 0. Leaving DEFAULT_REC hides the dual effect and
            // shows pip_on/ON; returning shows the effect and pip_off/OFF.
            if (mRecordingDualMode == DEFAULT_REC) {
                onRecordingDualModeSelected(0);
                setDualButtonResource(0);
                mRecordingDualMode = 0;
            } else {
                onRecordingDualModeSelected(1);
                setDualButtonResource(1);
                mRecordingDualMode = DEFAULT_REC;
            }
        } else if (v.equals(mSnapShotButton) || (mCoverModeSnapShotButton != null && v.equals(mCoverModeSnapShotButton))) {
            // Both snapshot buttons send the take-picture command with no state check.
            mActivityContext.handleRecordingCommand(RECORDING_MENU_TAKEPICTURE);
        } else if (v.equals(mStopButton) || (mCoverModeStopButton != null && v.equals(mCoverModeStopButton))) {
            // Stop is refused while the recorder is starting or capturing. Otherwise the rec icon
            // is hidden before doStop, which may still refuse on its own guards.
            if (mActivityContext.getEngine().isRecorderStarting()) {
                Log.secV(TAG, "return isRecorderStarting");
                return isHandled;
            }
            if (mActivityContext.getEngine().isCapturing()) {
                Log.secE(TAG, "it is capturing.. StopButton returned");
                return isHandled;
            }

            mIndicatorRecIcon.setVisibility(GLView.INVISIBLE);
            doStop();
        } else {
            // Views not owned by this menu fall through, letting the caller handle the tap.
            isHandled = false;
        }
        return isHandled;
    }

    /**
     * Consumes the down events of the same keys onKeyUp acts on, so the key-up handling here is
     * not preceded by other handling of the press.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean consumed = false;

        switch (keyCode) {
        case KeyEvent.KEYCODE_ENTER:
        case KeyEvent.KEYCODE_DPAD_CENTER:
        case KeyEvent.KEYCODE_CAMERA:
        case KeyEvent.KEYCODE_BACK:
        case KeyEvent.KEYCODE_MEDIA_RECORD:
            consumed = true;
            break;
        default:
            break;
        }
        return consumed;
    }

    /**
     * Enter, centre and camera take a picture when camera keys are enabled and are consumed either
     * way. Back stops unless a stop is already under way, and the record key always calls doStop.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean consumed = false;
        switch (keyCode) {
        case KeyEvent.KEYCODE_ENTER:
        case KeyEvent.KEYCODE_DPAD_CENTER:
        case KeyEvent.KEYCODE_CAMERA:
            if (!mActivityContext.isCameraKeyEnabled(false)) {
                Log.secV(TAG,
                        "returning because the enter key of the keyboard was inputted in the video recording state");
            } else {
                mActivityContext.handleRecordingCommand(RECORDING_MENU_TAKEPICTURE);
            }
            consumed = true;
            break;
        case KeyEvent.KEYCODE_BACK:
            // Back while stopping is only logged, so repeated presses cannot send a second stop.
            if (mStopping) {
                Log.secE(TAG, "returned mRecordingState:" + mRecordingState);
            } else {
                doStop();
            }
            consumed = true;
            break;
        case KeyEvent.KEYCODE_MEDIA_RECORD:
            doStop();
            consumed = true;
            break;
        default:
            break;
        }
        return consumed;
    }

    /**
     * Mode 1 makes the recording effect visible, shows the dual view and applies the dual
     * orientation. Any other value hides the effect and the dual view.
     */
    public void onRecordingDualModeSelected(int currentDualMode) {
        Log.secV(TAG, "onRecordingDualModeSelected: " + currentDualMode);
        if (currentDualMode == 1) {
            mActivityContext.getEngine().setEffectVisibleForRecording(true);
            mActivityContext.setDualVisible();
            mActivityContext.setOrientationForDual();
        } else {
            mActivityContext.getEngine().setEffectVisibleForRecording(false);
            mActivityContext.setDualInvisible();
        }
    }

    /**
     * Swaps the normal rec icon image for the given type; other values leave it unchanged.
     */
    public void setRecIconResource(int recType) {
        switch (recType) {
        case DEFAULT_REC:
            mIndicatorRecIcon.setImageResources(R.drawable.camera_record_ic_rec);
            break;
        case SLOW_MOTION_REC:
            mIndicatorRecIcon.setImageResources(R.drawable.camera_slow_fast_video_ic_slow);
            break;
        case FAST_MOTION_REC:
            mIndicatorRecIcon.setImageResources(R.drawable.camera_slow_fast_video_ic_fast);
            break;
        default:
            break;
        }
    }

    /**
     * Mode 0 shows pip_on with the ON subtitle, and DEFAULT_REC shows pip_off with OFF. Any other
     * value changes nothing.
     */
    public void setDualButtonResource(int currentDualMode) {

        switch (currentDualMode) {
        case 0:
            mDualButton.setButtonResources(R.drawable.camera_dual_pip_on, 0, 0, 0);
            mDualButton.mSubTitle = mActivityContext.getString(R.string.BUTTON_ON);
            break;

        case DEFAULT_REC:
            mDualButton.setButtonResources(R.drawable.camera_dual_pip_off, 0, 0, 0);
            mDualButton.mSubTitle = mActivityContext.getString(R.string.BUTTON_OFF);
            break;

        default:
            break;
        }
    }

    /**
     * The bar and text are reset only when some progress was recorded; otherwise they already show
     * 0.
     */
    private void resetProgressBar() {
        if (mProgress > 0) {
            mProgressBar.setProgress(0);
            mCurRecSize.setText("0K");
        }
    }

    /**
     * Makes the next onHide call showBaseMenu instead of showBaseMenuWithRecordingVI, until onShow
     * sets the normal state again.
     */
    public void resetRecordVIState() {
        mVIState = RECORD_VI_NONE;
    }

    /**
     * Only setting 3001 is handled. It repeats init's index 0 and 2 placement of the time group
     * for the current resolution and attach mode, then refreshes the layout.
     */
    @Override
    public void onCameraSettingsChanged(int setting, int value) {
        switch (setting) {
        case 3001:
            if (Util.isDeviceScreenWideRatio()
                    && !CameraResolution.isWideResolution(mActivityContext.getCameraSettings().getCamcorderResolution())
                    && !CameraResolution.isSquareResolution(mActivityContext.getCameraSettings().getCamcorderResolution())) {
                if (mActivityContext.getCameraSettings().getAttachMode() != 4
                        && mActivityContext.getCameraSettings().getAttachMode() != 5) {
                    mIndicatorRecTimeGroup.setLeftTop(0,
                            (FULL_SCREEN_WIDTH - mRecTimeTextWidth) / 2 - RECORDING_REC_ICON_WIDTH
                                    - RECORDING_REC_TIME_GROUP_4_3_RATIO_MARGIN, RECORDING_REC_TIME_GROUP_POS_Y);
                    mIndicatorRecTimeGroup.setLeftTop(2,
                            (FULL_SCREEN_WIDTH + mRecTimeTextWidth) / 2 + RECORDING_REC_ICON_WIDTH
                                    - RECORDING_REC_TIME_GROUP_4_3_RATIO_MARGIN, RECORDING_REC_TIME_GROUP_POS_Y
                                    + RECORDING_REC_TIME_GROUP_HEIGHT);
                } else {
                    mIndicatorRecTimeGroup.setLeftTop(0,
                            (FULL_SCREEN_WIDTH - mRecTimeGroupWidth) / 2 - RECORDING_REC_TIME_GROUP_4_3_RATIO_MARGIN
                                    - RECORDING_MMS_RATIO_LEFT_MARGIN, RECORDING_REC_TIME_GROUP_POS_Y);
                    mIndicatorRecTimeGroup.setLeftTop(2,
                            (FULL_SCREEN_WIDTH + mRecTimeGroupWidth) / 2 - RECORDING_REC_TIME_GROUP_4_3_RATIO_MARGIN
                                    + -RECORDING_MMS_RATIO_LEFT_MARGIN, RECORDING_REC_TIME_GROUP_POS_Y
                                    + RECORDING_REC_TIME_GROUP_HEIGHT);

                }
            } else {
                mIndicatorRecTimeGroup.setLeftTop(0,
                        (FULL_SCREEN_WIDTH - mRecTimeTextWidth) / 2 - RECORDING_REC_ICON_WIDTH, RECORDING_REC_TIME_GROUP_POS_Y);
                mIndicatorRecTimeGroup.setLeftTop(2,
                        (FULL_SCREEN_WIDTH + mRecTimeTextWidth) / 2 + RECORDING_REC_ICON_WIDTH, RECORDING_REC_TIME_GROUP_POS_Y
                                + RECORDING_REC_TIME_GROUP_HEIGHT);
            }
            // Refreshes the group so the new positions take effect on a view that may already be
            // showing.
            mIndicatorRecTimeGroup.updateLayout(true);

            break;
        default:
            break;
        }
    }

    /**
     * Shows the view-mode indicator only for mode 0 with a wide resolution and hides it otherwise,
     * then schedules mHideViewModeIndicator. Nothing happens while the activity, indicator or
     * group is null.
     */
    public void setViewModeIndicator(int mode) {
        if (mActivityContext != null && mViewModeIndicator != null && mIndicatorGroup != null) {
            if (mode == 0
                    && CameraResolution.isWideResolution(mActivityContext.getCameraSettings().getCamcorderResolution())) {
                mIndicatorGroup.setVisibility(mViewModeIndicator, GLView.VISIBLE);
                mViewModeIndicator.setViewMode(mode);
            } else {
                mIndicatorGroup.setVisibility(mViewModeIndicator, GLView.INVISIBLE);
            }
            // The earlier post is removed first, so only one delayed call is ever pending and the
            // delay restarts on every call.
            mActivityContext.getMainHandler().removeCallbacks(mHideViewModeIndicator);
            mActivityContext.getMainHandler().postDelayed(mHideViewModeIndicator, VIEW_MODE_INDICATOR_TIMEOUT);
        }
    }

    /**
     * Hides the indicator through the group; it does nothing while mIndicatorGroup is null.
     */
    public void hideViewModeIndicator() {
        if (mIndicatorGroup != null)
            mIndicatorGroup.setVisibility(mViewModeIndicator, GLView.INVISIBLE);
    }
}
