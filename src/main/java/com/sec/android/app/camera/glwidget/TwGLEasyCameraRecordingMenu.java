/*
 * Draws and drives the on-screen controls shown while an easy-camera video records: a blinking REC
 * indicator with elapsed time, an optional size progress bar for MMS or email attachments, and a
 * right-side stop button, all built once by init under one group attached to the parent view.
 * onShow picks which parts appear from the camera settings, and onHide hides them and ends the
 * timer. Timing is a self-rescheduling Handler loop: startTimer calls stepSecond, which reports a
 * tick to the activity and posts a message that calls stepSecond again, until stopTimer or
 * pauseTimer removes the pending message. Callers push elapsed seconds into updateRecordingTime
 * and file size into updateProgressBarText; the stop button, the back and record keys and the size
 * or remaining-time limits all lead to doStop, which issues the stop command at most once per
 * showing.
 */
package com.sec.android.app.camera.glwidget;

import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;

import com.sec.android.app.camera.Camera;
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

public class TwGLEasyCameraRecordingMenu extends MenuBase {
    /**
     * Command and state codes passed to handleRecordingCommand and kept in mRecordingState; STOP
     * is also the starting state.
     */
    public static final int RECORDING_MENU_TAKEPICTURE = 5;
    public static final int RECORDING_MENU_PAUSE = 1;
    public static final int RECORDING_MENU_STOP = 2;
    /**
     * True only when the indicator_recordingmode_text_shadow integer resource equals 1; every text
     * view here uses it for its shadow.
     */
    private static final boolean RECORDING_MODE_TEXT_SHADOW;
    private static final int FULL_SCREEN_WIDTH;
    private static final int FULL_SCREEN_HEIGHT;

    // Recording Side Menu
    private static final int REC_SIZE_TEXT_SIZE;
    private static final int SIDE_MENU_WIDTH;
    private static final int REC_TIME_TEXT_SIZE;
    private static final int RIGHT_SIDE_MENU_WIDTH;
    private static final int RIGHT_SIDE_MENU_POS_X;

    private static final int RECORDING_BUTTON_POS_Y;
    private static final int RECORDING_BUTTON_STOP_ICON_TOP_MARGIN;
    private static final int RECORDING_BUTTON_STOP_ICON_LEFT_MARGIN;

    // Base Recording Menu
    private static final int BASEMENU_LEFT_MARGIN;
    private static final int BASEMENU_TOP_MARGIN;

    // Indicator
    private static final int INDICATOR_GROUP_POS_X;
    private static final int INDICATOR_GROUP_POS_Y;
    private static final int INDICATOR_GROUP_WIDTH;
    private static final int INDICATOR_GROUP_HEIGHT;
    private static final int INDICATOR_REC_ICON_TOP_MARGIN;
    private static final int INDICATOR_REC_ICON_LEFT_MARGIN;
    private static final int INDICATOR_REC_ICON_SIDE_MARGIN;
    private static final int INDICATOR_REC_WIDTH;
    private static final int INDICATOR_REC_ICON_WIDTH;
    private static final int INDICATOR_REC_TEXT_WIDTH;
    private static final int INDICATOR_REC_TEXT_MARGIN;
    private static final int INDICATOR_REC_TIME_WIDTH;
    private static final int INDICATOR_SIDE_MARGIN;

    // Progress Bar
    private static final int PROGRESSBAR_WIDTH;
    private static final int PROGRESSBAR_HEIGHT;
    private static final int PROGRESSBAR_SIDE_MARGIN;
    private static final int PROGRESSBAR_POS_X;
    private static final int PROGRESS_SIZE_TEXT_WIDTH;
    private static final int PROGRESS_MAX_SIZE_POS_X;
    private static final int PROGRESS_GROUP_WIDTH;
    private static final int PROGRESS_GROUP_HEIGHT;
    private static final int PROGRESS_GROUP_SIDE_MARGIN;
    private static final int PROGRESS_GROUP_BOTTOM_MARGIN;
    private static final int PROGRESS_GROUP_BOTTOM_MARGIN_180;

    private static final int PROGRESS_GROUP_X;
    private static final int PROGRESS_GROUP_Y;

    // Remain Recording Time
    private static final int REMAIN_TIME_GROUP_WIDTH;
    private static final int REMAIN_TIME_GROUP_HEIGHT;
    private static final int REMAIN_TIME_GROUP_POS_X;
    private static final int REMAIN_TIME_GROUP_POS_Y;

