package com.sec.android.app.camera.shootingmode;

import android.animation.ValueAnimator;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.util.SparseArray;
import android.view.animation.AnimationSet;
import android.widget.Toast;

import com.samsung.android.camera.core.SemCamera;
import com.samsung.android.glview.GLButton;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLImage;
import com.samsung.android.glview.GLText;
import com.samsung.android.glview.GLView;
import com.samsung.android.glview.GLViewGroup;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.feature.Feature;
import com.sec.android.app.camera.interfaces.AeAfManager;
import com.sec.android.app.camera.interfaces.BaseMenuController;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.Engine;
import com.sec.android.app.camera.interfaces.MenuBase;
import com.sec.android.app.camera.interfaces.MenuManager;
import com.sec.android.app.camera.interfaces.RecordingMode;
import com.sec.android.app.camera.interfaces.ShootingMode;
import com.sec.android.app.camera.menu.ModeListMenu;
import com.sec.android.app.camera.menu.ProColorTuneList;
import com.sec.android.app.camera.menu.ProColorTuneSettingMenu;
import com.sec.android.app.camera.menu.DralaTia;
import com.sec.android.app.camera.menu.TimerCountingMenu;
import com.sec.android.app.camera.menu.ZoomSliderMenu;
import com.sec.android.app.camera.resourcedata.MenuResourceBase;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.widget.gl.ProItem;
import com.sec.android.app.camera.widget.gl.RecordingTimerIndicator;