    /**
     * 52428800 bytes is 50 * 1024 * 1024.
     */
    public static final long MAX_EMAIL_SIZE = 52428800; // 50MB
    public static final int RECORDING_MENU_RESUME = 3;
    public static final int RECORDING_MENU_CANCEL = 4;
    public static final int RECORDING_TIMER_STEP_MSG = 1;
    protected static final String TAG = "TwGLEasyCameraRecordingMenu";
    /**
     * 86399 seconds, one second short of a day; hmsConvert clamps larger inputs to this value.
     */
    private static final int MAX_RECORDING_TIME = (60 * 60 * 24) - 1;
    private static final int ONE_SECOND = 1;
    private static final int SECONDS_IN_A_DAY = 60 * 60 * 24;
    private static final int SECONDS_IN_AN_HOUR = 60 * 60;
    private static final int SECONDS_IN_A_MINUTE = 60;
    private static final int RECORDING_TEXT_STROKE_WIDTH;
    private static final int RECORDING_TIME_TEXT_STROKE_COLOR;
    private static final int RECORDING_SIZE_TEXT_STROKE_COLOR;
    private static final int REC_ICON_TEXT_STROKE_COLOR;

    /**
     * Set to RESUME by startTimer and to STOP by doStop and forceStop; callers may also set it
     * directly through setRecordingState.
     */
    private int mRecordingState = RECORDING_MENU_STOP;
    /**
     * Last formatted elapsed time, in the mm:ss form built by hmsConvert.
     */
    private String mHMS = "00:00";
    /**
     * Elapsed seconds from updateRecordingTime; stopTimer zeroes it, and doStop ignores requests
     * while it is below 1.
     */
    private int mRecordingTime = 0;
    /**
     * Duration limit in seconds read in startTimer and zeroed in onShow; only values from 1 to 60
     * add a " / N sec" suffix to the time text.
     */
    private int mRecordingLimitTime = 0;
    /**
     * Percentage of the requested attachment size reached, computed in updateProgressBarText;
     * onShow keeps a positive value only when the progress group stays shown.
     */
    private int mProgress = 0;

    private boolean isSharingMode = false;
    private boolean isEmailMode = false;
    private TwGLViewGroup mMenuGroup;
    private TwGLViewGroup mRecordingSideMenu;
    private TwGLViewGroup mIndicatorRecGroup;
    private TwGLViewGroup mProgressBarGroup;
    private TwGLViewGroup mRecRemainTimeGroup;

    private TwGLButton mStopButton;
    private TwGLImage mStopButtonImage;
    private TwGLProgressBar mProgressBar;
    private TwGLText mCurRecSize;
    private TwGLText mSharingMaxRecSize;
    private TwGLText mEmailMaxRecSize;
    private TwGLText mIndicatorRecIconText;
    private TwGLText mIndicatorRecTime;
    private TwGLImage mIndicatorRecIcon;
    private TwGLText mRecRemainTimeText;
    /**
     * Set once a stop has been issued so doStop and the back key do not send it again; onShow
     * clears it for the next recording.
     */
    private boolean mStopping = false;