public class Pro implements ShootingMode, RecordingMode, RecordingController.EventListener,
        GLView.OrientationChangeListener, GLView.ClickListener, GLView.KeyListener,
        SemCamera.CameraSensorDataListener, CameraSettings.CameraSettingChangedListener,
        DralaTia.DralaTiaValueSelectListener, DralaTia.DralaTiaManualFocusAssistListener,
        ProColorTuneSettingMenu.ColorTuneSettingListSelectListener,
        ProColorTuneSettingMenu.ColorTuneSettingMenuBarListener,
        ProColorTuneSettingMenu.ColorTuneSettingSliderBarListener,
        MenuBase.OnHideListener, MenuBase.OnShowListener, ProItem.ProItemClickListener, DralaTia.DralaTiaHideListener,
        DralaTia.DralaTiaLoggingListener, ProColorTuneList.ProColorTuneListSelectListener,
        Engine.EffectProcessorListener, Engine.BurstCaptureEventListener, Engine.EngineStateListener,
        Engine.ImageStoringListener, Engine.DBUpdateListener, Engine.ImageContentsLoggingListener,
        Engine.VideoContentsLoggingListener, AeAfManager.AutoFocusListener,
        TimerCountingMenu.TimerCancelListener, Engine.FaceDetectionListener,
        ZoomSliderMenu.ZoomValueMenuSelectListener, GLView.TouchListener {
    protected static final String TAG = "Pro";

    /**
     * Manual is 0 and auto is 1. Compare against these constants rather than relying on their
     * numeric order.
     */
    private static final int AUTO_MODE = 1;
    private static final int MANUAL_MODE = 0;

    private static final int MANUAL_FOCUS_ZOOM_STEP = 540;

    /**
     * These strings are stored setting keys. Changing one means values saved under the old key are
     * no longer found.
     */
    private static final String KEY_PRO_PREVIOUS_FLASH_VALUE_AUTO = "pref_pro_previous_flash_value_auto_key";
    private static final String KEY_PRO_ISO_STATE = "pref_pro_iso_state_key";

    private static final int PRO_ITEM_ID_EV = 0;
    private static final int PRO_ITEM_ID_WB = 1;
    private static final int PRO_ITEM_ID_MF = 2;
    private static final int PRO_ITEM_ID_COLORTUNE = 3;
    private static final int PRO_ITEM_ID_SHUTTERSPEED = 4;
    private static final int PRO_ITEM_ID_ISO = 5;
    private static final int PRO_SUB_ITEM_APERTURE = 7;
    /**
     * Counts the item ids 0 to 5. The aperture sub item id 7 lies outside that range, so it must
     * not index anything sized by PRO_ITEM_NUM.
     */
    private static final int PRO_ITEM_NUM = 6;

    private static final int COLOR_TUNE_TEMPERATURE = 0;
    private static final int COLOR_TUNE_TINT = 1;
    private static final int COLOR_TUNE_CONTRAST = 2;
    private static final int COLOR_TUNE_SATURATION = 3;
    private static final int COLOR_TUNE_HIGHLIGHT = 4;
    private static final int COLOR_TUNE_SHADOW = 5;
    private static final int COLOR_TUNE_ITEM_NUM = 7;

    /**
     * The four colour tune change states are 0 to 3.
     */
    private static final int COLOR_TUNE_CHANGE_STATE_INIT = 0;
    private static final int COLOR_TUNE_CHANGE_STATE_LOADED = 1;
    private static final int COLOR_TUNE_CHANGE_STATE_UPDATED = 2;
    private static final int COLOR_TUNE_CHANGE_STATE_DEFAULT = 3;

    private static final int ONE_HAND_ZOOM_MOVE_MSG = 1;

    /**
     * The delay is given in milliseconds, so 1000 is one second.
     */
    private static final int LONG_EV_SHOT_DELAY_MSEC = 1000;
    private static final int SHUTTER_PROGRESS_STEP = 12;
    private static final int MAX_PRO_RECORDING_SHUTTER_SPEED = 21;

    /**
     * These offsets are read from resources once per instance, not fixed in code.
     */
    private final int SHUTTER_SPEED_VALUE_OFFSET = GLContext.getInteger(R.integer.proslidemenu_shutter_speed_value_offset);
    private final int ISO_VALUE_OFFSET = GLContext.getInteger(R.integer.proslidemenu_iso_value_offset);

    private ShutterProgressThread mShutterProgressThread = null;

    /**
     * Runs runShutterProgress with the given sleep time on its own thread, at maximum priority.
     * The sleep time can be changed after construction through setSleepTimeMillis.
     */
    protected class ShutterProgressThread extends Thread {

        private long mSleepTimeMillis = 0;
        private boolean mIsStop = false;

        public ShutterProgressThread(long sleepTimeMillis) {
            super("ShutterProgressThread");
            this.setPriority(Thread.MAX_PRIORITY);
            mSleepTimeMillis = sleepTimeMillis;
        }

        @Override
        public void run() {
            // The thread is created with a name only and no Runnable target, so Thread.run does
            // nothing here and all the work is in runShutterProgress.
            super.run();
            runShutterProgress(mSleepTimeMillis);
        }

        private long getSleepTimeMillis() {
            return mSleepTimeMillis;
        }

        private void setSleepTimeMillis(long sleepTimeMillis) {
            mSleepTimeMillis = sleepTimeMillis;
        }

        private boolean isStopping() {
            return mIsStop;
        }

        /**
         * The stop flag is set before the interrupt. When the interrupt wakes the worker from a
         * sleep, isStopping already reports true.
         */
        private void stopThread() {
            Log.i(TAG, "stopThread");
            mIsStop = true;
            this.interrupt();
        }
    }

    /**
     * Kept parallel to DEFAULT_CAMERA_COLOR_TUNE_VALUE: entry i here is the key for the default
     * string at index i there. Both arrays hold eight entries, so add, remove or reorder them
     * together.
     */
    private static final String[] KEY_CAMERA_COLOR_TUNE_VALUE = {
            "pref_camera_color_tune_none", //None
            "pref_camera_color_tune_breeze", //Breeze
            "pref_camera_color_tune_vivid", //Vivid
            "pref_camera_color_tune_nostalgia", //Nostalgia
            "pref_camera_color_tune_soft", //Soft
            "pref_camera_color_tune_serene", //Serene
            "pref_camera_color_tune_custom_1", //Custom 1
            "pref_camera_color_tune_custom_2", //Custom 2
    };

    /**
     * Each default is six comma-separated integers. Index i pairs with
     * KEY_CAMERA_COLOR_TUNE_VALUE[i].
     */
    private static final String[] DEFAULT_CAMERA_COLOR_TUNE_VALUE = {
            "0,0,0,0,0,0", //None
            "20,10,10,40,50,-60", //Breeze
            "30,0,20,50,20,0", //Vivid
            "40,60,-40,-100,-30,0", //Nostalgia
            "20,40,-60,-20,40,0", //Soft
            "0,-30,30,30,-10,-10", //Serene
            "0,0,0,0,0,0", //Custom1
            "0,0,0,0,0,0" //Custom2
    };

    private static final int COLOR_TUNE_PRESET_DIVIDE_FACTOR = GLContext.getInteger(R.integer.pro_colortune_preset_divide_factor);
    private static final int COLOR_TUNE_TONE_DIVIDE_FACTOR = GLContext.getInteger(R.integer.pro_colortune_tone_divide_factor);
    /**
     * The largest preset offset is the divide factor times the preset slider offset. For example,
     * a factor of 10 and an offset of 10 give 100.
     */
    private static final int COLOR_TUNE_PRESET_MAX_OFFSET_VALUE =
            GLContext.getInteger(R.integer.pro_colortune_preset_divide_factor) *
            GLContext.getInteger(R.integer.colortunemenu_preset_slide_pre_value_offset);
    /**
     * The largest tone offset is the tone slider offset times the tone divide factor. The two
     * inputs are multiplied in the opposite order to the preset line above.
     */
    private static final int COLOR_TUNE_TONE_MAX_OFFSET_VALUE =
            GLContext.getInteger(R.integer.colortunemenu_tone_slide_value_offset) *
            GLContext.getInteger(R.integer.pro_colortune_tone_divide_factor);
    private static final int ISO_VALUE_COUNT = GLContext.getInteger(R.integer.proslidemenu_iso_expand_num_of_step);

    private final int SCREEN_WIDTH = GLContext.getScreenWidthPixelsExceptNavigation();
    private final int SCREEN_HEIGHT = GLContext.getScreenHeightPixels();
    private final int PRO_ITEM_WIDTH = (int) GLContext.getDimension(R.dimen.pro_item_width);
    private final int PRO_ITEM_LEFT_MARGIN = (int) GLContext.getDimension(R.dimen.pro_item_left_margin);
    private final int PRO_ITEM_RIGHT_MARGIN = (int) GLContext.getDimension(R.dimen.pro_item_right_margin);
    private final int PRO_ITEM_TOP_MARGIN = (int) GLContext.getDimension(R.dimen.pro_item_top_margin);
    /**
     * Right-aligns the item column. For example, a screen width of 1080, a right margin of 20 and
     * an item width of 120 give x = 940.
     */
    private final int PRO_ITEM_GROUP_POS_X = SCREEN_WIDTH - PRO_ITEM_RIGHT_MARGIN - PRO_ITEM_WIDTH;
    private final int PRO_ITEM_TEXT_COLOR = GLContext.getColor(R.color.mode_item_title_color);
    private final int PRO_ITEM_TEXT_EV_LIMIT_COLOR = GLContext.getColor(R.color.pro_ev_limit_color);
    private final int PRO_VIEW_GROUP_SHOW_ANIMATION_DURATION = GLContext.getInteger(R.integer.animation_duration_pro_view_group_show);

    /**
     * Slider menus take half the screen width.
     */
    private final float PRO_SLIDER_MENU_WIDTH = SCREEN_WIDTH / 2f;
    private final float PRO_ITEM_LEFT_OFFSET = Feature.SUPPORT_MANUAL_APERTURE ?
            GLContext.getDimension(R.dimen.pro_item_left_offset) : 0f;

    private final int COLORTUNE_LIST_ITEM_WIDTH = (int) GLContext.getDimension(R.dimen.colortunemenu_list_item_width);
    private final float COLORTUNE_LIST_RIGHT_MARGIN = GLContext.getDimension(R.dimen.pro_colortune_list_right_margin);
    /**
     * The colour tune list sits left of the item column, and the edit button below sits left of
     * the list. Each one's x is derived from the one to its right, so changing a width or margin
     * shifts everything further left.
     */
    private final float COLORTUNE_LIST_POS_X = PRO_ITEM_GROUP_POS_X - COLORTUNE_LIST_RIGHT_MARGIN - COLORTUNE_LIST_ITEM_WIDTH;
    private final int COLOR_TUNE_EDIT_BUTTON_WIDTH = (int) GLContext.getDimension(R.dimen.colortunemenu_edit_button_width);
    private final float COLOR_TUNE_EDIT_BUTTON_RIGHT_MARGIN = GLContext.getDimension(R.dimen.colortunemenu_edit_button_right_margin);
    private final float COLOR_TUNE_EDIT_BUTTON_POS_X = COLORTUNE_LIST_POS_X - COLOR_TUNE_EDIT_BUTTON_RIGHT_MARGIN
            - COLOR_TUNE_EDIT_BUTTON_WIDTH;
    private final float COLOR_TUNE_EDIT_BUTTON_POS_Y = GLContext.getDimension(R.dimen.colortunemenu_edit_button_top_margin);

    private final int LONG_EV_SHOT_PROGRESS_TEXT_COLOR = GLContext.getColor(R.color.pro_long_ev_shot_progress_text_color);
    private final int LONG_EV_SHOT_PROGRESS_TITLE_HEIGHT = (int) GLContext.getDimension(R.dimen.pro_long_ev_shot_progress_title_height);
    private final float LONG_EV_SHOT_PROGRESS_GROUP_WIDTH = (int) GLContext.getDimension(R.dimen.pro_long_ev_shot_progress_group_height);
    /**
     * Horizontally centres the progress group on the screen.
     */
    private final float LONG_EV_SHOT_PROGRESS_GROUP_POS_X = (SCREEN_WIDTH - LONG_EV_SHOT_PROGRESS_GROUP_WIDTH) / 2f;
    private final float LONG_EV_SHOT_PROGRESS_TEXT_TOP_MARGIN = GLContext.getDimension(R.dimen.pro_long_ev_shot_progress_text_top_margin);
    private final float LONG_EV_SHOT_PROGRESS_TEXT_SIZE = GLContext.getDimension(R.dimen.capture_help_text_size);
    /**
     * Vertically centres three title-height lines plus the text top margin within the group. For
     * example, a group of 600, a title height of 50 and a margin of 30 give (600 - 180) / 2 = 210.
     */
    private final float LONG_EV_SHOT_PROGRESS_TITLE_POS_Y = (LONG_EV_SHOT_PROGRESS_GROUP_WIDTH
            - (LONG_EV_SHOT_PROGRESS_TITLE_HEIGHT * 3 + LONG_EV_SHOT_PROGRESS_TEXT_TOP_MARGIN)) / 2f;
    private final float LONG_EV_SHOT_PROGRESS_TEXT_LINE_SPACING = GLContext.getDimension(R.dimen.default_text_line_spacing);

    private final float PRO_RECORDING_RIGHT_MARGIN = GLContext.getDimension(R.dimen.pro_recording_item_right_margin);
    /**
     * The recording layout also leaves room for the base menu group on the right.
     */
    private final float PRO_RECORDING_ITEM_POS_X = SCREEN_WIDTH - GLContext.getDimension(R.dimen.basemenu_group_width)
            - PRO_RECORDING_RIGHT_MARGIN - PRO_ITEM_WIDTH;
    /**
     * This is the x shift that moves the items from the shooting position to the recording
     * position. It is negative whenever the recording x lies left of the shooting x.
     */
    private final float PRO_RECORDING_ITEM_OFFSET = PRO_RECORDING_ITEM_POS_X - PRO_ITEM_GROUP_POS_X;

    private final float RECORDING_PAUSE_BUTTON_WIDTH = GLContext.getDimension(R.dimen.recording_pause_button_width);
    private final float SNAPSHOT_BUTTON_WIDTH = GLContext.getDimension(R.dimen.recording_snapshot_button_width);
    private final int RECORDING_SNAPSHOT_MARGIN_Y = (int) GLContext.getDimension(R.dimen.recording_snapshot_margin_y);
    private final int CAF_BUTTON_DIAMETER = (int) GLContext.getDimension(R.dimen.recording_cafbutton_diameter);
    /**
     * Centres the CAF button horizontally in its background and vertically on the screen.
     */
    private final int CAF_BUTTON_POS_X = (int) ((GLContext.getDimension(R.dimen.recording_cafbutton_background_width)
            - CAF_BUTTON_DIAMETER) / 2f);
    private final int CAF_BUTTON_POS_Y = (int) ((SCREEN_HEIGHT - CAF_BUTTON_DIAMETER) / 2f);
    private final int ONE_HAND_ZOOM_SHORT_GUIDE_WIDTH = (int) GLContext.getDimension(R.dimen.sidemenu_one_hand_short_guide_width);
    private final int ONE_HAND_ZOOM_SHORT_GUIDE_HEIGHT = (int) GLContext.getDimension(R.dimen.sidemenu_one_hand_short_guide_height);
    private final int ONE_HAND_ZOOM_LONG_GUIDE_WIDTH = (int) GLContext.getDimension(R.dimen.sidemenu_one_hand_long_guide_width);
    private final int ONE_HAND_ZOOM_LONG_GUIDE_HEIGHT = (int) GLContext.getDimension(R.dimen.sidemenu_one_hand_long_guide_height);
    private final int ONE_HAND_ZOOM_LONG_GUIDE_DOT_SIZE = (int) GLContext.getDimension(R.dimen.sidemenu_one_hand_long_guide_dot_size);
    private final int ONE_HAND_ZOOM_LONG_GUIDE_DOT_PADDING = (int) GLContext.getDimension(R.dimen.sidemenu_one_hand_long_guide_dot_padding);
    private final int ONE_HAND_ZOOM_SIDE_IMAGE_WIDTH = (int) GLContext.getDimension(R.dimen.sidemenu_one_hand_zoom_side_image_width);
    private final int ONE_HAND_ZOOM_SIDE_IMAGE_PADDING = (int) GLContext.getDimension(R.dimen.sidemenu_one_hand_zoom_side_image_padding);
    /**
     * The long guide runs vertically, so its width is measured along the screen height. The plus
     * image sits above the guide and the minus image below it, each one padding away. For example,
     * a height of 1920 and a guide width of 800 put the guide at 560 to 1360, so plus y = 560 -
     * padding - image width and minus y = 1360 + padding.
     */
    private final int ONE_HAND_ZOOM_PLUS_POS_Y = (SCREEN_HEIGHT - ONE_HAND_ZOOM_LONG_GUIDE_WIDTH) / 2
            - ONE_HAND_ZOOM_SIDE_IMAGE_PADDING - ONE_HAND_ZOOM_SIDE_IMAGE_WIDTH;
    private final int ONE_HAND_ZOOM_MINUS_POS_Y = (SCREEN_HEIGHT + ONE_HAND_ZOOM_LONG_GUIDE_WIDTH) / 2
            + ONE_HAND_ZOOM_SIDE_IMAGE_PADDING;
    private final int ONE_HAND_ZOOM_THRESH_HOLD = (int) GLContext.getDimension(R.dimen.sidemenu_shutter_move_thresh_hold);

    /**
     * With a software navigation bar, the base menu dimension is used directly. Otherwise the
     * width is the shutter button width plus the bottom margin used without soft keys.
     */
    private final float BASEMENU_GROUP_WIDTH = Util.isSoftwareNavigationBar() ?
            GLContext.getDimension(R.dimen.basemenu_group_width) :
            GLContext.getDimension(R.dimen.sidemenu_shutter_button_width)
                    + GLContext.getDimension(R.dimen.basemenu_group_bottom_margin_no_softwarekey);
    private final float SHUTTER_BUTTON_WIDTH = GLContext.getDimension(R.dimen.sidemenu_shutter_button_width);
    /**
     * The shutter can slide this far on either side of centre. For example, a slide area of 400
     * and a shutter width of 200 allow 100.
     */
    private final float ONE_HAND_ZOOM_MAX_TRANSLATION_VALUE =
            (GLContext.getDimension(R.dimen.sidemenu_one_hand_zoom_slide_area) - SHUTTER_BUTTON_WIDTH) / 2f;
    /**
     * Vertically centres the shutter button.
     */
    private final float SHUTTER_BUTTON_POS_Y = (SCREEN_HEIGHT - SHUTTER_BUTTON_WIDTH) / 2f;
    private final float BASEMENU_NAVIGATOR_DELTA = GLContext.getDimension(R.dimen.basemenu_navigator_delta);
    private final float BASEMENU_GROUP_ICON_OUTSIDE_GAP = GLContext.getDimension(R.dimen.basemenu_group_icon_outside_gap);

    private MenuResourceBase mResource;
    private MenuResourceBase mColorTuneResource;

    private AeAfManager mAeAfManager = null;
    private MenuManager mMenuManager = null;
    private BaseMenuController mBaseMenuController = null;

    private ModeListMenu mModeListMenu = null;
    private TimerCountingMenu mTimerMenu = null;
    private ZoomSliderMenu mZoomSliderMenu = null;

    private ProItem mSelectedButton = null;

    private DralaTia mExposureValueSlider = null;
    private DralaTia mRecordingShutterSpeedSlider = null;
    private DralaTia mShutterSpeedSlider = null;
    private DralaTia mWBSlider = null;
    private DralaTia mISOSlider = null;
    private DralaTia mManualFocusSlider = null;

    private DralaTia mSelectedSlider = null;

    private ProColorTuneList mColorTuneList = null;
    private ProColorTuneSettingMenu mColorTuneSettingMenu = null;

    private GLViewGroup mProViewGroup = null;
    private GLViewGroup mProButtonGroup = null;

    private ProItem mExposureValueButton = null;
    private ProItem mShutterSpeedButton = null;
    private ProItem mISOButton = null;
    private ProItem mWhiteBalanceButton = null;
    private ProItem mManualFocusButton = null;
    private ProItem mColorTuneButton = null;

    private GLText mLongEvShotProgressTitle = null;
    private GLText mLongEvShotProgressHelpText = null;
    private GLViewGroup mLongEvShotProgressGroup = null;

    // for Recording
    private RecordingTimerIndicator mRecordingTimerIndicator;
    private GLButton mSnapShotButton = null;
    private GLButton mPauseButton = null;
    private GLButton mResumeButton = null;
    private GLButton mCAFButton = null;
    private GLImage mOneHandZoomShortGuide = null;
    private GLImage mOneHandZoomPlus = null;
    private GLImage mOneHandZoomMinus = null;
    private GLViewGroup mOneHandZoomLongGuide = null;
    private GLButton mStopButton = null;

    private boolean mIsSavedPreviousShutterSpeed = false;
    private int mSavedShutterSpeed = 0;
    /**
     * Starts at 1 until a nearest ISO is recorded.
     */
    private int mLastNearestISO = 1;

    private GLButton mColorTuneEditButton = null;

    private SparseArray<ProColorTune> mColorTuneArray = null;
    private int mOldDetectedFaceCount = 0;

    // for Recording
    private ValueAnimator mStopButtonBounceAnimator;
    private AnimationSet mHideStopButtonAnimationSet,
            mOneHandZoomMinusHideAnimationSet, mOneHandZoomMinusShowAnimationSet,
            mOneHandZoomPlusHideAnimationSet, mOneHandZoomPlusShowAnimationSet,
            mThumbnailHideAnimationSet, mShowLeftButtonAnimationSet, mShowSnapshotAnimationSet;

    private int mEVState = 0;
    private Toast mLongEvShotWaitToast = null;
    private boolean mSingleCapturing = false;
    private boolean mIsRecordingStopping = false;
    private boolean mIsBurstCapturing = false;

    private boolean mIsManualFocusAssistProcessing = false;

    private CameraContext mCameraContext = null;
    private CameraSettings mCameraSettings = null;
    private Engine mEngine = null;
    private RecordingController mRecordingController = null;

    private AnimationSet proViewGroupShowAnimationSet;

    private boolean mNeedToShowRatioFullToast = false;

    private Handler mOneHandZoomAnimationHandler = null;
    private boolean mIsOneHandZoomShowing = false;
    private boolean mIsTouchDown = false;
    private float mTouchDownY = 0f;

    /**
     * The handler thread and mOneHandZoomAnimationHandler are held together here.
     */
    private HandlerThread mOneHandZoomAnimationHandlerThread = null;
}