    static {
        FULL_SCREEN_WIDTH = (int) TwGLContext.getDimension(R.dimen.screen_width);
        FULL_SCREEN_HEIGHT = (int) TwGLContext.getDimension(R.dimen.screen_height);

        SIDE_MENU_WIDTH = (int) TwGLContext.getDimension(R.dimen.sidemenu_width);
        REC_SIZE_TEXT_SIZE = (int) TwGLContext.getInteger(R.integer.easycamera_rec_text_font_size);
        REC_TIME_TEXT_SIZE = (int) TwGLContext.getInteger(R.integer.easycamera_rec_time_text_font_size);

        // Side menu width is the stop button width plus its right margin, so RIGHT_SIDE_MENU_POS_X
        // places the menu flush against the right screen edge.
        RIGHT_SIDE_MENU_WIDTH = (int) TwGLContext.getDimension(R.dimen.easycameraRecording_recording_button_width) 
        + (int) TwGLContext.getDimension(R.dimen.easycameraRecording_right_button_margin_right);
        RIGHT_SIDE_MENU_POS_X = FULL_SCREEN_WIDTH - RIGHT_SIDE_MENU_WIDTH;

        RECORDING_BUTTON_POS_Y = (int) TwGLContext.getDimension(R.dimen.easycameraRecording_right_button_margin_top);
        RECORDING_BUTTON_STOP_ICON_TOP_MARGIN = (int) TwGLContext.getDimension(R.dimen.easycameraRecording_stop_icon_margin_top);
        RECORDING_BUTTON_STOP_ICON_LEFT_MARGIN = (int) TwGLContext.getDimension(R.dimen.easycameraRecording_stop_icon_margin_left);

        BASEMENU_LEFT_MARGIN = (int) TwGLContext.getDimension(R.dimen.easycamera_indicator_group_margin_left);
        BASEMENU_TOP_MARGIN = (int) TwGLContext.getDimension(R.dimen.easycamera_indicator_group_margin_top);

        INDICATOR_GROUP_POS_X = BASEMENU_LEFT_MARGIN;
        INDICATOR_GROUP_POS_Y = BASEMENU_TOP_MARGIN;

        INDICATOR_GROUP_WIDTH = (int) TwGLContext.getDimension(R.dimen.easycamera_indicator_group_width);
        INDICATOR_GROUP_HEIGHT = (int) TwGLContext.getDimension(R.dimen.easycamera_indicator_group_height);
        INDICATOR_REC_ICON_TOP_MARGIN = (int) TwGLContext.getDimension(R.dimen.easycamera_indicator_rec_icon_top_margin);
        INDICATOR_REC_ICON_LEFT_MARGIN = (int) TwGLContext.getDimension(R.dimen.easycamera_indicator_rec_icon_left_margin);
        INDICATOR_REC_ICON_SIDE_MARGIN = (int) TwGLContext.getDimension(R.dimen.easycamera_indicator_rec_icon_side_margin);
        INDICATOR_REC_WIDTH = (int) TwGLContext.getDimension(R.dimen.easycamera_indicator_rec_width);
        INDICATOR_REC_ICON_WIDTH = (int) TwGLContext.getDimension(R.dimen.easycamera_indicator_rec_icon_width);
        INDICATOR_REC_TEXT_MARGIN = (int) TwGLContext.getDimension(R.dimen.easycamera_indicator_rec_text_margin);
        INDICATOR_REC_TEXT_WIDTH = (int) TwGLContext.getDimension(R.dimen.easycamera_indicator_rec_text_width);
        INDICATOR_REC_TIME_WIDTH = (int) TwGLContext.getDimension(R.dimen.easycamera_indicator_rec_time_width);
        INDICATOR_SIDE_MARGIN = (int) TwGLContext.getDimension(R.dimen.easycamera_indicator_rec_side_margin);

        PROGRESSBAR_WIDTH = (int) TwGLContext.getDimension(R.dimen.recording_progressbar_width);
        PROGRESSBAR_HEIGHT = (int) TwGLContext.getDimension(R.dimen.recording_progressbar_height);
        PROGRESSBAR_SIDE_MARGIN = (int) TwGLContext.getDimension(R.dimen.recording_progressbar_side_margin);
        PROGRESS_SIZE_TEXT_WIDTH = (int) TwGLContext.getDimension(R.dimen.recording_progressbar_text_width);
        // The progress group is laid out as size text, margin, bar, margin, size text; for example
        // with text width 60, margin 10 and bar 200 the group is 340 wide, the bar starts at 70
        // and the max-size text at 280, which is 340 minus 60.
        PROGRESS_MAX_SIZE_POS_X = PROGRESS_SIZE_TEXT_WIDTH + PROGRESSBAR_WIDTH + (PROGRESSBAR_SIDE_MARGIN * 2);
        PROGRESSBAR_POS_X = PROGRESS_SIZE_TEXT_WIDTH + PROGRESSBAR_SIDE_MARGIN;
        PROGRESS_GROUP_WIDTH = PROGRESSBAR_WIDTH + ((PROGRESS_SIZE_TEXT_WIDTH + PROGRESSBAR_SIDE_MARGIN) * 2);
        PROGRESS_GROUP_HEIGHT = INDICATOR_GROUP_HEIGHT;
        PROGRESS_GROUP_SIDE_MARGIN = (int) TwGLContext.getDimension(R.dimen.recording_progressbar_group_side_margin);
        PROGRESS_GROUP_BOTTOM_MARGIN = (int) TwGLContext.getDimension(R.dimen.recording_progressbar_group_bottom_margin);
        PROGRESS_GROUP_BOTTOM_MARGIN_180 = (int) TwGLContext.getDimension(R.dimen.recording_progressbar_group_bottom_margin_180);
        // Centers the progress group horizontally and sits it PROGRESS_GROUP_BOTTOM_MARGIN above
        // the bottom; with a 1280-wide screen and a 340-wide group X is (1280 - 340) / 2 = 470.
        PROGRESS_GROUP_X = (FULL_SCREEN_WIDTH - PROGRESS_GROUP_WIDTH) / 2;
        PROGRESS_GROUP_Y = FULL_SCREEN_HEIGHT - PROGRESS_GROUP_HEIGHT - PROGRESS_GROUP_BOTTOM_MARGIN;

        REMAIN_TIME_GROUP_WIDTH = (int) TwGLContext.getDimension(R.dimen.size_text_width);
        REMAIN_TIME_GROUP_HEIGHT = INDICATOR_GROUP_HEIGHT;
        // Right-aligns the remaining-time group just left of the side menu, separated by the
        // indicator side margin.
        REMAIN_TIME_GROUP_POS_X = FULL_SCREEN_WIDTH - SIDE_MENU_WIDTH - INDICATOR_SIDE_MARGIN - REMAIN_TIME_GROUP_WIDTH;
        REMAIN_TIME_GROUP_POS_Y = BASEMENU_TOP_MARGIN;

        RECORDING_TEXT_STROKE_WIDTH = (int) TwGLContext.getInteger(R.integer.strong_stroke_width);
        RECORDING_TIME_TEXT_STROKE_COLOR = TwGLContext.getColor(R.color.dark_text_stroke_color);
        RECORDING_SIZE_TEXT_STROKE_COLOR = TwGLContext.getColor(R.color.default_text_stroke_color);
        REC_ICON_TEXT_STROKE_COLOR = TwGLContext.getColor(R.color.rec_text_stroke_color);

        RECORDING_MODE_TEXT_SHADOW = (TwGLContext.getInteger(R.integer.indicator_recordingmode_text_shadow) == 1);
    }

    /**
     * Created without a Looper, so it binds to the Looper of the thread that builds this menu;
     * each RECORDING_TIMER_STEP_MSG runs stepSecond, which posts the next one, keeping the loop
     * going until removeMessages is called.
     */
    private Handler mRecordingProgressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case RECORDING_TIMER_STEP_MSG:
                stepSecond();
                break;
            }
        }
    };

    // Constructor
    public TwGLEasyCameraRecordingMenu(Camera activityContext, int viewId, TwGLViewGroup glParentView,
            MenuResourceDepot menuResourceDepot,
            int zOrder) {
        // The menu group must exist before init runs, because init adds every child to it and then
        // attaches it to mGLParentView.
        super(activityContext, viewId, glParentView, menuResourceDepot, zOrder, false);
        setTouchHandled(true);
        mMenuGroup = new TwGLViewGroup(mActivityContext.getGLContext());
        mMenuGroup.setTag(viewId);
        init();
    }

    // Set up menu
    private void init() {
        TwGLContext twGLContext = mActivityContext.getGLContext();

        // Recording group
        mIndicatorRecGroup = new TwGLViewGroup(twGLContext, INDICATOR_GROUP_POS_X, INDICATOR_GROUP_POS_Y,
                INDICATOR_GROUP_WIDTH,
                INDICATOR_GROUP_HEIGHT);

        // Recording Icon
        mIndicatorRecIcon = new TwGLImage(twGLContext, INDICATOR_REC_ICON_LEFT_MARGIN, INDICATOR_REC_ICON_TOP_MARGIN, R.drawable.cam_icon_recording);

        // Recording REC Text
        mIndicatorRecIconText = new TwGLText(twGLContext, INDICATOR_REC_ICON_LEFT_MARGIN + INDICATOR_REC_ICON_WIDTH + INDICATOR_REC_ICON_SIDE_MARGIN, 0,
                INDICATOR_REC_TEXT_WIDTH, INDICATOR_GROUP_HEIGHT, "REC",
                REC_TIME_TEXT_SIZE,
                TwGLContext.getColor(R.color.recording_rec_text_color), (RECORDING_MODE_TEXT_SHADOW));

        // The numeric align and left-top codes below are passed as the glview API expects; the
        // left-top variants swap the group's width and height in their offsets.
        mIndicatorRecIconText.setAlign(1, 2);
        mIndicatorRecIconText.setStroke(true, RECORDING_TEXT_STROKE_WIDTH,
                REC_ICON_TEXT_STROKE_COLOR);

        // Recording Time
        mIndicatorRecTime = new TwGLText(twGLContext, INDICATOR_REC_WIDTH + INDICATOR_REC_TEXT_MARGIN, 0, INDICATOR_REC_TIME_WIDTH,
                INDICATOR_GROUP_HEIGHT,
                mHMS, REC_TIME_TEXT_SIZE);
        mIndicatorRecTime.setShadowVisibility(RECORDING_MODE_TEXT_SHADOW);
        mIndicatorRecTime.setAlign(1, 2);
        mIndicatorRecTime.setStroke(true, RECORDING_TEXT_STROKE_WIDTH,
                RECORDING_TIME_TEXT_STROKE_COLOR);

        // Add to recording group
        mIndicatorRecGroup.setRotatable(true);
        mIndicatorRecGroup.setAnimation(TwGLUtil.getAlphaOnAnimation());
        mIndicatorRecGroup.setLeftTop(1, INDICATOR_GROUP_POS_X + INDICATOR_GROUP_HEIGHT, INDICATOR_GROUP_POS_Y);
        mIndicatorRecGroup.setLeftTop(2, INDICATOR_GROUP_POS_X + INDICATOR_GROUP_WIDTH, INDICATOR_GROUP_POS_Y
                + INDICATOR_GROUP_HEIGHT);
        mIndicatorRecGroup.setLeftTop(3, INDICATOR_GROUP_POS_X, INDICATOR_GROUP_POS_Y + INDICATOR_GROUP_WIDTH);
        // Indicator children start hidden here and are revealed by onShow.
        mIndicatorRecIcon.setVisibility(4);
        mIndicatorRecIconText.setVisibility(4);
        mIndicatorRecTime.setVisibility(4);
        mIndicatorRecGroup.addView(mIndicatorRecIcon);
        mIndicatorRecGroup.addView(mIndicatorRecIconText);
        mIndicatorRecGroup.addView(mIndicatorRecTime);

        // Add to MenuGroup
        mMenuGroup.addView(mIndicatorRecGroup);

        // Progress bar group
        mProgressBarGroup = new TwGLViewGroup(twGLContext, PROGRESS_GROUP_X, PROGRESS_GROUP_Y, PROGRESS_GROUP_WIDTH,
                PROGRESS_GROUP_HEIGHT);

        // Current Recording Size
        mCurRecSize = new TwGLText(twGLContext, 0, 0, PROGRESS_SIZE_TEXT_WIDTH, PROGRESS_GROUP_HEIGHT, "0K",
                REC_SIZE_TEXT_SIZE, TwGLContext.getColor(R.color.default_white_color),
                (RECORDING_MODE_TEXT_SHADOW));
        mCurRecSize.setAlign(3, 2);
        mCurRecSize.setStroke(true, RECORDING_TEXT_STROKE_WIDTH,
                RECORDING_SIZE_TEXT_STROKE_COLOR);

        // Progress Bar
        mProgressBar = new TwGLProgressBar(twGLContext, PROGRESSBAR_POS_X, (PROGRESS_GROUP_HEIGHT-PROGRESSBAR_HEIGHT) / 2,
                PROGRESSBAR_WIDTH, PROGRESSBAR_HEIGHT, R.drawable.camera_zoom_progress_bg,
                R.drawable.camera_zoom_progress);

        // Maximum Recording Size (for sharing)
        mSharingMaxRecSize = new TwGLText(twGLContext, PROGRESS_MAX_SIZE_POS_X, 0, PROGRESS_SIZE_TEXT_WIDTH,
                PROGRESS_GROUP_HEIGHT, "", REC_SIZE_TEXT_SIZE,
                TwGLContext.getColor(R.color.default_white_color),
                (RECORDING_MODE_TEXT_SHADOW));
        mSharingMaxRecSize.setStroke(true, RECORDING_TEXT_STROKE_WIDTH, RECORDING_SIZE_TEXT_STROKE_COLOR);

        // Both max-size texts share one position; onShow shows at most one of them, depending on
        // MMS or email mode.
        mEmailMaxRecSize = new TwGLText(twGLContext, PROGRESS_MAX_SIZE_POS_X, 0, PROGRESS_SIZE_TEXT_WIDTH, PROGRESS_GROUP_HEIGHT,
                "50M", REC_SIZE_TEXT_SIZE,
                TwGLContext.getColor(R.color.default_white_color),
                (RECORDING_MODE_TEXT_SHADOW));
        mEmailMaxRecSize.setStroke(true, RECORDING_TEXT_STROKE_WIDTH, RECORDING_SIZE_TEXT_STROKE_COLOR);

        // Add to Progress group
        mProgressBarGroup.setRotatable(true);
        mProgressBarGroup.setLeftTop(1, PROGRESS_GROUP_SIDE_MARGIN, (FULL_SCREEN_HEIGHT - PROGRESS_GROUP_WIDTH) / 2);
        mProgressBarGroup.setLeftTop(2, FULL_SCREEN_WIDTH - PROGRESS_GROUP_X, PROGRESS_GROUP_BOTTOM_MARGIN_180
                + PROGRESS_GROUP_HEIGHT);
        mProgressBarGroup.setLeftTop(3, FULL_SCREEN_WIDTH - PROGRESS_GROUP_SIDE_MARGIN, (FULL_SCREEN_HEIGHT - PROGRESS_GROUP_WIDTH)
                / 2 + PROGRESS_GROUP_WIDTH);
        mProgressBarGroup.setVisibility(4);
        // A maximum of 100 matches the whole-percent value computed in updateProgressBarText.
        mProgressBar.setMax(100);
        mSharingMaxRecSize.setAlign(1, 2);
        mEmailMaxRecSize.setAlign(1, 2);
        mProgressBarGroup.addView(mCurRecSize);
        mProgressBarGroup.addView(mProgressBar);
        mProgressBarGroup.addView(mSharingMaxRecSize);
        mProgressBarGroup.addView(mEmailMaxRecSize);

        // Add to progress group
        mMenuGroup.addView(mProgressBarGroup);

        // Remain Recording Time Group
        mRecRemainTimeGroup = new TwGLViewGroup(twGLContext, REMAIN_TIME_GROUP_POS_X, REMAIN_TIME_GROUP_POS_Y,
                REMAIN_TIME_GROUP_WIDTH, REMAIN_TIME_GROUP_HEIGHT);

        // Remain recording time text
        mRecRemainTimeText = new TwGLText(twGLContext, 0, 0, REMAIN_TIME_GROUP_WIDTH, REMAIN_TIME_GROUP_HEIGHT, "0K",
                REC_SIZE_TEXT_SIZE,
                TwGLContext.getColor(R.color.default_white_color),
                (RECORDING_MODE_TEXT_SHADOW));
        mRecRemainTimeText.setStroke(true, RECORDING_TEXT_STROKE_WIDTH,
                RECORDING_TIME_TEXT_STROKE_COLOR);

        // Add to Remain Recording Time group
        mRecRemainTimeGroup.setRotatable(true);
        mRecRemainTimeGroup.setLeftTop(1, FULL_SCREEN_WIDTH - SIDE_MENU_WIDTH, FULL_SCREEN_HEIGHT - REMAIN_TIME_GROUP_WIDTH);
        mRecRemainTimeGroup.setLeftTop(2, SIDE_MENU_WIDTH + REMAIN_TIME_GROUP_WIDTH, FULL_SCREEN_HEIGHT
                - INDICATOR_SIDE_MARGIN);
        mRecRemainTimeGroup.setLeftTop(3, SIDE_MENU_WIDTH, REMAIN_TIME_GROUP_WIDTH);
        mRecRemainTimeGroup.setVisibility(4);
        mRecRemainTimeText.setAlign(3, 2);

        // Add to Remain Recording Time group
        mRecRemainTimeGroup.addView(mRecRemainTimeText);

        // Add to MenuGroup
        mMenuGroup.addView(mRecRemainTimeGroup);

        // Recording Side menu
        mRecordingSideMenu = new TwGLViewGroup(mActivityContext.getGLContext(), RIGHT_SIDE_MENU_POS_X, 0,
                RIGHT_SIDE_MENU_WIDTH, FULL_SCREEN_HEIGHT);

        mStopButton = new TwGLButton(twGLContext, 0, RECORDING_BUTTON_POS_Y,
                R.drawable.easy_camera_btn_camera_bg, R.drawable.easy_camera_btn_camera_bg_press,
                R.drawable.easy_camera_btn_camera_bg_press, 0);
        mStopButton.setMute(true);
        // Clicks on the stop button arrive in this class's onClick.
        mStopButton.setOnClickListener(this);
        mStopButton.setTitle(mActivityContext.getResources().getString(R.string.stop));

        // The stop icon is drawn over the button, kept unrotated, and set to bypass touch, so
        // clicks are handled by mStopButton, which carries the listener.
        mStopButtonImage = new TwGLImage(mActivityContext.getGLContext(), RECORDING_BUTTON_STOP_ICON_LEFT_MARGIN,
                RECORDING_BUTTON_POS_Y + RECORDING_BUTTON_STOP_ICON_TOP_MARGIN,
                R.drawable.easy_camera_btn_stop_icon);
        mStopButtonImage.setRotatable(false);
        mStopButtonImage.setRotateAnimation(false);
        mStopButtonImage.setBypassTouch(true);

        mRecordingSideMenu.addView(mStopButton);
        mRecordingSideMenu.addView(mStopButtonImage);
        mRecordingSideMenu.setVisibility(4);

        mMenuGroup.addView(mRecordingSideMenu);

        // Attaching the group here puts all these views into the parent once, at construction;
        // onShow and onHide only toggle visibility.
        mGLParentView.addView(mMenuGroup);
    }

    /**
     * Detaches the click listener before dropping the button and clears the view group before
     * nulling it, with super.clear last. The handler is nulled too, so stepSecond, stopTimer and
     * pauseTimer must not run after this.
     */
    @Override
    public void clear() {
        if (mStopButton != null) {
            mStopButton.setOnClickListener(null);
            mStopButton = null;
        }
        if (mMenuGroup != null) {
            mMenuGroup.clear();
            mMenuGroup = null;
        }
        mIndicatorRecTime = null;
        mIndicatorRecIcon = null;
        mRecRemainTimeText = null;
        mProgressBar = null;
        mCurRecSize = null;
        mSharingMaxRecSize = null;
        mEmailMaxRecSize = null;
        mIndicatorRecGroup = null;
        mProgressBarGroup = null;
        mRecRemainTimeGroup = null;
        mRecordingProgressHandler = null;
        super.clear();
    }

    /**
     * Hides the base menu and shows the recording controls, where visibility 0 shows and 4 hides,
     * as onShow and onHide use them. The attachment mode picks which size widgets appear, then
     * stop and limit state are reset before super.onShow.
     */
    @Override
    protected void onShow() {

        mActivityContext.hideBaseMenu();
        mMenuGroup.setVisibility(0);
        mRecordingSideMenu.setVisibility(0);

        // for recording indicator
        mIndicatorRecGroup.setVisibility(0);
        mIndicatorRecIcon.setVisibility(0);
        mIndicatorRecIconText.setVisibility(0);
        mIndicatorRecTime.setVisibility(0);

        // MMS attachments show the limit in kilobytes by integer division, so a requested size of
        // 307200 bytes displays "300K".
        if (mActivityContext.getCameraSettings().getAttachMMSMode()) {
            isSharingMode = true;
            isEmailMode = false;
            mSharingMaxRecSize.setText(mActivityContext.getCameraSettings().getRequestedRecordingSize() / 1024 + "K");
            mProgressBar.setVisibility(0);
            mProgressBarGroup.setVisibility(0);
            mCurRecSize.setVisibility(0);
            mSharingMaxRecSize.setVisibility(0);
            mEmailMaxRecSize.setVisibility(4);
        } else if (mActivityContext.getCameraSettings().getAttachEmailMode()) {
            isSharingMode = false;
            isEmailMode = true;
            // Email attachments show the limit in whole megabytes, so 52428800 bytes displays
            // "50M" and 1.5 MB truncates to "1M".
            mEmailMaxRecSize.setText(mActivityContext.getCameraSettings().getRequestedRecordingSize() / (1024 * 1024) + "M");
            mProgressBar.setVisibility(0);
            mProgressBarGroup.setVisibility(0);
            mCurRecSize.setVisibility(0);
            mSharingMaxRecSize.setVisibility(4);
            mEmailMaxRecSize.setVisibility(0);
        } else {
            isSharingMode = false;
            isEmailMode = false;
            mProgressBar.setVisibility(4);
            mProgressBarGroup.setVisibility(4);
            mCurRecSize.setVisibility(4);
            mSharingMaxRecSize.setVisibility(4);
            mEmailMaxRecSize.setVisibility(4);
        }
        mRecRemainTimeGroup.setVisibility(4);
        mRecRemainTimeText.setVisibility(4);
        mStopping = false;

        // Progress from an earlier recording survives only when it is positive and the progress
        // group is shown; otherwise the bar and size text start from zero.
        if (mProgress <= 0 || (mProgressBarGroup.getVisibility() != 0)) {
            mProgressBar.setProgress(0);
            mCurRecSize.setText("0K");
        }
        mRecordingLimitTime = 0;
        super.onShow();
    }

    /**
     * Hides the controls, restores the base menu and calls stopTimer, which removes pending ticks,
     * zeroes the elapsed time and restarts the inactivity timer. It sends no recording command.
     */
    @Override
    protected void onHide() {
        mMenuGroup.setVisibility(4);
        mRecordingSideMenu.setVisibility(4);

        mActivityContext.showBaseMenu();
        stopTimer();

        super.onHide();
    }

    public void onHideMenu() {
        onHide();
    }

    /**
     * Pausing hides the menu through the same path as onHide, so the tick loop ends while the
     * activity is paused.
     */
    @Override
    public void onPause() {
        onHide();
    }

    /**
     * Formats seconds as minutes and seconds with no hour field: 3725 gives 62 minutes and 5
     * seconds, "62:05", and the clamp at MAX_RECORDING_TIME caps output at "1439:59". Each part
     * below 10 gets a leading zero.
     */
    private String hmsConvert(int seconds) {

        int min = 0;
        int sec = 0;

        if (seconds > MAX_RECORDING_TIME) {
            seconds = MAX_RECORDING_TIME;
        }

        min = seconds / 60;
        sec = seconds % 60;

        StringBuilder str = new StringBuilder();

        if (min < 10) {
            str.append(0);
            str.append(min);
        } else {
            str.append(min);
        }
        str.append(":");

        if (sec < 10) {
            str.append(0);
            str.append(sec);
        } else {
            str.append(sec);
        }
        return str.toString();
    }

    // Update timer clock
    public void updateRecordingTime(int second) {
        mRecordingTime = second;

        mHMS = hmsConvert(second);

        if (mRecordingLimitTime > 0 && mRecordingLimitTime <= 60) {
            mIndicatorRecTime.setText(mHMS + " / " + mRecordingLimitTime + " sec");
        } else {
            mIndicatorRecTime.setText(mHMS);
        }

        // update recording ( rec ) icon
        if (mIndicatorRecIcon.getVisibility() == 0) {
            mIndicatorRecIcon.setVisibility(4);
        } else {
            mIndicatorRecIcon.setVisibility(0);
        }
    }

    public int getRecordingTime() {
        return mRecordingTime;
    }

    /**
     * In MMS or email mode the percentage is 100 * size / requested size, so 153600 bytes of a
     * 307200-byte limit gives 50, and reaching the limit triggers doStop. The requested size must
     * be nonzero here, since long division by zero throws ArithmeticException. In other modes only
     * the activity's remaining time is checked, stopping when it falls below 1.
     */
    public void updateProgressBarText(long size) {

        if (isSharingMode || isEmailMode) {
            long mMaxSize = mActivityContext.getCameraSettings().getRequestedRecordingSize();
            mProgress = (int) ((100 * size) / mMaxSize);
            mProgressBar.setProgress(mProgress);
            if (size >= mMaxSize) {
                doStop();
            }
            mCurRecSize.setText(size / 1024 + "K");
        } else {
            if (mActivityContext.getRemainTime() < 1) {
                doStop();
            }
        }
    }

    /**
     * Ignored until at least one second has been recorded and after a stop was already issued. The
     * timer stops first so no further tick fires, then the stop command is sent; stopTimer also
     * zeroes mRecordingTime, so later calls return early.
     */
    public void doStop() {
        if (mRecordingTime < 1 || mStopping == true) {
            return;
        }

        stopTimer();
        mActivityContext.handleRecordingCommand(RECORDING_MENU_STOP);
        mRecordingState = RECORDING_MENU_STOP;

        mStopping = true;
    }

    /**
     * Unlike doStop, this sends the stop command with no check on elapsed time or mStopping.
     */
    public void forceStop() {
        stopTimer();
        mActivityContext.handleRecordingCommand(RECORDING_MENU_STOP);
        mRecordingState = RECORDING_MENU_STOP;
        mStopping = true;
    }

    // Start recording count from 0
    public void startTimer() {
        mActivityContext.stopInactivityTimer();
        mRecordingState = RECORDING_MENU_RESUME;
        mIndicatorRecTime.setText("00:00");
        mRecordingLimitTime = mActivityContext.getRequestedDurationLimit();
        if (mRecordingLimitTime > 0 && mRecordingLimitTime <= 60) {
            mHMS = hmsConvert(0);
            mIndicatorRecTime.setText(mHMS + " / " + mRecordingLimitTime + " sec");
        }
        stepSecond();
    }

    /**
     * Asks the activity to handle the elapsed tick and schedules the next one after 100
     * milliseconds minus the returned drift, so a drift of 10 gives 90 ms; Handler treats a
     * negative delay as zero.
     */
    public void stepSecond() {
        int drift = mActivityContext.handleRecordingTimerElapsed();
        mRecordingProgressHandler.sendEmptyMessageDelayed(RECORDING_TIMER_STEP_MSG, (100 - drift));
    }

    /**
     * Removes the pending tick, resets elapsed time and restarts the inactivity timer; pauseTimer
     * does the same but keeps mRecordingTime.
     */
    public void stopTimer() {
        mRecordingProgressHandler.removeMessages(RECORDING_TIMER_STEP_MSG);
        mRecordingTime = 0;
        mActivityContext.restartInactivityTimer();
    }

    public void pauseTimer() {
        mActivityContext.restartInactivityTimer();
        mRecordingProgressHandler.removeMessages(RECORDING_TIMER_STEP_MSG);
    }

    public int getRecordingState() {
        return mRecordingState;
    }

    public void setRecordingState(int state) {
        mRecordingState = state;
    }

    // MenuBase
    @Override
    public boolean onClick(TwGLView view) {

        boolean handled = true;

        if (view.getTag() == 32) {
            doStop();
        } else if (view.equals(mStopButton)) {

            if (mActivityContext.getCameraSettings().getHelpMode() == 202) {

                if (mActivityContext.mTutorial2.STEP_NUM == 3) {
                    mActivityContext.mTutorial2.setStepHide();
                    mActivityContext.finish();
                }
            }
            doStop();
        } else {
            handled = false;
        }
        return handled;
    }

    // KeyListener
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        boolean handled = true;
        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
        case KeyEvent.KEYCODE_DPAD_CENTER:
        case KeyEvent.KEYCODE_CAMERA:
        case KeyEvent.KEYCODE_ENTER:
        case KeyEvent.KEYCODE_MEDIA_RECORD:
            handled = true;
            break;
        default:
            handled = false;
            break;
        }
        return handled;
    }

    /**
     * Center, camera and enter releases are consumed without stopping. Back stops only if no stop
     * is pending and, in help mode 202, hides the tutorial step and finishes the activity. Media
     * record calls doStop, whose own guards apply.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean handled = true;
        int remainTime;

        switch (keyCode) {
        case KeyEvent.KEYCODE_DPAD_CENTER:
        case KeyEvent.KEYCODE_CAMERA:
        case KeyEvent.KEYCODE_ENTER:
            remainTime = mActivityContext.getRemainTime();
            if (remainTime < 5) {
                // do nothing.
            }
            break;
        case KeyEvent.KEYCODE_BACK:
            if (mStopping != true) {
                doStop();
                if (mActivityContext.getCameraSettings().getHelpMode() == 202) {
                    mActivityContext.mTutorial2.setStepHide();
                    mActivityContext.finish();
                }
            }
            break;
        case KeyEvent.KEYCODE_MEDIA_RECORD:
            doStop();
            break;
        default:
            handled = false;
            break;
        }
        return handled;
    }

}
