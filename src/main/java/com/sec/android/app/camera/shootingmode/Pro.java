/*
 * Runs the camera's manual (Pro) shooting mode. It builds a column of six setting buttons with
 * their sliders, a color tune list with an edit menu, long-exposure progress text and recording
 * controls, then reacts to engine, menu, key and touch callbacks. onCreateView builds the views,
 * onActivate wires the listeners and calls initPro, onChangeShootingModeParameters turns the
 * stored settings into camera parameters, and onInactivate undoes the wiring and calls clearPro.
 * Slider and list picks write to CameraSettings and refresh the button labels, while color tune
 * values live in ProColorTune objects kept in mColorTuneArray and are saved to shared preferences.
 * Recording state is read from and written to the shared RecordingController, and a handler thread
 * repeats zoom steps while the stop button is dragged.
 */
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
import com.sec.android.app.camera.engine.interfaces.AeAfManager;
import com.sec.android.app.camera.interfaces.BaseMenuController;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.engine.interfaces.Engine;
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
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import com.samsung.android.util.SemLog;
import com.sec.android.app.camera.provider.CameraLocalBroadcastManager;
import com.sec.android.app.camera.shootingmode.util.MediaRecorderProfile;
import com.sec.android.app.camera.util.CameraResolution;
import com.sec.android.app.camera.util.SharedPreferencesHelper;
import com.sec.android.app.camera.util.StorageUtils;
import com.sec.android.app.camera.widget.CameraToast;
import com.sec.android.app.camera.logging.SamsungAnalyticsLogIdMap;
import com.sec.android.app.camera.logging.SamsungAnalyticsLogUtil;
import com.sec.android.app.camera.util.CameraParameters;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import com.sec.android.app.camera.resourcedata.ColorTuneResourceData;
import com.sec.android.app.camera.resourcedata.MenuResourceBundle;
import com.sec.android.app.camera.resourcedata.ProModeResourceData;
import com.sec.android.app.camera.util.AnimationUtil;
import com.sec.android.app.camera.util.interpolator.QuintEaseOut;
import android.content.ContentValues;
import android.graphics.Rect;
import android.view.KeyEvent;
import com.samsung.android.media.SemExtendedFormat;
import com.sec.android.app.camera.command.CmdIdStringMapper;
import com.sec.android.app.camera.command.CommandIdMap;
import com.sec.android.app.camera.util.ContextProviderUtils;
import com.sec.android.app.camera.util.ImageUtils;
import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Locale;
import android.os.Message;
import com.samsung.android.view.animation.ElasticCustom;
import android.view.View;
import com.sec.android.app.camera.util.interpolator.SineInOut33;

/**
 * Implements a long list of listener interfaces so that the engine, menus, sliders and views can
 * all call back into one object. Views exist only after onCreateView, and engine objects only
 * after onActivate. Most callbacks use both, so the host must call onCreateView and then
 * onActivate before the others.
 */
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
    /**
     * Log tag; the methods below pass the literal "Pro" instead of this field.
     */
    protected static final String TAG = "Pro";

    private static final int AUTO_MODE = 1;
    private static final int MANUAL_MODE = 0;

    /**
     * Equals the literal 540 that onManualFocusAssistStarted raises the zoom to when focus peaking
     * is not supported.
     */
    private static final int MANUAL_FOCUS_ZOOM_STEP = 540;

    /**
     * Preference keys; isPreviousFlashValueAuto, getISOState and their setters use the same
     * strings as literals.
     */
    private static final String KEY_PRO_PREVIOUS_FLASH_VALUE_AUTO = "pref_pro_previous_flash_value_auto_key";
    private static final String KEY_PRO_ISO_STATE = "pref_pro_iso_state_key";

    /**
     * Item codes used by mResource.getItem and getButtonText. onCreateView stacks the buttons by
     * slot in this order from top to bottom: EV, white balance, focus, color tune, shutter, ISO.
     * Code 7 only selects the aperture suffix text in getButtonText.
     */
    private static final int PRO_ITEM_ID_EV = 0;
    private static final int PRO_ITEM_ID_WB = 1;
    private static final int PRO_ITEM_ID_MF = 2;
    private static final int PRO_ITEM_ID_COLORTUNE = 3;
    private static final int PRO_ITEM_ID_SHUTTERSPEED = 4;
    private static final int PRO_ITEM_ID_ISO = 5;
    private static final int PRO_SUB_ITEM_APERTURE = 7;
    private static final int PRO_ITEM_NUM = 6;

    /**
     * Slider indexes that ProColorTune.setColortuneValue switches on; the color tune menu
     * callbacks pass these numbers as literals.
     */
    private static final int COLOR_TUNE_TEMPERATURE = 0;
    private static final int COLOR_TUNE_TINT = 1;
    private static final int COLOR_TUNE_CONTRAST = 2;
    private static final int COLOR_TUNE_SATURATION = 3;
    private static final int COLOR_TUNE_HIGHLIGHT = 4;
    private static final int COLOR_TUNE_SHADOW = 5;
    private static final int COLOR_TUNE_ITEM_NUM = 7;

    /**
     * These match the mState values that ProColorTune.updateState produces and that
     * updateColorTuneMenuBarButtonDim reads.
     */
    private static final int COLOR_TUNE_CHANGE_STATE_INIT = 0;
    private static final int COLOR_TUNE_CHANGE_STATE_LOADED = 1;
    private static final int COLOR_TUNE_CHANGE_STATE_UPDATED = 2;
    private static final int COLOR_TUNE_CHANGE_STATE_DEFAULT = 3;

    /**
     * Message code that the one-hand zoom handler repeats; handleStopButtonTouchEvent and the
     * handler use the literal 1.
     */
    private static final int ONE_HAND_ZOOM_MOVE_MSG = 1;

    private static final int LONG_EV_SHOT_DELAY_MSEC = 1000;
    private static final int SHUTTER_PROGRESS_STEP = 12;
    /**
     * Highest shutter index allowed while recording. startRecording and
     * onChangeShootingModeParameters use the literal 21 to cap the stored index.
     */
    private static final int MAX_PRO_RECORDING_SHUTTER_SPEED = 21;

    /**
     * Subtracted from a shutter or ISO index to get a position in the shutter_time_value or
     * iso_value string arrays. getButtonText and onCameraSensorData do this subtraction.
     */
    private final int SHUTTER_SPEED_VALUE_OFFSET = GLContext.getInteger(R.integer.proslidemenu_shutter_speed_value_offset);
    private final int ISO_VALUE_OFFSET = GLContext.getInteger(R.integer.proslidemenu_iso_value_offset);

    /**
     * Progress thread for a long-exposure shot. startLongEVShotShutterProgress creates it and
     * stopLongEVShotShutterProgress stops it and sets it back to null.
     */
    private ShutterProgressThread mShutterProgressThread = null;

    /**
     * Worker thread that steps the shutter progress wheel during a long exposure by calling the
     * outer runShutterProgress. It sleeps between steps and checks mIsStop so it can stop early.
     */
    protected class ShutterProgressThread extends Thread {

        private long mSleepTimeMillis = 0;
        private boolean mIsStop = false;

        /**
         * sleepTimeMillis is the pause between progress steps, that is, the whole exposure time
         * split into 12 parts. The thread runs at the highest Java thread priority.
         */
        public ShutterProgressThread(long sleepTimeMillis) {
            super("ShutterProgressThread");
            this.setPriority(Thread.MAX_PRIORITY);
            mSleepTimeMillis = sleepTimeMillis;
        }

        @Override
        public void run() {
            // The thread is built with a name and no Runnable, so super.run() does nothing; all
            // the work happens in runShutterProgress.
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
         * Sets the stop flag, which runShutterProgress checks at every step, and interrupts the
         * thread so a pending Thread.sleep ends at once and the loop returns.
         */
        private void stopThread() {
            Log.i(TAG, "stopThread");
            mIsStop = true;
            this.interrupt();
        }
    }

    /**
     * Indexed by color tune type 0 to 7. ProColorTune stores each tune's six values under the key
     * at its own index.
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
     * Defaults per color tune type, in the same order as the keys. Each string holds six
     * comma-separated integers for temperature, tint, contrast, saturation, highlight and shadow,
     * which the ProColorTune constructor parses. It also serves as the fallback when nothing is
     * saved yet.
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

    /**
     * Scale between a slider step and a stored color tune value. Preset types (0 to 5) use the
     * preset factor and custom types (6 and 7) use the tone factor; see
     * ProColorTune.getColorTuneDivideFactor.
     */
    private static final int COLOR_TUNE_PRESET_DIVIDE_FACTOR = GLContext.getInteger(R.integer.pro_colortune_preset_divide_factor);
    private static final int COLOR_TUNE_TONE_DIVIDE_FACTOR = GLContext.getInteger(R.integer.pro_colortune_tone_divide_factor);
    /**
     * Largest distance a saved value may lie from its default before
     * getColorTuneValueFromPreference clamps it. It is the divide factor times the slider's own
     * step range; for example, a factor of 10 and a range of 5 allow default plus or minus 50.
     */
    private static final int COLOR_TUNE_PRESET_MAX_OFFSET_VALUE =
            GLContext.getInteger(R.integer.pro_colortune_preset_divide_factor) *
            GLContext.getInteger(R.integer.colortunemenu_preset_slide_pre_value_offset);
    private static final int COLOR_TUNE_TONE_MAX_OFFSET_VALUE =
            GLContext.getInteger(R.integer.colortunemenu_tone_slide_value_offset) *
            GLContext.getInteger(R.integer.pro_colortune_tone_divide_factor);
    /**
     * Upper bound (exclusive) of the ISO indexes that findNearestISO scans, starting at 1.
     */
    private static final int ISO_VALUE_COUNT = GLContext.getInteger(R.integer.proslidemenu_iso_expand_num_of_step);

    private final int SCREEN_WIDTH = GLContext.getScreenWidthPixelsExceptNavigation();
    private final int SCREEN_HEIGHT = GLContext.getScreenHeightPixels();
    private final int PRO_ITEM_WIDTH = (int) GLContext.getDimension(R.dimen.pro_item_width);
    private final int PRO_ITEM_LEFT_MARGIN = (int) GLContext.getDimension(R.dimen.pro_item_left_margin);
    private final int PRO_ITEM_RIGHT_MARGIN = (int) GLContext.getDimension(R.dimen.pro_item_right_margin);
    private final int PRO_ITEM_TOP_MARGIN = (int) GLContext.getDimension(R.dimen.pro_item_top_margin);
    /**
     * Left edge of the right-aligned button column. For example, a 2000 px screen with a 40 px
     * right margin and 150 px items gives 1810.
     */
    private final int PRO_ITEM_GROUP_POS_X = SCREEN_WIDTH - PRO_ITEM_RIGHT_MARGIN - PRO_ITEM_WIDTH;
    private final int PRO_ITEM_TEXT_COLOR = GLContext.getColor(R.color.mode_item_title_color);
    private final int PRO_ITEM_TEXT_EV_LIMIT_COLOR = GLContext.getColor(R.color.pro_ev_limit_color);
    private final int PRO_VIEW_GROUP_SHOW_ANIMATION_DURATION = GLContext.getInteger(R.integer.animation_duration_pro_view_group_show);

    /**
     * Every slider takes half the screen width and sits to the left of its button.
     */
    private final float PRO_SLIDER_MENU_WIDTH = SCREEN_WIDTH / 2f;
    /**
     * Extra shift of the button column to make room for the aperture text; it is zero when manual
     * aperture is not supported.
     */
    private final float PRO_ITEM_LEFT_OFFSET = Feature.SUPPORT_MANUAL_APERTURE ?
            GLContext.getDimension(R.dimen.pro_item_left_offset) : 0f;

    private final int COLORTUNE_LIST_ITEM_WIDTH = (int) GLContext.getDimension(R.dimen.colortunemenu_list_item_width);
    private final float COLORTUNE_LIST_RIGHT_MARGIN = GLContext.getDimension(R.dimen.pro_colortune_list_right_margin);
    /**
     * The color tune list's left edge lies a margin plus one list item to the left of the button
     * column, and the edit button sits a further margin plus its own width to the left of that.
     */
    private final float COLORTUNE_LIST_POS_X = PRO_ITEM_GROUP_POS_X - COLORTUNE_LIST_RIGHT_MARGIN - COLORTUNE_LIST_ITEM_WIDTH;
    private final int COLOR_TUNE_EDIT_BUTTON_WIDTH = (int) GLContext.getDimension(R.dimen.colortunemenu_edit_button_width);
    private final float COLOR_TUNE_EDIT_BUTTON_RIGHT_MARGIN = GLContext.getDimension(R.dimen.colortunemenu_edit_button_right_margin);
    private final float COLOR_TUNE_EDIT_BUTTON_POS_X = COLORTUNE_LIST_POS_X - COLOR_TUNE_EDIT_BUTTON_RIGHT_MARGIN
            - COLOR_TUNE_EDIT_BUTTON_WIDTH;
    private final float COLOR_TUNE_EDIT_BUTTON_POS_Y = GLContext.getDimension(R.dimen.colortunemenu_edit_button_top_margin);

    private final int LONG_EV_SHOT_PROGRESS_TEXT_COLOR = GLContext.getColor(R.color.pro_long_ev_shot_progress_text_color);
    private final int LONG_EV_SHOT_PROGRESS_TITLE_HEIGHT = (int) GLContext.getDimension(R.dimen.pro_long_ev_shot_progress_title_height);
    /**
     * The long-exposure progress group is square. This value is read from the group height
     * dimension and is used as both width and height.
     */
    private final float LONG_EV_SHOT_PROGRESS_GROUP_WIDTH = (int) GLContext.getDimension(R.dimen.pro_long_ev_shot_progress_group_height);
    /**
     * Centers the group horizontally. showLongEvShotProgressHelpText moves it relative to this
     * base position.
     */
    private final float LONG_EV_SHOT_PROGRESS_GROUP_POS_X = (SCREEN_WIDTH - LONG_EV_SHOT_PROGRESS_GROUP_WIDTH) / 2f;
    private final float LONG_EV_SHOT_PROGRESS_TEXT_TOP_MARGIN = GLContext.getDimension(R.dimen.pro_long_ev_shot_progress_text_top_margin);
    private final float LONG_EV_SHOT_PROGRESS_TEXT_SIZE = GLContext.getDimension(R.dimen.capture_help_text_size);
    /**
     * Centers a block that is three title heights tall plus the text top margin inside the square
     * group. For example, a 300 px group, 40 px titles and a 20 px margin give (300 - 140) / 2 =
     * 80.
     */
    private final float LONG_EV_SHOT_PROGRESS_TITLE_POS_Y = (LONG_EV_SHOT_PROGRESS_GROUP_WIDTH
            - (LONG_EV_SHOT_PROGRESS_TITLE_HEIGHT * 3 + LONG_EV_SHOT_PROGRESS_TEXT_TOP_MARGIN)) / 2f;
    private final float LONG_EV_SHOT_PROGRESS_TEXT_LINE_SPACING = GLContext.getDimension(R.dimen.default_text_line_spacing);

    private final float PRO_RECORDING_RIGHT_MARGIN = GLContext.getDimension(R.dimen.pro_recording_item_right_margin);
    /**
     * Column position used while recording, pushed left by the base menu group width.
     */
    private final float PRO_RECORDING_ITEM_POS_X = SCREEN_WIDTH - GLContext.getDimension(R.dimen.basemenu_group_width)
            - PRO_RECORDING_RIGHT_MARGIN - PRO_ITEM_WIDTH;
    /**
     * Distance the button column and sliders move during recording in orientations 1 and 3;
     * onOrientationChanged applies it. The value is negative when the recording position is
     * further left.
     */
    private final float PRO_RECORDING_ITEM_OFFSET = PRO_RECORDING_ITEM_POS_X - PRO_ITEM_GROUP_POS_X;

    private final float RECORDING_PAUSE_BUTTON_WIDTH = GLContext.getDimension(R.dimen.recording_pause_button_width);
    private final float SNAPSHOT_BUTTON_WIDTH = GLContext.getDimension(R.dimen.recording_snapshot_button_width);
    private final int RECORDING_SNAPSHOT_MARGIN_Y = (int) GLContext.getDimension(R.dimen.recording_snapshot_margin_y);
    private final int CAF_BUTTON_DIAMETER = (int) GLContext.getDimension(R.dimen.recording_cafbutton_diameter);
    /**
     * Centers the continuous-AF button within its background width and vertically on screen.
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
     * The plus icon sits above the vertically centered long guide and the minus icon sits below
     * it, each separated by the side image padding.
     */
    private final int ONE_HAND_ZOOM_PLUS_POS_Y = (SCREEN_HEIGHT - ONE_HAND_ZOOM_LONG_GUIDE_WIDTH) / 2
            - ONE_HAND_ZOOM_SIDE_IMAGE_PADDING - ONE_HAND_ZOOM_SIDE_IMAGE_WIDTH;
    private final int ONE_HAND_ZOOM_MINUS_POS_Y = (SCREEN_HEIGHT + ONE_HAND_ZOOM_LONG_GUIDE_WIDTH) / 2
            + ONE_HAND_ZOOM_SIDE_IMAGE_PADDING;
    /**
     * Distance the finger must move on the stop button before a drag switches to one-hand zoom.
     */
    private final int ONE_HAND_ZOOM_THRESH_HOLD = (int) GLContext.getDimension(R.dimen.sidemenu_shutter_move_thresh_hold);

    /**
     * Width of the base menu group. It depends on whether a software navigation bar is present;
     * without one, the shutter width plus a bottom margin is used.
     */
    private final float BASEMENU_GROUP_WIDTH = Util.isSoftwareNavigationBar() ?
            GLContext.getDimension(R.dimen.basemenu_group_width) :
            GLContext.getDimension(R.dimen.sidemenu_shutter_button_width)
                    + GLContext.getDimension(R.dimen.basemenu_group_bottom_margin_no_softwarekey);
    private final float SHUTTER_BUTTON_WIDTH = GLContext.getDimension(R.dimen.sidemenu_shutter_button_width);
    /**
     * Largest drag offset of the stop button in either direction, that is, half of the slide area
     * left over around the button. For example, a 600 px area and a 200 px button allow plus or
     * minus 200.
     */
    private final float ONE_HAND_ZOOM_MAX_TRANSLATION_VALUE =
            (GLContext.getDimension(R.dimen.sidemenu_one_hand_zoom_slide_area) - SHUTTER_BUTTON_WIDTH) / 2f;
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

    /**
     * Button whose slider or list is open. showSlider and onProItemSelected set it, and
     * onHideDralaTia deselects it.
     */
    private ProItem mSelectedButton = null;

    private DralaTia mExposureValueSlider = null;
    private DralaTia mRecordingShutterSpeedSlider = null;
    private DralaTia mShutterSpeedSlider = null;
    private DralaTia mWBSlider = null;
    private DralaTia mISOSlider = null;
    private DralaTia mManualFocusSlider = null;

    /**
     * Slider that is open now. showSlider sets it, onHideDralaTia clears it, and hideSlider hides
     * it when it is set.
     */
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

    /**
     * When recording starts with a shutter index above 21, startRecording saves the old index
     * here. handleProRecordingStopped and handleProRecordingCancelled restore it unless
     * onShutterSpeedValueMenuSelect cleared the flag during recording.
     */
    private boolean mIsSavedPreviousShutterSpeed = false;
    private int mSavedShutterSpeed = 0;
    /**
     * Last ISO index matched from sensor data. setShutterPriorityActivate uses it to seed a manual
     * ISO when auto ISO must be turned off.
     */
    private int mLastNearestISO = 1;

    private GLButton mColorTuneEditButton = null;

    /**
     * Color tune objects keyed by type 0 to 7. loadColorTune fills it, clearPro empties it and
     * sets it to null.
     */
    private SparseArray<ProColorTune> mColorTuneArray = null;
    /**
     * Face count from the previous callback; onFaceDetection acts only when the count moves
     * between zero and non-zero.
     */
    private int mOldDetectedFaceCount = 0;

    // for Recording
    private ValueAnimator mStopButtonBounceAnimator;
    private AnimationSet mHideStopButtonAnimationSet,
            mOneHandZoomMinusHideAnimationSet, mOneHandZoomMinusShowAnimationSet,
            mOneHandZoomPlusHideAnimationSet, mOneHandZoomPlusShowAnimationSet,
            mThumbnailHideAnimationSet, mShowLeftButtonAnimationSet, mShowSnapshotAnimationSet;

    /**
     * 1 while a manual shutter speed is set (shutter priority). In that state onCameraSensorData
     * writes the live sensor EV onto the EV button instead of the user value.
     */
    private int mEVState = 0;
    private Toast mLongEvShotWaitToast = null;
    /**
     * True from single-capture event 0 until events 1, 3 or 4; onKeyUp and onInactivate use it to
     * treat a running long exposure specially.
     */
    private boolean mSingleCapturing = false;
    /**
     * Set by stopRecording and stopRecordingForced so that repeated stop requests return early;
     * startRecording clears it.
     */
    private boolean mIsRecordingStopping = false;
    private boolean mIsBurstCapturing = false;

    /**
     * True between onManualFocusAssistStarted and onManualFocusAssistStopped. onShutterKeyPressed
     * undoes the assist for the capture, and onSingleCaptureEvent turns it back on afterwards.
     */
    private boolean mIsManualFocusAssistProcessing = false;

    private CameraContext mCameraContext = null;
    private CameraSettings mCameraSettings = null;
    private Engine mEngine = null;
    private RecordingController mRecordingController = null;

    private AnimationSet proViewGroupShowAnimationSet;

    /**
     * Set when setting key 15 changes; onEngineStateChanged shows a toast once at the next preview
     * start and clears it.
     */
    private boolean mNeedToShowRatioFullToast = false;

    private Handler mOneHandZoomAnimationHandler = null;
    /**
     * True while a stop-button drag drives zoom. onTouch uses it to route events, and the handler
     * uses it to decide whether to post the next step.
     */
    private boolean mIsOneHandZoomShowing = false;
    /**
     * Records where a stop-button touch started, so a vertical move past the threshold can switch
     * to zoom and a plain release can stop recording.
     */
    private boolean mIsTouchDown = false;
    private float mTouchDownY = 0f;

    /**
     * Created anew in startOneHandZoomAnimationHandler at each recording start. Stop and cancel
     * quit it and join it before dropping the reference, so no zoom step runs after recording
     * ends.
     */
    private HandlerThread mOneHandZoomAnimationHandlerThread = null;

    /**
     * Keeps only the collaborators. Views are built in onCreateView and the engine is supplied in
     * onActivate.
     */
    public Pro(CameraContext cameraContext, CameraSettings cameraSettings, RecordingController recordingController) {
        mCameraContext = cameraContext;
        mCameraSettings = cameraSettings;
        mRecordingController = recordingController;
    }

    @Override
    public void cancelRecording() {
        SemLog.secD("Pro", "cancelRecording");
        // A second cancel while a stop is already in progress does nothing, so the engine is not
        // asked to cancel twice.
        if (mRecordingController.getRecordingState() == RecordingController.RecordingState.RECORD_STOPPING) {
            SemLog.secD("Pro", "return cancelRecording - record is already stopping");
            return;
        }
        mRecordingController.setRecordingState(RecordingController.RecordingState.RECORD_STOPPING);
        updateRecordingLayout(RecordingController.RecordingCommand.CANCEL_RECORDING);
        // Quits and joins the zoom handler thread before cancelling the recording, so a queued
        // zoom step cannot touch the engine afterwards.
        if (mOneHandZoomAnimationHandlerThread != null) {
            mOneHandZoomAnimationHandlerThread.quitSafely();
            waitForOneHandZoomAnimationHandlerThread();
            mOneHandZoomAnimationHandlerThread = null;
        }
        mEngine.cancelVideoRecordingSync();
        setRecordingButtonsDim(true);
    }


    // Handles pro setting requests sent through local broadcasts
    private BroadcastReceiver mLocalBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.d("Pro", "onReceive: action = " + action);

            // Every setting action reads one int extra (0 if missing) and goes through
            // handleProModeForWelnetix, which applies the value and opens that item's control.
            switch (action) {
                case "camera.action.CHANGE_ISO":
                case "camera.action.CHANGE_EXPOSURE":
                case "camera.action.CHANGE_SHUTTER_SPEED":
                case "camera.action.CHANGE_WHITEBALANCE":
                case "camera.action.CHANGE_FOCUS_MODE":
                case "camera.action.CHANGE_COLORTUNE":
                    int settingValue = intent.getIntExtra("pro_settingvalue", 0);
                    handleProModeForWelnetix(action, settingValue);
                    break;
                case "camera.action.SELECT_COLORTUNE_EDIT":
                    onClick(mColorTuneEditButton);
                    break;
                // Reset puts the current tune back to its defaults and save then writes all eight
                // tunes, so the defaults are also stored.
                case "camera.action.SELECT_COLORTUNE_RESET":
                    onColorTuneSettingReset();
                    onColorTuneSettingSave();
                    break;
            }
        }
    };

    @Override
    public boolean isCapturing() {
        // Either a single shot or a burst counts as capturing; onProColorTuneListSelect refuses
        // tune changes while this is true.
        return (mSingleCapturing || mIsBurstCapturing);
    }

    @Override
    public boolean isChangingShootingModeDisabled() {
        return false;
    }

    public boolean isPreviousFlashValueAuto() {
        // Whether shutter priority turned automatic flash off; setShutterPriorityActivate stores
        // it and reads it back. Defaults to false when never saved.
        return SharedPreferencesHelper.loadPreferences(mCameraContext.getContext(), "pref_pro_previous_flash_value_auto_key", false);
    }

    @Override
    public boolean isSnapShotAvailable() {
        // Snapshots need the recording controller to allow them. A custom color tune blocks them
        // when effect recording is available for the current camera and resolution, because
        // onChangeShootingModeParameters then records through the effect path.
        return mRecordingController.isSnapshotAvailable()
                && (mCameraSettings.getColorTune() == 0 ||
                    !CameraResolution.getCamcorderEffectAvailableFeature(mCameraSettings.getCameraFacing(),
                            mCameraSettings.getCamcorderResolution(), mCameraSettings.getCameraId()));
    }

    @Override
    public boolean isZoomDisabled() {
        return false;
    }

    @Override
    public void onActivate(Engine engine) {
        SemLog.secD("Pro", "onActivate");
        // The engine and its AE/AF manager are only known from here on; the later calls and
        // initPro depend on them.
        mEngine = engine;
        mAeAfManager = engine.getAeAfManager();
        mAeAfManager.setAutoFocusListener(this);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("camera.action.CHANGE_ISO");
        intentFilter.addAction("camera.action.CHANGE_EXPOSURE");
        intentFilter.addAction("camera.action.CHANGE_WHITEBALANCE");
        intentFilter.addAction("camera.action.CHANGE_SHUTTER_SPEED");
        intentFilter.addAction("camera.action.CHANGE_FOCUS_MODE");
        intentFilter.addAction("camera.action.CHANGE_COLORTUNE");
        intentFilter.addAction("camera.action.SELECT_COLORTUNE_EDIT");
        intentFilter.addAction("camera.action.SELECT_COLORTUNE_RESET");

        // Registers the receiver for the eight actions handled by mLocalBroadcastReceiver;
        // onInactivate unregisters it.
        CameraLocalBroadcastManager.register(mCameraContext.getContext(), mLocalBroadcastReceiver, intentFilter);
        mRecordingController.register(mEngine, this);
        // The recorder is told about custom-effect recording up front. changeToColorTuneMode
        // updates the flag whenever the tune changes.
        mRecordingController.setCustomEffectRecording(mCameraSettings.getColorTune() != 0);

        // The quick-setting list includes 145, which onCameraSettingChanged treats as the multi-AF
        // switch, only when multi AF is supported.
        if (Feature.SUPPORT_MULTI_AF) {
            mBaseMenuController.setSideQuickSettingItems(120,
                    145, 11,
                    3, 15,
                    36);
        } else {
            mBaseMenuController.setSideQuickSettingItems(120,
                    11,
                    3, 15,
                    36);
        }

        mBaseMenuController.showView(-1);
        mZoomSliderMenu = (ZoomSliderMenu) mMenuManager.getMenu(18);
        mZoomSliderMenu.setOnShowListener(this);
        mZoomSliderMenu.setOnHideListener(this);

        mModeListMenu = (ModeListMenu) mMenuManager.getMenu(2);
        mModeListMenu.setOnShowListener(this);

        mEngine.setCameraCurrentSettingListener(this);
        mEngine.setPrepareImageStoringListener(this);
        mEngine.setBurstCaptureEventListener(this);
        mEngine.setEngineStateListener(this);
        mEngine.setFaceDetectionListener(this);
        mEngine.setImageContentsLoggingListener(this);
        mEngine.setVideoContentsLoggingListener(this);

        mIsBurstCapturing = false;

        // initPro fills mColorTuneArray. The effect processor listener is registered only after
        // it, so onEffectProcessorPrepared can look up the current tune through getProColorTune.
        initPro();

        mEngine.setEffectProcessorListener(this);
        mColorTuneSettingMenu.setOnShowListener(this);
        mColorTuneSettingMenu.setOnHideListener(this);

        // These four keys are the ones onCameraSettingChanged handles; onInactivate unregisters
        // the same four.
        mCameraSettings.registerCameraSettingChangedListener(5, this);
        mCameraSettings.registerCameraSettingChangedListener(3, this);
        mCameraSettings.registerCameraSettingChangedListener(145, this);
        mCameraSettings.registerCameraSettingChangedListener(15, this);

        // Flash mode 1 is the mode that setShutterPriorityActivate treats as automatic flash, and
        // only that mode gets the engine's flash-auto callback.
        if (mCameraSettings.getFlashMode() == 1) {
            mEngine.enableFlashAutoCallback(true);
        } else {
            mEngine.enableFlashAutoCallback(false);
        }

        // The Pro view stays hidden while the zoom slider is open; onHide shows it again when that
        // menu closes.
        if (!mZoomSliderMenu.isActive()) {
            mProViewGroup.setVisibility(0);
            mProViewGroup.startAnimation();
        }

        // A negative focus length means autofocus (getButtonText shows AF for it). Multi AF is
        // switched on only in that case and when multi-AF mode is 1.
        if (mCameraSettings.getFocusLength() < 0 && mCameraSettings.getMultiAFMode() == 1) {
            mBaseMenuController.getOverlayLayoutController().updateMultiAfLayout();
            enableMultiAF(true);
        }

        if (mCameraSettings.getInterval() == 1) {
            mEngine.enableTimerInterval(true);
        } else {
            mEngine.enableTimerInterval(false);
        }

        // Picture format 1 turns on the raw format only without a color tune. With a tune active,
        // a toast explains why raw is off, and onChangeShootingModeParameters forces picture
        // format 0.
        if (mCameraSettings.getPictureFormat() == 1) {
            if (mCameraSettings.getColorTune() == 0) {
                mEngine.enableRawPictureFormat(true);
                if (mCameraSettings.getStorage() == 1
                        && StorageUtils.getUpdatedStorageStatus(0) == 1) {
                    CameraToast.makeText(mCameraContext, R.string.raw_file_restriction_msg, 1).show();
                }
            } else {
                CameraToast.makeText(mCameraContext, R.string.raw_picture_format_unable_with_colortune_effect, 0).show();
                mEngine.enableRawPictureFormat(false);
            }
        }
    }

    @Override
    public boolean onActivityTouchEvent(MotionEvent ev){
        switch(ev.getAction()) {
            // While a slider or the color tune list is open, the touch-down is consumed so it does
            // not reach focus or other handling.
            case MotionEvent.ACTION_DOWN:
                if (isSliderActive() || isColorTuneListActive()) {
                    return true;
                }
                break;
            // On release, an open slider closes and the event is consumed. An open list closes
            // unless the finger was lifted on the edit button, so that button's click can still be
            // handled.
            case MotionEvent.ACTION_UP:
                if (isSliderActive()) {
                    hideSlider();
                    return true;
                } else if (isColorTuneListActive()) {
                    if (!mColorTuneEditButton.contains(ev.getX(), ev.getY())) {
                        hideColorTuneList();
                        return true;
                    }
                }

                // Consumes the release when touch AF/AE is not allowed, so no focus touch is made.
                if(isTouchAfAeDisabled()) return true;
                break;
        }
        return false;
    }

    @Override
    public void onAutoFocus() {
        // The continuous-AF button is shown only during recording or pause, and only after a touch
        // AF.
        if (mRecordingController.getRecordingState() != RecordingController.RecordingState.RECORDING &&
                mRecordingController.getRecordingState() != RecordingController.RecordingState.RECORD_PAUSING) {
            SemLog.secV("Pro", "Wrong state for touchAF");
        } else if (mEngine.getAeAfManager().isTouchAfActive()) {
            showCAFButton();
        }
    }

    @Override
    public void onBuildMediaRecorderProfile(MediaRecorderProfile.Builder builder) {
    }

    @Override
    public void onBurstCaptureCompleted() {
        SemLog.secD("Pro", "onBurstCaptureCompleted");
        // Undoes onBurstCaptureStarted: clears the flag, hides the progress text, shows the zoom
        // guide and view 118, turns multi AF back on when its mode is 1, and shows the Pro view.
        mIsBurstCapturing = false;

        mBaseMenuController.hideCaptureProgressText();
        mBaseMenuController.setCapturingProgress(0);

        mBaseMenuController.showOneHandZoomGuide();
        mBaseMenuController.showView(118);

        if (mCameraSettings.getMultiAFMode() == 1) {
            enableMultiAF(true);
        }
        showProView();
    }

    @Override
    public void onBurstCaptureProgress(int step) {
        SemLog.secV("Pro", "onBurstCaptureProgress : " + step);
        // Step 0 is the first progress report, so the text appears once and the later steps only
        // update the number.
        if (step == 0) {
            mBaseMenuController.showCaptureProgressText();
        }
        mBaseMenuController.setCapturingProgress(step);
    }

    @Override
    public void onBurstCaptureStarted() {
        SemLog.secD("Pro", "onBurstCaptureStarted");
        // The flag makes onKeyUp and onShutterKeyReleased treat the shutter and back keys as part
        // of the burst, and it makes onInactivate cancel the burst.
        mIsBurstCapturing = true;

        mMenuManager.collapseMenu();

        // Multi AF is switched off during a burst; the completed and stopped callbacks switch it
        // back on.
        if (mCameraSettings.getMultiAFMode() == 1) {
            enableMultiAF(false);
        }

        mBaseMenuController.hideOneHandZoomGuide();
        mBaseMenuController.hideView(118);
        hideProView();
    }

    @Override
    public boolean onBurstCaptureStopped(int returnReason) {
        if (mCameraSettings.getMultiAFMode() == 1) {
            enableMultiAF(true);
        }
        return false;
    }

    @Override
    public void onBurstCaptureThumbnailTaken(Bitmap thumbnail, int orientation) {
        SemLog.secV("Pro", "onBurstCaptureThumbnailTaken");
        mBaseMenuController.updateThumbnailButton(thumbnail, orientation, false);
    }

    @Override
    public boolean onBurstStringProgress(byte[] info) {
        return false;
    }

    @Override
    public void onCameraSensorData(SemCamera.CameraSensorData data) {
        // Only in shutter priority does the EV button follow the sensor.
        if (mEVState == 1) {
            // The sensor EV is clamped to plus or minus 20 (two steps after division by 10), and
            // the limit colour marks a clamped or edge value. For example, 25 becomes 20 and shows
            // "+2.0" in the limit colour, while 13 shows "+1.3" in the normal colour.
            int ev = Util.clamp(data.exposureValue, -20, 20);
            if (ev < 20 && ev > -20) {
                mExposureValueButton.setTextColor(PRO_ITEM_TEXT_COLOR);
            } else {
                mExposureValueButton.setTextColor(PRO_ITEM_TEXT_EV_LIMIT_COLOR);
            }
            mExposureValueButton.setText(getButtonText(0, ev));
        }

        // Kept even when ISO is manual, so turning shutter priority on can copy the current auto
        // ISO.
        mLastNearestISO = findNearestISO(data.iso);

        // ISO index 0 is auto. The button then shows "A " plus the live ISO, with the spoken text
        // built from the AUTO string.
        if (mCameraSettings.getCameraISO() == 0) {
            mISOButton.setText("A " + String.valueOf(data.iso), mCameraContext.getContext().getString(R.string.AUTO) + String.valueOf(data.iso));
        }

        // Shutter index 0 is auto. The button then shows the nearest listed shutter time from the
        // sensor exposure time, plus the aperture suffix when manual aperture is supported.
        if (mCameraSettings.getShutterSpeed() == 0) {
            String shutterSpeedArray[] = mCameraContext.getContext().getResources().getStringArray(R.array.shutter_time_value);
            // Exposure time is divided by 1000 and truncated to int before the nearest-shutter
            // lookup, so 33333 becomes 33. The returned index, less SHUTTER_SPEED_VALUE_OFFSET,
            // picks an entry from shutter_time_value.
            int shutterIndex = findNearestShutter((int) (data.exposureTime / 1000L)) - SHUTTER_SPEED_VALUE_OFFSET;

            if (Feature.SUPPORT_MANUAL_APERTURE) {
                mShutterSpeedButton.setText("A " + shutterSpeedArray[shutterIndex] + getButtonText(7,
                        mCameraSettings.getAperture()), mCameraContext.getContext().getString(R.string.AUTO) + shutterSpeedArray[shutterIndex] + getButtonText(7,
                        mCameraSettings.getAperture()));
            } else {
                mShutterSpeedButton.setText("A " + shutterSpeedArray[shutterIndex], mCameraContext.getContext().getString(R.string.AUTO) + shutterSpeedArray[shutterIndex]);
            }
        }
    }

    @Override
    public void onCameraSettingChanged(int key, int value) {
        switch (key) {
            case 5:
                // Setting key 5 changes button dims only when no recording is running.
                if (mRecordingController.getRecordingState() == RecordingController.RecordingState.IDLE) {
                    mCameraContext.setButtonDim(key, value);
                }
                break;

            case 3:
                // If the user picks a non-zero flash mode after shutter priority had turned auto
                // flash off, the remembered flag is dropped so that turning priority off later
                // does not bring auto flash back.
                if (isPreviousFlashValueAuto() && value != 0) {
                    setPreviousFlashValueAuto(false);
                }
                break;

            case 145:
                // Key 145 set to 1 turns multi AF on; any other value turns it off.
                if (value == 1) {
                    enableMultiAF(true);
                } else {
                    enableMultiAF(false);
                }
                break;
            case 15:
                mNeedToShowRatioFullToast = true;
                break;
        }
    }

    @Override
    public void onCancelRecordingRequested() {
        cancelRecording();
    }

    @Override
    public void onChangeShootingModeParameters(SemCamera.Parameters parameters) {
        SemLog.secD("Pro", "onChangeShootingModeParameters : " + 
                ((mRecordingController.getRecordingState() != RecordingController.RecordingState.IDLE) ? "RECORDING" : "PREVIEW"));

        // Marks manual settings as active; onInactivate sets this back to 0.
        mCameraSettings.setManualSettings(1);

        int shutterSpeedIndex = mCameraSettings.getShutterSpeed();
        // While recording, a stored shutter index above 21 is sent as 21, and the stored setting
        // is left unchanged here. For example, index 25 goes to the camera as 21.
        if (mRecordingController.getRecordingState() != RecordingController.RecordingState.IDLE && mCameraSettings.getShutterSpeed() > 21) {
            SemLog.secD("Pro", "Shutter speed value is more than 1/30. Adjust it for Recording.");
            shutterSpeedIndex = 21;
        }

        parameters.set(CameraParameters.getModeString(31),
                CameraParameters.getShutterSpeedString(shutterSpeedIndex));
        parameters.set(CameraParameters.getModeString(7),
                mCameraSettings.getExposureValue());
        parameters.set(CameraParameters.getModeString(10),
                CameraParameters.getIsoString(mCameraSettings.getCameraISO()));
        parameters.set(CameraParameters.getModeString(35),
                CameraParameters.getKelvinValueString(mCameraSettings.getKelvinValue()));
        parameters.set(CameraParameters.getModeString(9),
                CameraParameters.getWhitebalanceString(mCameraSettings.getWhiteBalance()));

        // While recording, the exposure meter is always sent as meter 1; otherwise the user's
        // meter setting is sent.
        if(mRecordingController.getRecordingState() != RecordingController.RecordingState.IDLE){
            parameters.set(CameraParameters.getModeString(11),
                    CameraParameters.getExposureMeterString(1));
        } else {
            parameters.set(CameraParameters.getModeString(11),
                    CameraParameters.getExposureMeterString(mCameraSettings.getCameraExposureMeter()));
        }

        boolean isPhaseAFOn = false;

        if(mCameraSettings.getFocusLength() < 0){ // No manual focus length set, so phase AF may be used.
            // With autofocus, an override is removed unless the focus mode is 7 or 8. A manual
            // focus length instead forces the focus mode override to 3, and phase AF is turned
            // off.
            if(mCameraSettings.getCameraFocusMode() != 7
                    && mCameraSettings.getCameraFocusMode() != 8) {
                mCameraSettings.resetOverriddenFocusMode();
            }
            isPhaseAFOn = true;
        } else {
            isPhaseAFOn = false;
            mCameraSettings.overrideFocusMode(3);
        }

        parameters.set(CameraParameters.getModeString(5),
                CameraParameters.getFocusModeString(mCameraSettings.getCameraFocusMode()));
        parameters.set(CameraParameters.getModeString(24),
                CameraParameters.getManualFocusValue(mCameraSettings.getFocusLength()));

        boolean isDRC = false;

        // While recording, the system time limit is read from the camera parameters for
        // resolutions 40, 21 and 42, and only when the matching key is present.
        if(mRecordingController.getRecordingState() != RecordingController.RecordingState.IDLE){
            int camcorderResolution = mCameraSettings.getCamcorderResolution();
            if (camcorderResolution == 40) {
                if(parameters.get("max-limit-recording-time-uhd") != null) {
                    mRecordingController.limitRecordingTimeBySystem(
                            parameters.getInt("max-limit-recording-time-uhd"));
                }
            } else if (camcorderResolution == 21) {
                if(parameters.get("max-limit-recording-time-wqhd") != null) {
                    mRecordingController.limitRecordingTimeBySystem(
                            parameters.getInt("max-limit-recording-time-wqhd"));
                }
            } else if (camcorderResolution == 42) {
                //Full HD @ 60fps
                if(parameters.get("max-limit-recording-time-fhd60") != null) {
                    mRecordingController.limitRecordingTimeBySystem(
                        parameters.getInt("max-limit-recording-time-fhd60"));
                }
            }
            // A custom tune with effect recording available for this camera and resolution records
            // through the effect path: no recording hint, effect hint 1, a fixed 24000 fps range
            // and no dynamic range control.
            if (mCameraSettings.getColorTune() != 0
                    && CameraResolution.getCamcorderEffectAvailableFeature(mCameraSettings.getCameraFacing(), camcorderResolution, mCameraSettings.getCameraId())
                    ) {
                parameters.setRecordingHint(false);
                parameters.set("effectrecording-hint", 1);
                parameters.setPreviewFpsRange(24000, 24000);
                isDRC = false;
            } else {
                parameters.setRecordingHint(true);
                parameters.set("effectrecording-hint", 0);

                // Resolution 42 records at a fixed 60000 range with motion FPS 1. Phase AF is
                // turned off there unless the device supports it at 60 fps. Other resolutions run
                // at a fixed 30000 range with dynamic range control on.
                if (camcorderResolution == 42) {
                    parameters.setPreviewFpsRange(60000, 60000);
                    parameters.set(CameraParameters.getModeString(5902), CameraParameters.getRecordingMotionFPS(1));

                    if (Feature.SUPPORT_PHASE_AF && !Feature.SUPPORT_PHASE_AF_60FPS) {
                        isPhaseAFOn = false;
                    }

                    isDRC = false;
                } else {
                    parameters.setPreviewFpsRange(30000, 30000);
                    isDRC = true;
                }
            }
            // Multi AF is sent as mode 0 for the whole recording, whatever the user setting is.
            parameters.set(CameraParameters.getModeString(145), CameraParameters.getMultiAFModeString(0));
        } else {
            // In preview, a color tune uses the engine's effect fps range and picture format 0,
            // which stops raw capture. Without a tune, the range is 10000 to 30000, dynamic range
            // control is on, and the user's picture format and multi-AF mode are sent.
            if (mCameraSettings.getColorTune() != 0) {
                int[] fpsRange = CameraParameters.getEffectFpsRange(parameters);
                parameters.setPreviewFpsRange(fpsRange[0], fpsRange[1]);
                parameters.set("effect_hint", 1);
                isDRC = false;
                parameters.set(CameraParameters.getModeString(315),
                        CameraParameters.getPictureFormatString(0));
            } else {
                parameters.setPreviewFpsRange(10000, 30000);
                parameters.set("effect_hint", 0);
                isDRC = true;
                parameters.set(CameraParameters.getModeString(315),
                        CameraParameters.getPictureFormatString(mCameraSettings.getPictureFormat()));
            }
            parameters.set(CameraParameters.getModeString(145),
                    CameraParameters.getMultiAFModeString(mCameraSettings.getMultiAFMode()));
        }

        if (Feature.SUPPORT_DYNAMIC_RANGE_CONTROL) {
            parameters.set("dynamic-range-control", (isDRC) ? "on" : "off");
        }

        if (Feature.SUPPORT_MANUAL_APERTURE) {
            parameters.set(CameraParameters.getModeString(138),
                    CameraParameters.getApertureModeString(mCameraSettings.getAperture()));
        }

        // isPhaseAFOn starts true only for autofocus and may have been turned off for 60 fps
        // recording above.
        if(Feature.SUPPORT_PHASE_AF){
            parameters.set("phase-af", (isPhaseAFOn ? "on" : "off"));
        }
    }

    @Override
    public boolean onClick(GLView view) {
        // Clicks that arrive after the references are gone are consumed and ignored.
        if(mCameraContext == null || mCameraSettings == null) {
            SemLog.secE("Pro", "Call onClick after Clear!");
            return true;
        }

        if (view.equals(mCAFButton)) {
            SemLog.secD("Pro", "onClick = mCAFButton");
            // A tap while AF is running is consumed but does nothing, so the touch AF is not reset
            // in the middle of a scan.
            if (!mEngine.isAutoFocusing()) {
                mAeAfManager.resetTouchAF();
                mCAFButton.setVisibility(4);
            }
        } else if (view.equals(mSnapShotButton)) {
            SemLog.secD("Pro", "onClick = mSnapShotButton");
            // The snapshot button goes through onShutterKeyReleased, which takes a picture during
            // recording when at least 5 units of recording time remain.
            mMenuManager.collapseMenu();
            onShutterKeyReleased(CameraContext.CaptureMethod.BUTTON);
            SamsungAnalyticsLogUtil.sendSALog("1103");
        } else if (view.equals(mStopButton)) {
            SemLog.secD("Pro", "onClick = mStopButton");
            // Stop clicks are ignored while the recorder is still starting. Facing 1 and other
            // facings log under different analytics ids, with a detail taken from the total
            // recording time.
            if (!mEngine.isRecorderStarting()) {
                if(mCameraSettings.getCameraFacing() == 1){
                    SamsungAnalyticsLogUtil.sendSALog("1122",
                            SamsungAnalyticsLogIdMap.getDetailByRecordingTime(mRecordingController.getTotalRecordingTime()));
                } else {
                    SamsungAnalyticsLogUtil.sendSALog("1102",
                            SamsungAnalyticsLogIdMap.getDetailByRecordingTime(mRecordingController.getTotalRecordingTime()));
                }
                stopRecording();
            }
        } else if (view.equals(mPauseButton)) {
            SemLog.secD("Pro", "onClick = mPauseButton");
            // Pause needs the recorder to be neither starting nor stopping and the current file to
            // be at least one second long.
            if (!mEngine.isRecorderStarting() && !mEngine.isRecorderStopping() && mRecordingController.getCurrentRecordingFileTimeInSecond() >= 1) {
                pauseRecording();
                SamsungAnalyticsLogUtil.sendSALog("1101", 1L);
            }
        } else if (view.equals(mResumeButton)) {
            SemLog.secD("Pro", "onClick = mResumeButton");
            if (!mEngine.isRecorderStarting() && !mEngine.isRecorderStopping()) {
                resumeRecording();
                SamsungAnalyticsLogUtil.sendSALog("1101", 0L);
            }
        } else if (view.equals(mColorTuneEditButton)) {
            // Opens the color tune setting menu (menu 119) for the current tune. The list closes,
            // custom tunes 6 and 7 get slide type 1 and presets get type 0, and the saved values
            // are reloaded into the sliders. It returns false, unlike the recording buttons.
            hideColorTuneList();

            if(mCameraSettings.getColorTune() == 6
                    || mCameraSettings.getColorTune() == 7){
                mColorTuneSettingMenu.setColorTuneSettingSlideType(1);
            } else {
                mColorTuneSettingMenu.setColorTuneSettingSlideType(0);
            }

            ProColorTune currentColorTune = getProColorTune(mCameraSettings.getColorTune());

            currentColorTune.loadColorTuneValues();
            mColorTuneSettingMenu.updateColorTuneSlider(currentColorTune.getColorTuneSliderValues());
            updateColorTuneMenuBarButtonDim(currentColorTune);

            SamsungAnalyticsLogUtil.sendSALog("2026");

            mMenuManager.showMenu(119);
            return false;
        } else {
            return false;
        }

        return true;
    }

    @Override
    public void onColorTuneSettingCancel() {
        // Throws away unsaved edits by reloading the saved values and sending them to the engine
        // again.
        ProColorTune currentColorTune = getProColorTune(mCameraSettings.getColorTune());

        currentColorTune.loadColorTuneValues();
        mEngine.scheduleSetEffectParameter(currentColorTune.getEffectParameterString());
    }

    @Override
    public void onColorTuneSettingListSelect(int modeId) {
        onProColorTuneListSelect(modeId);
    }

    @Override
    public void onColorTuneSettingReset() {
        ProColorTune currentColorTune = getProColorTune(mCameraSettings.getColorTune());

        // Returns the current tune to its defaults. The reset and save buttons are re-dimmed from
        // the new state, and the engine gets the effect string. Nothing is saved until
        // onColorTuneSettingSave.
        currentColorTune.resetColorTuneValues();
        updateColorTuneMenuBarButtonDim(currentColorTune);
        mEngine.scheduleSetEffectParameter(currentColorTune.getEffectParameterString());
    }

    @Override
    public void onColorTuneSettingSave() {
        // Saves all eight tunes (types 0 to 7), not only the current one.
        for(int i = 0; i <= 7; i++){
            getProColorTune(i).saveColorTuneValues();
        }
    }

    @Override
    public void onContrastMenuSelect(int value) {
        // Slider index 2 is contrast. The slider value is scaled by the tune's divide factor and
        // added to the default; see setColortuneValue.
        ProColorTune currentColorTune = getProColorTune(mCameraSettings.getColorTune());

        currentColorTune.setColortuneValue(2, value);

        updateColorTuneMenuBarButtonDim(currentColorTune);
        mEngine.scheduleSetEffectParameter(currentColorTune.getEffectParameterString());
    }

    @Override
    public void onCreateView(GLContext context, GLViewGroup viewLayout, GLViewGroup controllerLayout,
            BaseMenuController baseMenuController, MenuManager menuManager) {
        SemLog.secD("Pro", "onCreateView");

        // Keep the menu controller and menu manager; onActivate and the recording code use them
        // later.
        mMenuManager = menuManager;
        mBaseMenuController = baseMenuController;
        mResource = new ProModeResourceData();
        mColorTuneResource = new ColorTuneResourceData();

        // Horizontal padding that centers the shutter inside the menu group when a software
        // navigation bar is present.
        float NAVBAR_PADDING = (BASEMENU_GROUP_WIDTH - SHUTTER_BUTTON_WIDTH) / 2f;
        // Half the screen height left after the short zoom guide, two inner gaps, the thumbnail
        // and the recording button. It is the snapshot button's top and the pause button's
        // distance from the bottom.
        float mBgGlHeight = (SCREEN_HEIGHT - ONE_HAND_ZOOM_SHORT_GUIDE_WIDTH
                - GLContext.getDimension(R.dimen.basemenu_group_icon_inside_gap) * 2
                - GLContext.getDimension(R.dimen.thumbnail_button_size)
                - GLContext.getDimension(R.dimen.sidemenu_recording_button_width)) / 2;

        // The button group starts one menu group width from the right edge. It moves left by the
        // navigator delta unless the keyboard cover camera is used, and moves right by the
        // navigation padding with a software navigation bar.
        float buttonGroupX = (SCREEN_WIDTH - BASEMENU_GROUP_WIDTH)
                - (mCameraContext.getCameraSettings().isKeyboardCoverCamera() ? 0 : BASEMENU_NAVIGATOR_DELTA)
                + ((!Util.isSoftwareNavigationBar()) ? 0 : NAVBAR_PADDING);
        float buttonGroupY = SHUTTER_BUTTON_POS_Y;
        float buttonGroupWidth = SHUTTER_BUTTON_WIDTH;
        // Vertical gap between the six pro items
        int proItemMarginHeight = (SCREEN_HEIGHT - PRO_ITEM_TOP_MARGIN * 2 - PRO_ITEM_WIDTH * 6) / 5;

        // Full-screen container for the button column, sliders, list and edit button. It starts
        // hidden; onActivate or showProView shows it with its animation.
        mProViewGroup = new GLViewGroup(context, 0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
        mProViewGroup.setVisibility(4);

        // The show animation slides the group in from half an item width to the right while fading
        // from 0 to 1 over 600 ms. Fill-after keeps the final state.
        proViewGroupShowAnimationSet = new AnimationSet(false);
        Animation animation = AnimationUtil.getTranslationAnimation(PRO_ITEM_WIDTH / 2f, 0, 0, 0, mProViewGroup,
                (int) mProViewGroup.getWidth(), (int) mProViewGroup.getHeight(),
                new QuintEaseOut(), PRO_VIEW_GROUP_SHOW_ANIMATION_DURATION);
        animation.setFillAfter(true);
        Animation animation2 = new AlphaAnimation(0, 1);
        animation2.setDuration(600);
        animation2.setFillAfter(true);
        proViewGroupShowAnimationSet.setFillAfter(true);
        proViewGroupShowAnimationSet.addAnimation(animation);
        proViewGroupShowAnimationSet.addAnimation(animation2);

        mProViewGroup.setAnimation(proViewGroupShowAnimationSet);

        // The column is a full-height group at the column's left edge plus the aperture offset.
        // Each button's y inside it is its slot times (width + gap) plus the top margin.
        mProButtonGroup = new GLViewGroup(context, PRO_ITEM_GROUP_POS_X + PRO_ITEM_LEFT_OFFSET, 0,
                PRO_ITEM_WIDTH, SCREEN_HEIGHT);

        MenuResourceBundle exposureValueResourceBundle = mResource.getItem(0);
        // Slot 0 (EV) is at the top. For example, a 1440 px screen, a 100 px top margin and 150 px
        // items give a gap of (1440 - 200 - 900) / 5 = 68, so slot 4 starts at 100 + 218 * 4 =
        // 972.
        mExposureValueButton = new ProItem(mCameraContext, 0, PRO_ITEM_TOP_MARGIN +
                (PRO_ITEM_WIDTH + proItemMarginHeight) * 0, PRO_ITEM_WIDTH,
                PRO_ITEM_WIDTH, exposureValueResourceBundle, null);
        mExposureValueButton.setRotatable(true);
        mExposureValueButton.setRotateAnimation(true);
        mExposureValueButton.setCenterPivot(true);
        mExposureValueButton.setClickListener(this);
        mExposureValueButton.setProItemClickListener(this);
        // Only the EV button gets the orientation listener, so onOrientationChanged runs once per
        // rotation rather than once per button.
        mExposureValueButton.setOrientationChangeListener(this);
        mProButtonGroup.addView(mExposureValueButton);

        MenuResourceBundle shutterSpeedResourceBundle = mResource.getItem(4);
        mShutterSpeedButton = new ProItem(mCameraContext, 0, PRO_ITEM_TOP_MARGIN +
                (PRO_ITEM_WIDTH + proItemMarginHeight) * 4, PRO_ITEM_WIDTH,
                PRO_ITEM_WIDTH, shutterSpeedResourceBundle, null);
        mShutterSpeedButton.setRotatable(true);
        mShutterSpeedButton.setRotateAnimation(true);
        mShutterSpeedButton.setCenterPivot(true);
        mShutterSpeedButton.setClickListener(this);
        mShutterSpeedButton.setProItemClickListener(this);
        mProButtonGroup.addView(mShutterSpeedButton);

        MenuResourceBundle isoResourceBundle = mResource.getItem(5);
        mISOButton = new ProItem(mCameraContext, 0, PRO_ITEM_TOP_MARGIN +
                (PRO_ITEM_WIDTH + proItemMarginHeight) * 5, PRO_ITEM_WIDTH,
                PRO_ITEM_WIDTH, isoResourceBundle, null);
        mISOButton.setRotatable(true);
        mISOButton.setRotateAnimation(true);
        mISOButton.setCenterPivot(true);
        mISOButton.setClickListener(this);
        mISOButton.setProItemClickListener(this);
        mProButtonGroup.addView(mISOButton);

        MenuResourceBundle wbResourceBundle = mResource.getItem(1);
        mWhiteBalanceButton = new ProItem(mCameraContext, 0, PRO_ITEM_TOP_MARGIN +
                (PRO_ITEM_WIDTH + proItemMarginHeight) * 1, PRO_ITEM_WIDTH,
                PRO_ITEM_WIDTH, wbResourceBundle, null);
        mWhiteBalanceButton.setRotatable(true);
        mWhiteBalanceButton.setRotateAnimation(true);
        mWhiteBalanceButton.setCenterPivot(true);
        mWhiteBalanceButton.setClickListener(this);
        mWhiteBalanceButton.setProItemClickListener(this);
        mProButtonGroup.addView(mWhiteBalanceButton);

        MenuResourceBundle focusResourceBundle = mResource.getItem(2);
        mManualFocusButton = new ProItem(mCameraContext, 0, PRO_ITEM_TOP_MARGIN +
                (PRO_ITEM_WIDTH + proItemMarginHeight) * 2, PRO_ITEM_WIDTH,
                PRO_ITEM_WIDTH, focusResourceBundle, null);
        mManualFocusButton.setRotatable(true);
        mManualFocusButton.setRotateAnimation(true);
        mManualFocusButton.setCenterPivot(true);
        mManualFocusButton.setClickListener(this);
        mManualFocusButton.setProItemClickListener(this);
        mProButtonGroup.addView(mManualFocusButton);

        MenuResourceBundle colorTuneResourceBundle = mResource.getItem(3);
        mColorTuneButton = new ProItem(mCameraContext, 0, PRO_ITEM_TOP_MARGIN +
                (PRO_ITEM_WIDTH + proItemMarginHeight) * 3, PRO_ITEM_WIDTH,
                PRO_ITEM_WIDTH, colorTuneResourceBundle, null);
        mColorTuneButton.setRotatable(true);
        mColorTuneButton.setRotateAnimation(true);
        mColorTuneButton.setCenterPivot(true);
        mColorTuneButton.setClickListener(this);
        mColorTuneButton.setProItemClickListener(this);
        mProButtonGroup.addView(mColorTuneButton);

        // The edit button sits left of the color tune list near the top. It is hidden until
        // showColorTuneList, and pressing it drops its alpha to 0.4 as touch feedback.
        mColorTuneEditButton = new GLButton(mCameraContext.getGLContext(), COLOR_TUNE_EDIT_BUTTON_POS_X,
                COLOR_TUNE_EDIT_BUTTON_POS_Y, COLOR_TUNE_EDIT_BUTTON_WIDTH, COLOR_TUNE_EDIT_BUTTON_WIDTH,
                R.drawable.camera_pro_color_up_ic, 0, 0, 0);
        mColorTuneEditButton.setVisibility(4);
        mColorTuneEditButton.setRotatable(true);
        mColorTuneEditButton.setRotateAnimation(true);
        mColorTuneEditButton.setCenterPivot(true);
        mColorTuneEditButton.enableRippleEffect(false);
        mColorTuneEditButton.setClickListener(this);
        mColorTuneEditButton.setTitle(mCameraContext.getContext().getString(R.string.COLOR_TONE_EDIT));
        mColorTuneEditButton.setButtonPressListener(new GLButton.ButtonPressListener() {
            @Override
            public void onButtonPressed(GLView view, boolean isPressed) {
                if (isPressed) {
                    mColorTuneEditButton.setAlpha(0.4f);
                } else {
                    mColorTuneEditButton.setAlpha(1.0f);
                }
            }
        });

        // Each slider ends a margin to the left of its button and is half a screen wide. The last
        // constructor argument is the slider id that onDralaTiaLoggingEvent later receives (0 for
        // EV here).
        mExposureValueSlider = new DralaTia(mCameraContext, mExposureValueButton.getLeft()
                - PRO_ITEM_LEFT_MARGIN - PRO_SLIDER_MENU_WIDTH, 0,
                PRO_SLIDER_MENU_WIDTH, SCREEN_HEIGHT, 0);
        mExposureValueSlider.setDralaTiaValueSelectListener(this);
        mExposureValueSlider.setOnHideSliderListener(this);
        mExposureValueSlider.setDralaTiaLoggingListener(this);
        mExposureValueSlider.setVisibility(4);

        // The shutter slider is pushed left by the aperture offset too, because the shutter button
        // carries the aperture text.
        mShutterSpeedSlider = new DralaTia(mCameraContext, mShutterSpeedButton.getLeft()
                - PRO_ITEM_LEFT_MARGIN - PRO_SLIDER_MENU_WIDTH - PRO_ITEM_LEFT_OFFSET, 0,
                PRO_SLIDER_MENU_WIDTH, SCREEN_HEIGHT, 1);
        mShutterSpeedSlider.setDralaTiaValueSelectListener(this);
        mShutterSpeedSlider.setOnHideSliderListener(this);
        mShutterSpeedSlider.setDralaTiaLoggingListener(this);
        mShutterSpeedSlider.setVisibility(4);

        mISOSlider = new DralaTia(mCameraContext, mISOButton.getLeft() - PRO_ITEM_LEFT_MARGIN
                - PRO_SLIDER_MENU_WIDTH, 0, PRO_SLIDER_MENU_WIDTH, SCREEN_HEIGHT, 2);
        mISOSlider.setDralaTiaValueSelectListener(this);
        mISOSlider.setOnHideSliderListener(this);
        mISOSlider.setDralaTiaLoggingListener(this);
        mISOSlider.setVisibility(4);

        mWBSlider = new DralaTia(mCameraContext, mWhiteBalanceButton.getLeft() -
                PRO_ITEM_LEFT_MARGIN - PRO_SLIDER_MENU_WIDTH, 0,
                PRO_SLIDER_MENU_WIDTH, SCREEN_HEIGHT, 3);
        mWBSlider.setDralaTiaValueSelectListener(this);
        mWBSlider.setOnHideSliderListener(this);
        mWBSlider.setDralaTiaLoggingListener(this);
        mWBSlider.setVisibility(4);

        mManualFocusSlider = new DralaTia(mCameraContext, mManualFocusButton.getLeft()
                - PRO_ITEM_LEFT_MARGIN - PRO_SLIDER_MENU_WIDTH, 0,
                PRO_SLIDER_MENU_WIDTH, SCREEN_HEIGHT, 4);
        mManualFocusSlider.setDralaTiaValueSelectListener(this);
        // Only the focus slider reports assist start and stop, which drives the zoom or peaking in
        // onManualFocusAssistStarted.
        mManualFocusSlider.setDralaTiaManualFocusAssistListener(this);
        mManualFocusSlider.setOnHideSliderListener(this);
        mManualFocusSlider.setDralaTiaLoggingListener(this);
        mManualFocusSlider.setVisibility(4);

        // A second shutter slider with id 5 at the position without the offset. onProItemSelected
        // uses it instead of the normal one while recording.
        mRecordingShutterSpeedSlider = new DralaTia(mCameraContext, mShutterSpeedButton.getLeft()
                - PRO_ITEM_LEFT_MARGIN - PRO_SLIDER_MENU_WIDTH, 0,
                PRO_SLIDER_MENU_WIDTH, SCREEN_HEIGHT, 5);
        mRecordingShutterSpeedSlider.setDralaTiaValueSelectListener(this);
        mRecordingShutterSpeedSlider.setOnHideSliderListener(this);
        mRecordingShutterSpeedSlider.setDralaTiaLoggingListener(this);
        mRecordingShutterSpeedSlider.setVisibility(4);

        // The list spans from its left edge to the right side of the screen and the full height,
        // and it starts hidden.
        mColorTuneList = new ProColorTuneList(mCameraContext, COLORTUNE_LIST_POS_X, 0,
                SCREEN_WIDTH, SCREEN_HEIGHT);
        mColorTuneList.setOnProColorTuneListSelectListener(this);
        mColorTuneList.setVisibility(4);

        mProViewGroup.addView(mProButtonGroup);
        mProViewGroup.addView(mColorTuneEditButton);
        mProViewGroup.addView(mExposureValueSlider);
        mProViewGroup.addView(mShutterSpeedSlider);
        mProViewGroup.addView(mRecordingShutterSpeedSlider);
        mProViewGroup.addView(mISOSlider);
        mProViewGroup.addView(mWBSlider);
        mProViewGroup.addView(mManualFocusSlider);
        mProViewGroup.addView(mColorTuneList);

        viewLayout.addView(mProViewGroup);

        // Square group centered on screen for the long-exposure title and help text; hidden until
        // showLongEvShotProgressHelpText.
        mLongEvShotProgressGroup = new GLViewGroup(mCameraContext.getGLContext(),
                LONG_EV_SHOT_PROGRESS_GROUP_POS_X, SCREEN_HEIGHT / 2f - LONG_EV_SHOT_PROGRESS_GROUP_WIDTH / 2f,
                LONG_EV_SHOT_PROGRESS_GROUP_WIDTH, LONG_EV_SHOT_PROGRESS_GROUP_WIDTH);
        mLongEvShotProgressGroup.setRotatable(true);
        mLongEvShotProgressGroup.setCenterPivot(true);
        mLongEvShotProgressGroup.setVisibility(4);

        // The measured height of one title line at the scaled font size is also used as the line
        // height of the help text.
        float titleHeight = Util.getStringHeight(GLContext.getString(R.string.capturing_msg),
                LONG_EV_SHOT_PROGRESS_TEXT_SIZE * mCameraSettings.getFontScale(), Util.getRobotoRegular());
        mLongEvShotProgressTitle = new GLText(mCameraContext.getGLContext(), 0, LONG_EV_SHOT_PROGRESS_TITLE_POS_Y,
                LONG_EV_SHOT_PROGRESS_GROUP_WIDTH, titleHeight,
                GLContext.getString(R.string.capturing_msg), LONG_EV_SHOT_PROGRESS_TEXT_SIZE * mCameraSettings.getFontScale());
        mLongEvShotProgressTitle.setShadowVisibility(false);
        mLongEvShotProgressTitle.setColor(LONG_EV_SHOT_PROGRESS_TEXT_COLOR);
        mLongEvShotProgressTitle.setAlign(2, 2);
        mLongEvShotProgressTitle.setTextFont(Util.getRobotoRegular());
        mLongEvShotProgressTitle.setStroke(true,
                GLContext.getInteger(R.integer.pro_long_ev_shot_progress_text_stroke_width),
                GLContext.getColor(R.color.pro_long_ev_shot_progress_text_stroke_color));
        mLongEvShotProgressTitle.setVisibility(4);
        mLongEvShotProgressGroup.addView(mLongEvShotProgressTitle);

        // Help text height is rows times line height plus spacing between rows. For example, 3
        // rows of 40 px with 8 px spacing give 136 px.
        int count = GLText.measureRows(LONG_EV_SHOT_PROGRESS_GROUP_WIDTH, GLContext.getString(R.string.capturing_Helptext),
                LONG_EV_SHOT_PROGRESS_TEXT_SIZE * mCameraSettings.getFontScale(), Util.getRobotoLightFont());
        float helpTextHeight = count * titleHeight + LONG_EV_SHOT_PROGRESS_TEXT_LINE_SPACING * (count - 1);
        mLongEvShotProgressHelpText = new GLText(mCameraContext.getGLContext(), 0, LONG_EV_SHOT_PROGRESS_TITLE_POS_Y +
                LONG_EV_SHOT_PROGRESS_TITLE_HEIGHT + LONG_EV_SHOT_PROGRESS_TEXT_TOP_MARGIN,
                LONG_EV_SHOT_PROGRESS_GROUP_WIDTH, helpTextHeight,
                GLContext.getString(R.string.capturing_Helptext), LONG_EV_SHOT_PROGRESS_TEXT_SIZE * mCameraSettings.getFontScale());
        mLongEvShotProgressHelpText.setShadowVisibility(false);
        mLongEvShotProgressHelpText.setColor(LONG_EV_SHOT_PROGRESS_TEXT_COLOR);
        mLongEvShotProgressHelpText.setAlign(2, 2);
        mLongEvShotProgressHelpText.setTextFont(Util.getRobotoRegular());
        mLongEvShotProgressHelpText.setStroke(true,
                GLContext.getInteger(R.integer.pro_long_ev_shot_progress_text_stroke_width),
                GLContext.getColor(R.color.pro_long_ev_shot_progress_text_stroke_color));
        mLongEvShotProgressHelpText.setVisibility(4);
        mLongEvShotProgressGroup.addView(mLongEvShotProgressHelpText);

        viewLayout.addView(mLongEvShotProgressGroup);

        mRecordingTimerIndicator = new RecordingTimerIndicator(mCameraContext);
        mRecordingTimerIndicator.setRotatable(true);
        viewLayout.addView(mRecordingTimerIndicator);

        // Pause and resume share one position, centered in the button group width and placed
        // mBgGlHeight above the bottom.
        float stopX = buttonGroupX + ((buttonGroupWidth - RECORDING_PAUSE_BUTTON_WIDTH) / 2f);
        float stopY = SCREEN_HEIGHT - mBgGlHeight - RECORDING_PAUSE_BUTTON_WIDTH;
        // Without a snapshot button the lower buttons move down by the snapshot margin.
        if (!Feature.SUPPORT_RECORDING_SNAPSHOT) {
            stopY += RECORDING_SNAPSHOT_MARGIN_Y;
        }
        mPauseButton = new GLButton(mCameraContext.getGLContext(), stopX,
                stopY, R.drawable.camera_main_btn_02_pause, 0, 0, 0);
        mPauseButton.setMute(true);
        mPauseButton.setClickListener(this);
        mPauseButton.setRotatable(true);
        mPauseButton.setCenterPivot(true);
        mPauseButton.setRotateAnimation(true);
        mPauseButton.updateLayout(true);
        mPauseButton.setVisibility(4);
        mPauseButton.setTitle(mCameraContext.getContext().getString(R.string.pause));
        controllerLayout.addView(mPauseButton);

        mResumeButton = new GLButton(mCameraContext.getGLContext(), stopX,
                stopY, R.drawable.camera_main_btn_02_recorder, 0, 0, 0);
        mResumeButton.setMute(true);
        mResumeButton.setClickListener(this);
        mResumeButton.setVisibility(4);
        mResumeButton.setTitle(mCameraContext.getContext().getString(R.string.resume));
        controllerLayout.addView(mResumeButton);

        // The snapshot and continuous-AF buttons exist only when their features are supported and
        // stay null otherwise. setRecordingButtonsDim and hideRecordingButtonWithAnimation check
        // for null.
        if (Feature.SUPPORT_RECORDING_SNAPSHOT) {
            float snapShotX = buttonGroupX + ((buttonGroupWidth - SNAPSHOT_BUTTON_WIDTH) / 2f);
            float snapShotY = mBgGlHeight;
            mSnapShotButton = new GLButton(context, snapShotX, snapShotY,
                    R.drawable.camera_main_btn_02_capture, 0, 0, 0);
            mSnapShotButton.setMute(true);
            mSnapShotButton.setClickListener(this);
            mSnapShotButton.setRotatable(true);
            mSnapShotButton.setCenterPivot(true);
            mSnapShotButton.setRotateAnimation(true);
            mSnapShotButton.updateLayout(true);
            mSnapShotButton.setTitle(mCameraContext.getContext().getString(R.string.capture_tts));
            mSnapShotButton.setVisibility(4);
            controllerLayout.addView(mSnapShotButton);
        }

        if (Feature.SUPPORT_RECORDING_CONTINUOUS_AF) {
            mCAFButton = new GLButton(context, CAF_BUTTON_POS_X, CAF_BUTTON_POS_Y,
                    R.drawable.camera_btn_af, R.drawable.camera_btn_af_pressed, 0, 0);
            mCAFButton.setMute(true);
            mCAFButton.setClickListener(this);
            mCAFButton.setRotatable(true);
            mCAFButton.setCenterPivot(true);
            mCAFButton.setRotateAnimation(true);
            mCAFButton.updateLayout(true);
            mCAFButton.setRippleDiameter(CAF_BUTTON_DIAMETER);
            mCAFButton.setTitle(mCameraContext.getContext().getString(R.string.F_AUTOFOCUS));
            mCAFButton.setVisibility(4);
            controllerLayout.addView(mCAFButton);
        }

        // The stop button takes the shutter button's place. It does not rotate and is not
        // draggable, and its key and touch listeners route into onKeyUp(GLView, KeyEvent) and
        // onTouch for stop and one-hand zoom.
        stopX = buttonGroupX;
        stopY = buttonGroupY;
        if (!Feature.SUPPORT_RECORDING_SNAPSHOT) {
            stopY += RECORDING_SNAPSHOT_MARGIN_Y;
        }
        mStopButton = new GLButton(context, stopX, stopY,
                R.drawable.camera_main_btn_01_stop, R.drawable.camera_main_btn_01_stop_pressed, 0, 0);
        mStopButton.setMute(true);
        mStopButton.setKeyListener(this);
        mStopButton.setTouchListener(this);
        mStopButton.setRotatable(false);
        mStopButton.updateLayout(true);
        mStopButton.setVisibility(4);
        mStopButton.setDraggable(false);
        mStopButton.enableRippleEffect(false);
        mStopButton.setTitle(mCameraContext.getContext().getString(R.string.stop));

        // The short guide sits centered on the shutter, below its middle, and is turned with
        // orientation 3; updateRecordingLayout shows it when recording starts.
        mOneHandZoomShortGuide = new GLImage(mCameraContext.getGLContext(), (buttonGroupX +
                (SHUTTER_BUTTON_WIDTH / 2f)) - (ONE_HAND_ZOOM_SHORT_GUIDE_HEIGHT / 2f),
                buttonGroupY + (SHUTTER_BUTTON_WIDTH / 2f) + (ONE_HAND_ZOOM_SHORT_GUIDE_WIDTH / 2f),
                R.drawable.camera_zoom_dot_default_bar);
        mOneHandZoomShortGuide.setOrientation(3);
        mOneHandZoomShortGuide.setRotatable(false);
        mOneHandZoomShortGuide.setVisibility(4);

        // The long guide is a row of dots built by makeOneHandZoomLongLine and turned with
        // orientation 3. It is shown only while a drag zoom is in progress.
        mOneHandZoomLongGuide = new GLViewGroup(mCameraContext.getGLContext(),
            (buttonGroupX + (SHUTTER_BUTTON_WIDTH / 2f)) - (ONE_HAND_ZOOM_LONG_GUIDE_HEIGHT / 2f),
            buttonGroupY + (SHUTTER_BUTTON_WIDTH / 2f) + (ONE_HAND_ZOOM_LONG_GUIDE_WIDTH / 2f),
            ONE_HAND_ZOOM_LONG_GUIDE_WIDTH, ONE_HAND_ZOOM_LONG_GUIDE_HEIGHT);
        mOneHandZoomLongGuide.setOrientation(3);
        mOneHandZoomLongGuide.setRotatable(false);
        mOneHandZoomLongGuide.setVisibility(4);
        makeOneHandZoomLongLine();

        // The plus and minus icons start invisible with alpha 0, so their fade-in animations start
        // from transparent.
        mOneHandZoomPlus = new GLImage(mCameraContext.getGLContext(),
                buttonGroupX + ((SHUTTER_BUTTON_WIDTH - ONE_HAND_ZOOM_SIDE_IMAGE_WIDTH) / 2f), ONE_HAND_ZOOM_PLUS_POS_Y,
                R.drawable.camera_main_btn_onehand_plus);
        mOneHandZoomPlus.setRotatable(false);
        mOneHandZoomPlus.setVisibility(4, false);
        mOneHandZoomPlus.setAlpha(0.0f);

        mOneHandZoomMinus = new GLImage(mCameraContext.getGLContext(),
                buttonGroupX + ((SHUTTER_BUTTON_WIDTH - ONE_HAND_ZOOM_SIDE_IMAGE_WIDTH) / 2f), ONE_HAND_ZOOM_MINUS_POS_Y,
                R.drawable.camera_main_btn_onehand_minus);
        mOneHandZoomMinus.setRotatable(true);
        mOneHandZoomMinus.setCenterPivot(true);
        mOneHandZoomMinus.setVisibility(4, false);
        mOneHandZoomMinus.setAlpha(0.0f);

        controllerLayout.addView(mOneHandZoomShortGuide);
        controllerLayout.addView(mOneHandZoomLongGuide);
        controllerLayout.addView(mOneHandZoomPlus);
        controllerLayout.addView(mOneHandZoomMinus);
        controllerLayout.addView(mStopButton);

        // Menu 119 is the color tune setting menu; its list, menu bar and slider callbacks come
        // back to this class.
        mColorTuneSettingMenu = (ProColorTuneSettingMenu) mMenuManager.getMenu(119);
        mColorTuneSettingMenu.setColorTuneSettingListSelectListener(this);
        mColorTuneSettingMenu.setColorTuneSettingMenuBarListener(this);
        mColorTuneSettingMenu.setColorTuneSettingSliderBarListener(this);

    }

    @Override
	public boolean onDBUpdatePrepared(ContentValues values, File file) {
        // Marks the stored file with extended-format type 2544 and attaches the tag string as both
        // the data name and the payload. A write failure is only logged.
        values.put("sef_file_type", Integer.valueOf(2544));
        final String tag = "Pro_Mode_Info";

        try {
            SemExtendedFormat.addData(file, tag, tag.getBytes(Charset.defaultCharset()), 2544, 1);
        } catch (IOException ie) {
            SemLog.secE("Pro", "error while addSEFData in Pro");
        }

        return false;
    }

    @Override
	public void onEffectProcessorPrepared() {
        // With a tune active, the engine receives the current tune's effect string as soon as the
        // effect processor is ready.
        if (mCameraSettings.getColorTune() != 0)
        {
            mEngine.setEffectParameter(getProColorTune(mCameraSettings.getColorTune()).getEffectParameterString());
        }
	}

	@Override
	public void onEngineStateChanged(Engine.CeState state) {
		// Work is done only when preview is starting, that is, after a restart that a setting
		// change may have caused.
		if (state == Engine.CeState.STARTING_PREVIEW) {

            // Shows the full-ratio quick setting toast once after key 15 changed.
            if (mNeedToShowRatioFullToast) {
                mBaseMenuController.getOverlayLayoutController().showSideQuickSettingToast(
                        mCameraSettings.getSettingValuesString(
                                15, mCameraSettings.getCameraRatioFull())
                );
                mNeedToShowRatioFullToast = false;
            }

            if ((mCameraSettings.getMultiAFMode() == 1)
                    && (mRecordingController.getRecordingState() == RecordingController.RecordingState.IDLE))
                mBaseMenuController.getOverlayLayoutController().updateMultiAfLayout();
        }
	}

    @Override
	public void onExposureValueMenuSelect(int value) {
        SemLog.secD("Pro", "ExposureValue : " + value);
		// The value is in tenths; getButtonText shows 15 as "+1.5".
		mCameraSettings.setExposureValue(value);
        mExposureValueButton.setText(getButtonText(0, value));
	}

	@Override
    public boolean onFaceDetection(Rect[] faces) {
		// Only at idle with multi-AF mode 1. Multi AF turns off when the first face appears and
		// turns back on when the last face leaves; other changes are ignored.
		if (mRecordingController.getRecordingState() == RecordingController.RecordingState.IDLE) {
			if (mCameraSettings.getMultiAFMode() == 1) {
				if (mOldDetectedFaceCount > 0 && faces.length == 0) {
					enableMultiAF(true);
				} else if (mOldDetectedFaceCount == 0 && faces.length > 0){
					enableMultiAF(false);
				}
				mOldDetectedFaceCount = faces.length;
			}
		}
		return false;
	}
	@Override
	public void onHide(MenuBase obj) {
		// Closing the zoom slider brings back the view that fits the recording state.
		if (obj.equals(mZoomSliderMenu)) {
			if(mRecordingController.getRecordingState() != RecordingController.RecordingState.IDLE)
				showProRecordingView();
			else
				showProView();
		}
	}

	@Override
	public void onHideDralaTia(DralaTia slider) {
		// Called when a slider hides, however that happens, so the selection is always cleared
		// with it.
		if (mSelectedButton != null) {
	        mSelectedButton.setSelected(false);
	    }
		if (mSelectedSlider != null) {
			mSelectedSlider = null;
		}
	}

    @Override
    public void onHighlightMenuSelect(int value) {
        // Slider index 4 is highlight.
        final ProColorTune colorTune = getProColorTune(mCameraSettings.getColorTune());
        colorTune.setColortuneValue(4, value);
        updateColorTuneMenuBarButtonDim(colorTune);

        // Set effect parameter of engine
        mEngine.scheduleSetEffectParameter(colorTune.getEffectParameterString());
    }

    @Override
	public void onISOValueMenuSelect(int value) {
        SemLog.secD("Pro", "ISO : " + value);
        // A manual ISO pick means shutter priority no longer owns the ISO, so turning priority off
        // will not reset it to auto.
        if (getISOState() == 1)
            setISOState(0);

        mCameraSettings.setCameraISO(value);
        mISOButton.setText(getButtonText(5, value));
	}

    @Override
	public boolean onImageStoringCompleted() {
        SemLog.secD("Pro", "onImageStoringCompleted");
	    return false;
	}

    @Override
    public boolean onImageStoringPrepared(Engine.StoringInfo info) {
        // With raw capture enabled and storage 1, images are written to the directory that
        // getImageSavingDir returns for 0.
        if (Feature.CAMERA_SUPPORT_PICTURE_FORMAT
                && mEngine.isRawPictureFormatEnabled()
                && mCameraSettings.getStorage() == 1) {
            final String storingDirForExternal = ImageUtils.getImageSavingDir(0);
            info.setDirectory(storingDirForExternal);
        }
        return false;
    }

	@Override
	public void onInactivate() {
        SemLog.secD("Pro", "onInactivate");
        mBaseMenuController.removeSideQuickSettingItems();
		if(mLocalBroadcastReceiver != null) {
			CameraLocalBroadcastManager.unregister(mCameraContext.getContext(), mLocalBroadcastReceiver);
		}

        // A running burst is cancelled before the listeners are removed.
        if (mIsBurstCapturing) {
            mEngine.cancelBurstCapture();
            mIsBurstCapturing = false;
        }

        if (mTimerMenu != null) {
            mTimerMenu.setTimerCancelListener(null);
        }

        // For a long exposure in progress, the cancel text is shown, the progress thread stops,
        // the wheel ends, the engine cancels the picture and the text is hidden.
        if (mSingleCapturing) {
            if (isLongEvShutterSpeed()) {
                showLongEvShotCancelHelpText();
                stopLongEVShotShutterProgress();

                mBaseMenuController.endShutterProgressWheel();
                mEngine.cancelTakePicture();

                hideLongEvShotProgressHelpText();
            }
            mSingleCapturing = false;
        }

        // An active recording is ended according to its state: a recording already stopping is
        // forced to finish, one shorter than a second is cancelled, and a longer one is stopped
        // with force.
        if (mRecordingController.getRecordingState() != RecordingController.RecordingState.IDLE) {
            if (mRecordingController.getRecordingState() == RecordingController.RecordingState.RECORD_STOPPING) {
                mEngine.stopVideoRecordingForced();
            } else if(mRecordingController.getCurrentRecordingFileTimeInSecond() < 1) {
                cancelRecording();
            } else {
                stopRecordingForced();
            }
            mRecordingTimerIndicator.setVisibility(4);
        }

        hideCAFButton();
        if ((mCameraSettings.getMultiAFMode() == 1) )
            enableMultiAF(false);

        // The button dims for keys 14 and 31 are cleared unless the activity is pausing.
        if (!mCameraContext.isPausing())
        {
			mCameraContext.setButtonDim(14, 0);

            mCameraContext.setButtonDim(31, 0);
        }

        // Manual overrides are dropped, and EV and aperture return to 0, before the listeners go;
        // no further callback then sees Pro values.
        mCameraSettings.resetOverriddenFocusMode();
        mCameraSettings.setManualSettings(0);

        mCameraSettings.setExposureValue(0);

        if (Feature.SUPPORT_MANUAL_APERTURE)
        {
            mCameraSettings.setAperture(0);
        }
        mCameraSettings.unregisterCameraSettingChangedListener(5, this);
        mCameraSettings.unregisterCameraSettingChangedListener(3, this);
        mCameraSettings.unregisterCameraSettingChangedListener(145, this);
        mCameraSettings.unregisterCameraSettingChangedListener(15, this);

        // The menus' listeners are removed and the menu references cleared, so menu events after
        // inactivation do not reach this object.
        mZoomSliderMenu.setOnShowListener(null);
        mZoomSliderMenu.setOnHideListener(null);
        mZoomSliderMenu = null;
        mModeListMenu.setOnShowListener(null);
        mModeListMenu = null;
        mColorTuneSettingMenu.setOnShowListener(null);
        mColorTuneSettingMenu.setOnHideListener(null);
        mEngine.setBurstCaptureEventListener(null);
        mEngine.setEffectProcessorListener(null);
        mEngine.setEngineStateListener(null);
        mEngine.setPrepareImageStoringListener(null);
        mEngine.setFaceDetectionListener(null);
        mEngine.setImageContentsLoggingListener(null);
        mEngine.setVideoContentsLoggingListener(null);
        // Engine features that this mode turned on are switched off: current-setting data,
        // flash-auto callback, timer interval and raw format.
        mEngine.enableCameraCurrentSet(false);
        mEngine.enableFlashAutoCallback(false);
        mEngine.enableTimerInterval(false);
        mEngine.enableRawPictureFormat(false);
        mAeAfManager.setAutoFocusListener(null);

        hideColorTuneList();
        hideSlider();
        mProViewGroup.setVisibility(4);
        mRecordingController.unregister();

        // Runs last because clearPro empties the color tune array that the steps above may still
        // read.
        clearPro();
	}


    @Override
    public void onKelvinSliderLoggingEvent() {
        // The Kelvin value is stored in hundreds, so 55 is logged as 5500. Recording and preview
        // use different analytics ids.
        if (mEngine != null && !mEngine.isRecording()) {
            SamsungAnalyticsLogUtil.sendSALog("2032",
                    mCameraContext.getCameraSettings().getKelvinValue() * 100L);
        } else {
            SamsungAnalyticsLogUtil.sendSALog("2092",
                    mCameraContext.getCameraSettings().getKelvinValue() * 100L);
        }
    }

	@Override
    public void onKelvinValueMenuSelect(int value) {
        SemLog.secD("Pro", "Kelvin : " + value);
        mCameraSettings.setKelvinValue(value);
        // The label is rebuilt from the white balance mode; in mode 1 getButtonText shows the
        // Kelvin value times 100 plus "K".
        mWhiteBalanceButton.setText(getButtonText(1, mCameraSettings.getWhiteBalance()));
    }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_CAMERA:
            case KeyEvent.KEYCODE_ENTER:
                // During recording, capture keys are consumed when recording control is not
                // available or a snapshot is not allowed. Otherwise false lets the host handle
                // them.
                if(mRecordingController.getRecordingState() != RecordingController.RecordingState.IDLE){
                    if(!mRecordingController.isRecordingControlAvailable()){
                        SemLog.secV("Pro", "Recording control is not available at this moment, ignore key down event");
                        return true;
                    }

                    if (!isSnapShotAvailable()) {
                        SemLog.secV("Pro", "returning capture key because recording snapshot is unavailable");
                        return true;
                    }
                }
                return false;

            default:
                break;
        }

		return false;
	}

    @Override
	public boolean onKeyDown(GLView v, KeyEvent event) {

        return false;
    }

    @Override
	public boolean onKeyUp(GLView v, KeyEvent event) {

        // Enter or center on the focused stop button is forwarded as a media-record key release,
        // which onKeyUp(int, KeyEvent) turns into stopRecording while recording.
        if ((v != null) && ((event.getKeyCode() == KeyEvent.KEYCODE_ENTER) || (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER))) {
            if (v.equals(mStopButton)) {
                if (mCameraContext != null) {
                    mCameraContext.onKeyUp(KeyEvent.KEYCODE_MEDIA_RECORD, null);
                }
                return true;
            }
        }

        return false;
    }

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {

        // Back is handled in order: close the list, close a slider, ignore it during a burst,
        // protect a long exposure, then stop a recording. The first case that applies consumes the
        // key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isColorTuneListActive()) {
                hideColorTuneList();
                return true;
            }
            if (isSliderActive()) {
                hideSlider();
                return true;
            }

            if (mIsBurstCapturing)
                return true;

            // During a long exposure, back cancels an interval series. It shows a wait toast when
            // the progress group is visible and no earlier toast is on screen, and it does not
            // stop the shot.
            if (mSingleCapturing && isLongEvShutterSpeed()) {
                if(mEngine.getIntervalCaptureCount() != 0)
                    mEngine.cancelIntervalCapture();

                if (mLongEvShotProgressGroup.isVisible() == 0 && (mLongEvShotWaitToast == null
                        || mLongEvShotWaitToast.getView() != null && !mLongEvShotWaitToast.getView().isShown())) {
                    mLongEvShotWaitToast = CameraToast.makeText(mCameraContext, R.string.long_ev_shot_wait_msg, Toast.LENGTH_LONG);
                    mLongEvShotWaitToast.show();
                }

                return true;
            }
            if ((mRecordingController.getRecordingState() != RecordingController.RecordingState.IDLE)) {
                stopRecording();
                return true;
            }
        } else if(keyCode == KeyEvent.KEYCODE_MEDIA_RECORD) {
            if (mRecordingController.getRecordingState() != RecordingController.RecordingState.IDLE) {
                stopRecording();
                return true;
            }

        } else if(keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_CAMERA || keyCode == KeyEvent.KEYCODE_ENTER) {

            // Capture keys during a burst are passed on; during recording without snapshot support
            // they are consumed.
            if (mIsBurstCapturing)
                return false;

            if ((mRecordingController.getRecordingState() != RecordingController.RecordingState.IDLE)) {
                if (!isSnapShotAvailable()) {
                    SemLog.secV("Pro", "returning because the enter key of the keyboard was inputted in the recording state");
                    return true;
                }
            }
        }

		return false;
	}

	@Override
	public void onManualFocusAssistStarted() {
		// Assist works only at idle. With focus peaking it turns peaking on; without it, the zoom
		// is raised to 540 when lower, and onManualFocusAssistStopped puts back the stored zoom.
		if (mRecordingController.getRecordingState() != RecordingController.RecordingState.IDLE)
			return;
        if (Feature.SUPPORT_FOCUS_PEAKING) {
            mEngine.enableFocusPeaking(true);
        }
        else
        {
            if (mCameraSettings.getZoomValue() < 540) {
                mEngine.setZoomValue(540);
            }
        }

        mIsManualFocusAssistProcessing = true;

	}

	@Override
	public void onManualFocusAssistStopped() {
		if (mRecordingController.getRecordingState() != RecordingController.RecordingState.IDLE)
			return;
        if (Feature.SUPPORT_FOCUS_PEAKING) {
            mEngine.enableFocusPeaking(false);
        }
        else
        {
            mEngine.setZoomValue(mCameraSettings.getZoomValue());
        }

        mIsManualFocusAssistProcessing = false;

	}


    @Override
    public void onManualFocusAutoLoggingEvent(String state) {
        if (mEngine != null && !mEngine.isRecording()) {
            SamsungAnalyticsLogUtil.sendSALog("2034",
                    Integer.parseInt(state));
        } else {
            SamsungAnalyticsLogUtil.sendSALog("2094",
                    Integer.parseInt(state));
        }
    }

    @Override
	public void onManualFocusValueMenuSelect(int value) {
        SemLog.secD("Pro", "ManualFocus : " + value);
        // Focus changes are ignored while recording is starting or stopping.
        if (mRecordingController.getRecordingState() == RecordingController.RecordingState.RECORD_STARTING
                || mRecordingController.getRecordingState() == RecordingController.RecordingState.RECORD_STOPPING) {
            return;
        }

        int pre = mCameraSettings.getFocusLength();
        int cur = value;

        if (mRecordingController.getRecordingState() == RecordingController.RecordingState.IDLE) {
            // Focus button dims change only when moving between autofocus (-1) and a manual value,
            // not between two manual values.
            if( (pre == -1 && cur != -1)
                || (pre != -1 && cur == -1) ) {
                mCameraContext.setButtonDim(24, cur);
            }
        }

        // During recording a new focus value cancels a visible continuous-AF touch and hides its
        // button.
        if (mRecordingController.getRecordingState() != RecordingController.RecordingState.IDLE && mCAFButton != null && mCAFButton.getVisibility() == 0) {
            mAeAfManager.resetTouchAF();
            hideCAFButton();
        }

        mCameraSettings.setFocusLength(cur);

        mManualFocusButton.setText(getButtonText(2, value), getButtonTtsString(2, value));

        // Autofocus removes the focus override, and a manual value forces override 3. When object
        // tracking AF is running, it is stopped first, since it cannot run with manual focus.
        if (mCameraSettings.getFocusLength() < 0) {
            mCameraSettings.resetOverriddenFocusMode();
        } else {
            if (Feature.SUPPORT_OBJECT_TRACKING_AF && mEngine.isObjectPriveZaStarted()) {
                mEngine.stopObjectPriveZa();
            }
            mCameraSettings.overrideFocusMode(3);
        }

        // At idle with multi-AF mode 1, multi AF follows the focus choice: on for autofocus, off
        // for manual.
        if (mRecordingController.getRecordingState() == RecordingController.RecordingState.IDLE
                && (mCameraSettings.getMultiAFMode() == 1)) {
            if (value < 0)
                enableMultiAF(true);
            else
                enableMultiAF(false);
        }
}

    @Override
    public boolean onMenuSelected(int menuId, int modeId) {
        return false;
    }

    @Override
    public void onNewImageLoggingPrepared(ArrayList<ContentValues> values) {
        // Logs whether raw format was enabled as command 315 mapped to a string, plus a separate
        // entry when touch AE lock state is 1.
        values.add(ContextProviderUtils.getSettingsSet(
                "Z060",
                CmdIdStringMapper.getString(CommandIdMap.getCommandId(315, (mEngine.isRawPictureFormatEnabled()? 1: 0))))
        );

        if (mAeAfManager.getTouchAeLockState() == 1)
            values.add(ContextProviderUtils.getSettingsSet("Z068", null));
    }

    @Override
    public void onNewVideoLoggingPrepared(ArrayList<ContentValues> values) {
        values.add(ContextProviderUtils.getSettingsSet(
                "Z100",
                mCameraSettings.getShootingModeNameForLogging(),
                mRecordingController.getTotalRecordingTime()
        ));
        values.add(ContextProviderUtils.getSettingsSet(
                "Z070",
                CmdIdStringMapper.getString(CommandIdMap.getCommandId(3007, mCameraSettings.getCamcorderAntiShake())),
                0L)
        );
    }

	@Override
	public void onOrientationChanged(int orientation) {

        // Orientation moves the controls only while recording. Orientations 1 and 3 shift the
        // sliders and button column by the recording offset, and 0 and 2 return them.
        if(mRecordingController.getRecordingState() == RecordingController.RecordingState.IDLE)
            return;

        switch (orientation) {
            case 0:
            case 2:
                mExposureValueSlider.resetDralaTiaPosition();
                mManualFocusSlider.resetDralaTiaPosition();
                mWBSlider.resetDralaTiaPosition();
                mShutterSpeedSlider.resetDralaTiaPosition();
                mRecordingShutterSpeedSlider.resetDralaTiaPosition();

                mProButtonGroup.moveBaseLayoutAbsolute(0, 0);
                break;

            case 1:
            case 3:
                mExposureValueSlider.setDralaTiaPosition(PRO_RECORDING_ITEM_OFFSET, 0);
                mShutterSpeedSlider.setDralaTiaPosition(PRO_RECORDING_ITEM_OFFSET, 0);
                mManualFocusSlider.setDralaTiaPosition(PRO_RECORDING_ITEM_OFFSET, 0);
                mWBSlider.setDralaTiaPosition(PRO_RECORDING_ITEM_OFFSET, 0);
                mRecordingShutterSpeedSlider.setDralaTiaPosition(PRO_RECORDING_ITEM_OFFSET,0);

                mProButtonGroup.moveBaseLayoutAbsolute(PRO_RECORDING_ITEM_OFFSET, 0);
                break;

            default:
                break;
        }

    }

    @Override
    public void onProColorTuneListSelect(int colorTune) {

        // Picking the same tune or picking during capture does nothing.
        if (isCapturing() || colorTune == mCameraSettings.getColorTune()) {
            return;
        }

        ProColorTune preProColorTune = getProColorTune(colorTune);
        preProColorTune.loadColorTuneValues();

        // Custom tunes 6 and 7 use slide type 1. When such a tune still has default values and its
        // menu is closed, the list closes and the setting menu opens so it can be edited.
        if (colorTune == 6 || colorTune == 7) {
            mColorTuneSettingMenu.setColorTuneSettingSlideType(1);

            if (!mMenuManager.isActive(119) && preProColorTune.isDefaultColortuneValues()) {
                hideColorTuneList();
                mMenuManager.showMenu(119);
            }

        } else {
            mColorTuneSettingMenu.setColorTuneSettingSlideType(0);
        }

        mColorTuneSettingMenu.updateColorTuneSlider(preProColorTune.getColorTuneSliderValues());

        updateColorTuneMenuBarButtonDim(preProColorTune);

        // Switches the tune and may restart preview; see changeToColorTuneMode. The raw check
        // below reads the new setting.
        changeToColorTuneMode(colorTune);

        // With picture format 1, raw capture comes back when the tune returns to 0 and is turned
        // off with a toast when a tune is chosen.
        if (mCameraSettings.getPictureFormat() == 1) {
            // colortune effect on -> disable Raw format
            if (mCameraSettings.getColorTune() == 0) {
                mEngine.enableRawPictureFormat(true);
            } else if (mEngine.isRawPictureFormatEnabled()) {
                CameraToast.makeText(mCameraContext, R.string.raw_picture_format_unable_with_colortune_effect,
                        0).show();
                mEngine.enableRawPictureFormat(false);
            }
        }

        mColorTuneButton.setText(getColorTuneString(colorTune), getColorTuneTtsString(colorTune));
        mCameraContext.sendBroadcastChangeSettings(119,
                CommandIdMap.getCommandId(14, mCameraSettings.getColorTune()));

        // Logs the tune in reverse order, 8 - colorTune, so tune 0 logs "8" and tune 7 logs "1".
        SamsungAnalyticsLogUtil.sendSALog("2025",
                String.format(Locale.getDefault(), "%d", 7 - colorTune + 1));
    }

    @Override
    public void onProItemDeselected(int menuId) {
        // The color tune button owns the list; the other buttons own sliders.
        if (mSelectedButton == mColorTuneButton) {
            hideColorTuneList();
        } else {
            hideSlider();
        }
    }

    @Override
    public void onProItemSelected(int menuId) {
        // Opening any item closes whatever was open before, and at idle it also resets touch AF.
        if (mRecordingController.getRecordingState() == RecordingController.RecordingState.IDLE) {
            mAeAfManager.resetTouchAF();
        }

        if (isColorTuneListActive()) {
            hideColorTuneList();
        }

        if (isSliderActive()) {
            hideSlider();
        }

        // Menu ids: 7 EV, 9 white balance, 10 ISO, 14 shutter, 119 color tune list and 81 focus.
        // Each opens its control at the current stored value and logs an analytics id.
        switch (menuId) {
            case 7:
                showSlider(mExposureValueSlider, mCameraSettings.getExposureValue());
                mSelectedButton = mExposureValueButton;
                SamsungAnalyticsLogUtil.sendSALog("2005");
                break;

            case 9: {
                showSlider(mWBSlider, mCameraSettings.getWhiteBalance());
                mSelectedButton = mWhiteBalanceButton;
                if (mRecordingController.getRecordingState() == RecordingController.RecordingState.IDLE) {
                    SamsungAnalyticsLogUtil.sendSALog("2007");
                } else {
                    SamsungAnalyticsLogUtil.sendSALog("2074");
                }
                break;
            }

            case 10: {
                showSlider(mISOSlider, mCameraSettings.getCameraISO());
                mSelectedButton = mISOButton;
                SamsungAnalyticsLogUtil.sendSALog("2003");
                break;
            }

            case 14: {
                int shutterSpeedValue = mCameraSettings.getShutterSpeed();
                if (mRecordingController.getRecordingState() == RecordingController.RecordingState.IDLE) {
                    showSlider(mShutterSpeedSlider, shutterSpeedValue);
                    SamsungAnalyticsLogUtil.sendSALog("2004");

                } else {
                    // While recording, the dedicated shutter slider is used, and a stored -1 is
                    // shown as 0.
                    if (shutterSpeedValue == -1) {
                        shutterSpeedValue = 0;
                    }
                    showSlider(mRecordingShutterSpeedSlider, shutterSpeedValue);
                    SamsungAnalyticsLogUtil.sendSALog("2073");
                }

                mSelectedButton = mShutterSpeedButton;
                break;
            }

            case 119:
                showColorTuneList();
                mSelectedButton = mColorTuneButton;
                SamsungAnalyticsLogUtil.sendSALog("2006");
                break;

            case 81: {
                showSlider(mManualFocusSlider, mCameraSettings.getFocusLength());
                mSelectedButton = mManualFocusButton;
                if (mRecordingController.getRecordingState() == RecordingController.RecordingState.IDLE) {
                    SamsungAnalyticsLogUtil.sendSALog("2008");
                } else {
                    SamsungAnalyticsLogUtil.sendSALog("2075");
                }
                break;
            }

            default:
                break;
        }
    }

    @Override
    public void onDralaTiaLoggingEvent(int sliderId) {
        // Slider ids match the constructor arguments in onCreateView. ISO and white balance
        // indexes are logged plus one, and shutter and focus are logged as "1" for auto and "2"
        // for manual. While recording, only ids 3, 4 and 5 are logged.
        if (mEngine != null && !mEngine.isRecording()) {
            switch (sliderId) {
                case 0:
                    SamsungAnalyticsLogUtil.sendSALog("2024",
                            mCameraContext.getCameraSettings().getExposureValue());
                    break;

                case 1:
                    SamsungAnalyticsLogUtil.sendSALog("2023",
                            (mCameraContext.getCameraSettings().getShutterSpeed() == 0) ? "1" : "2");
                    break;

                case 2:
                    SamsungAnalyticsLogUtil.sendSALog("2022",
                            String.format(Locale.getDefault(), "%d", (mCameraContext.getCameraSettings().getCameraISO() + 1)));
                    break;

                case 3:
                    SamsungAnalyticsLogUtil.sendSALog("2031",
                            String.format(Locale.getDefault(), "%d", (mCameraContext.getCameraSettings().getWhiteBalance() + 1)));
                    break;

                case 4:
                    SamsungAnalyticsLogUtil.sendSALog("2033",
                            (mCameraContext.getCameraSettings().getFocusLength() == -1) ? "1" : "2");
                    break;

                default:
                    break;
            }
        } else {
            switch (sliderId) {
                case 3:
                    SamsungAnalyticsLogUtil.sendSALog("2091",
                            String.format(Locale.getDefault(), "%d", (mCameraContext.getCameraSettings().getWhiteBalance() + 1)));
                    break;

                case 5:
                    SamsungAnalyticsLogUtil.sendSALog("2071",
                            (mCameraContext.getCameraSettings().getShutterSpeed() == 0) ? "1" : "2");
                    break;

                case 4:
                    SamsungAnalyticsLogUtil.sendSALog("2093",
                            (mCameraContext.getCameraSettings().getFocusLength() == -1) ? "1" : "2");
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public boolean onRecordKeyCanceled() {
        // A cancelled record press shows view 32 again, which switchToRecordingPreview hid, and
        // returns to camera preview.
        mBaseMenuController.showView(32);
        mEngine.scheduleSwitchToCameraPreview();
        return true;
    }

    @Override
    public boolean onRecordKeyPressed() {
        switchToRecordingPreview();
        return true;
    }

    @Override
    public boolean onRecordKeyReleased() {
        // A record release while the activity is pausing is consumed and ignored. Otherwise it
        // starts recording only from idle.
        if (mCameraContext.isPausing()) {
            return true;
        }
        if (mRecordingController.getRecordingState() == RecordingController.RecordingState.IDLE) {
            startProRecording();
        }
        return true;
    }

    @Override
    public void onRecordingEvent(int event) {
        // Event 0 switches the analytics screen id, event 3 handles a finished stop and event 4
        // handles a finished cancel.
        switch(event) {
            case 0:
                SamsungAnalyticsLogUtil.setSAScreenId("203");
                break;
            case 4:
                handleProRecordingCancelled();
                break;
            case 3:
                handleProRecordingStopped();
                break;
        }
    }

    @Override
    public void onRecordingMaxDurationReached() {
        CameraToast.makeText(mCameraContext, R.string.video_reach_size_limit,
                1).show();
        // Goes through onStopRecordingRequested, so a recording shorter than a second is cancelled
        // instead of stopped.
        onStopRecordingRequested(false);
    }

    @Override
    public void onRecordingMaxFileSizeReached() {

        // When the controller allows it, the file is stopped and recording restarts in a new file.
        // The state is set to starting and pending touch AE and AF requests are dropped.
        if (mRecordingController.isStopAndRestartRecordingAvailable()) {
            mRecordingController.setRecordingState(RecordingController.RecordingState.RECORD_STARTING);

            mEngine.removeTouchAeRequest();
            mEngine.removeAfRequest();
            mEngine.scheduleStopAndRestartVideoRecording();

        } else {
            stopRecording();
        }
    }

    @Override
    public void onRecordingRestricted(boolean isDeviceRestricted, boolean forced) {
        if (isDeviceRestricted) {
            onStopRecordingRequested(forced);
        }
    }

    @Override
    public void onRecordingTick(long elapsedTime, long fileSize) {
        SemLog.secD("Pro", "onRecordingTick : elapsedTime = " + elapsedTime + ", fileSize = " +fileSize);

        // Elapsed time 0 is the first tick, so the indicator is shown and started with the limit.
        // Later ticks refresh the limit and the time.
        if (elapsedTime == 0L) {
            mRecordingTimerIndicator.setVisibility(0);
            mRecordingTimerIndicator.startTimer(mRecordingController.isRecordingTimeLimited(),
                    mRecordingController.getMaxRecordingTimeLimitInSecond());
        } else {
            mRecordingTimerIndicator.updateMaxRecordingTime(mRecordingController.getMaxRecordingTimeLimitInSecond());
            mRecordingTimerIndicator.updateRecordingTime(elapsedTime);
        }
    }

    @Override
    public void onSaturationMenuSelect(int saturation) {
        ProColorTune preProColorTune = getProColorTune(mCameraSettings.getColorTune());
        // Slider index 3 is saturation.
        preProColorTune.setColortuneValue(3, saturation);

        updateColorTuneMenuBarButtonDim(preProColorTune);

        mEngine.scheduleSetEffectParameter(preProColorTune.getEffectParameterString());
    }

    @Override
    public void onShadowMenuSelect(int shadow) {
        ProColorTune preProColorTune = getProColorTune(mCameraSettings.getColorTune());
        // Slider index 5 is shadow.
        preProColorTune.setColortuneValue(5, shadow);

        updateColorTuneMenuBarButtonDim(preProColorTune);

        mEngine.scheduleSetEffectParameter(preProColorTune.getEffectParameterString());
    }

    @Override
    public void onShow(MenuBase menu) {
        // The zoom slider and the Pro view are never visible together. Opening the mode list only
        // closes an open slider.
        if (menu.equals(mZoomSliderMenu)) {
            hideProView();

        } else if (menu.equals(mModeListMenu)) {
            if (isSliderActive()) {
                hideSlider();
            }
        }
    }

    @Override
    public boolean onShutterKeyLongPressed() {
        boolean isBurstCaptureStarted = false;

        // A long press starts a burst only on devices not marked low-performance, when the context
        // allows bursts, with no color tune and auto shutter. The frame rate must also allow it
        // and the engine must not report low light; otherwise a toast explains.
        if (!Feature.CAMERA_LOW_PERFORMANCE_CONTINUOUS
                && mCameraContext.isBurstCaptureAvailable()
                && isProBurstCaptureEnabled()) {
            if (mEngine.isBurstCaptureAvailableFPS() && !mEngine.isLowLightDetected()) {
                mEngine.handleBurstShutterPressed();
                isBurstCaptureStarted = true;

            } else {
                CameraToast.makeText(mCameraContext, R.string.burst_shots_not_supported,
                        0).show();
            }
        }

        return isBurstCaptureStarted;
    }

    @Override
    public boolean onShutterKeyPressed() {
        boolean shutterMagnificationEnabled = false;

        // Focus assist is undone before capture so the picture is not taken with peaking or assist
        // zoom. onSingleCaptureEvent turns it back on after the shot.
        if (mIsManualFocusAssistProcessing) {
            if (Feature.SUPPORT_FOCUS_PEAKING) {
                mEngine.enableFocusPeaking(false);
            } else {
                mEngine.setZoomValue(mCameraSettings.getZoomValue());
            }
        }

        if (!Feature.CAMERA_LOW_PERFORMANCE_CONTINUOUS) {
            // The return value is whether a burst is available; it is always false on
            // low-performance devices.
            shutterMagnificationEnabled = mCameraContext.isBurstCaptureAvailable();
        }

        return shutterMagnificationEnabled;
    }

    /**
     * Do capture when hardware shutter key is released.
     *
     * @param captureMethod Capture method of the release.
     * @return true if hardware ShutterKey has consumed.
     */
    @Override
    public boolean onShutterKeyReleased(CameraContext.CaptureMethod captureMethod) {

        // Starts as consumed, and only a normal single shot sets it to false.
        boolean shutterKeyConsumed = true;

        // During recording or pause, the shutter takes a snapshot when at least 5 units of
        // recording time remain; otherwise the storage dialog appears. Other non-idle states
        // consume the key and do nothing.
        if (mRecordingController.getRecordingState() != RecordingController.RecordingState.IDLE) {
            if (mRecordingController.getRecordingState() == RecordingController.RecordingState.RECORDING
                    || mRecordingController.getRecordingState() == RecordingController.RecordingState.RECORD_PAUSING) {

                if (mRecordingController.getRemainRecordingTime() >= 5) {
                    mEngine.scheduleTakePicture();

                } else {
                    mCameraContext.showCameraDialog(CameraContext.DialogID.STORAGE_STATUS);
                }

            }

        } else if (mCameraContext.isRecordKeyPressed()) {
            SemLog.secD("Pro", "return shutter capture because recordkey pressed");

        } else {
            // In a burst the release is passed on only when the shutter is no longer held. A
            // single shot mutes the shutter sound for long exposures; onSingleCaptureEvent
            // restores it.
            if (mIsBurstCapturing) {
                if (!mCameraContext.isShutterPressed()) {
                    mEngine.handleBurstShutterReleased(captureMethod);
                }

            } else {
                if (isLongEvShutterSpeed()) {
                    mEngine.setShutterSound(0);
                }
                mEngine.handleSingleShutterReleased(captureMethod);
                if (mCameraContext.isAttachMode()) {
                    mBaseMenuController.setDim(1, true);
                }

                shutterKeyConsumed = false;
            }
        }

        return shutterKeyConsumed;
    }

    @Override
    public void onShutterSpeedValueMenuSelect(int value) {
        SemLog.secD("Pro", "onShutterSpeedValueMenuSelect : ShutterSpeed - " + value);

        // Read before any write, so the branches below can compare the old and new index.
        int previousShutterSpeed = mCameraSettings.getShutterSpeed();

        if (Feature.SUPPORT_MANUAL_APERTURE) {
            mShutterSpeedButton.setText(getButtonText(4, value) +
                    getButtonText(7, mCameraSettings.getAperture()));
        } else {
            mShutterSpeedButton.setText(getButtonText(4, value));
        }

        // Shutter dims are refreshed only across a boundary. For example, 0 to 5 turns priority
        // on, 5 to 0 turns it off, and 20 to 28 or 28 to 20 crosses 27; 5 to 12 only stores the
        // value.
        if (previousShutterSpeed == 0
                && value != 0) {
            // manual ss
            mCameraContext.setButtonDim(31, value);

            setShutterPriorityActivate(true);
            mCameraSettings.setShutterSpeed(value);

        } else if (previousShutterSpeed != 0
                && value == 0) {
            // auto ss
            mCameraContext.setButtonDim(31, value);
            mCameraSettings.setShutterSpeed(value);

            setShutterPriorityActivate(false);

        } else if (previousShutterSpeed < 27 && value >= 27 || previousShutterSpeed >= 27 && value < 27) {
            // long ev <-> not long ev
            mCameraContext.setButtonDim(31, value);
            mCameraSettings.setShutterSpeed(value);

        } else {
            mCameraSettings.setShutterSpeed(value);
        }

        // A pick below 21 during recording drops the saved pre-recording speed, so the stop
        // handlers keep the new value instead of restoring the old one.
        if (mRecordingController.getRecordingState() != RecordingController.RecordingState.IDLE
                && value < 21) {
            mIsSavedPreviousShutterSpeed = false;
        }
    }

    @Override
    public void onApertureValueSelect(int value) {
        SemLog.secD("Pro", "onApertureValueSelect - value : " + value);
        // The shutter label carries the aperture text as a suffix, so the aperture change rebuilds
        // the whole label.
        mShutterSpeedButton.setText(getButtonText(4, mCameraSettings.getShutterSpeed()) +
                getButtonText(7, value));
        mCameraContext.getCameraSettings().setAperture(value);
    }

    /**
     * This is called when single capture event is raised.
     *
     * @param singleCaptureEvent Single Capture Event
     */
    @Override
    public void onSingleCaptureEvent(int singleCaptureEvent) {

        SemLog.secD("Pro", "onSingleCaptureEvent - event : " + singleCaptureEvent);
        // Event 0 starts a shot, 2 starts the exposure, and 1, 3 and 4 end it, with 3 being the
        // normal finish that plays the long-exposure stop sound.
        switch (singleCaptureEvent) {
            case 0:
                mSingleCapturing = true;
                // In an interval series the Pro view hides from the first shot, and a long
                // exposure also mutes the shutter sound.
                if (mEngine.getIntervalCaptureCount() != 0) {
                    if (isLongEvShutterSpeed()) {
                        mEngine.setShutterSound(0);
                    }
                    hideProView();
                }

                break;

            case 1:
            case 3:
            case 4:
                // Events 1 and 4 end an interval series early, reset touch AE and bring back the
                // views.
                if (singleCaptureEvent == 1
                        || singleCaptureEvent == 4) {
                    if (mEngine.getIntervalCaptureCount() != 0) {
                        mEngine.cancelIntervalCapture();

                        mAeAfManager.resetTouchAE();
                        mBaseMenuController.enableView(192);
                        mBaseMenuController.showView(-1);
                        showProView();
                    }
                }

                // After a long exposure, the progress text hides, the thread stops and the sound
                // is restored. The views come back unless an interval series is still below count
                // 3.
                if (isLongEvShutterSpeed()) {
                    hideLongEvShotProgressHelpText();
                    if (singleCaptureEvent == 3) {
                        mBaseMenuController.setShutterProgress(100);
                        mCameraContext.playCameraSound(CameraContext.SoundID.LONG_EXPOSURE_SHUTTER_STOP, 0);
                    }
                    stopLongEVShotShutterProgress();

                    mEngine.setShutterSound(mCameraSettings.getCameraShutterSound());

                    if (mEngine.getIntervalCaptureCount() != 0) {
                        if(mEngine.getIntervalCaptureCount() == 3) {
                            showProView();
                            mBaseMenuController.showView(-1);
                        }
                    } else {
                        showProView();
                        mBaseMenuController.showView(-1);
                    }
                    mBaseMenuController.endShutterProgressWheel();
                } else {
                    if (mEngine.getIntervalCaptureCount() != 0) {
                        if (mEngine.getIntervalCaptureCount() == 3) {
                            showProView();
                        }
                    }

                    // Focus assist that was paused by onShutterKeyPressed is turned back on.
                    if (mIsManualFocusAssistProcessing) {
                        onManualFocusAssistStarted();
                    }
                }
                mSingleCapturing = false;
                break;

            case 2:
                // At exposure start, a long exposure hides the zoom guide and the Pro view, shows
                // the progress text and starts the progress thread with the start sound.
                if (isLongEvShutterSpeed()) {
                    mBaseMenuController.hideOneHandZoomGuide();
                    mBaseMenuController.hideView(-258);
                    hideProView();
                    showLongEvShotProgressHelpText();
                    startLongEVShotShutterProgress();
                    mCameraContext.playCameraSound(CameraContext.SoundID.LONG_EXPOSURE_SHUTTER_START, 0);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onStopProgress(int progressValue) {
        // The stop progress wheel is shown only for resolutions 40 and 21; other resolutions
        // ignore the value.
        if (mCameraSettings.getCamcorderResolution() == 40
            || mCameraSettings.getCamcorderResolution() == 21) {
            SemLog.secI("Pro", "onStopProgress : " + progressValue);
            if (!mBaseMenuController.isShutterProgressWheelVisible()) {
                mBaseMenuController.startShutterProgressWheel();
            }
            mBaseMenuController.setShutterProgress(progressValue);
        }
    }

    @Override
    public void onStopRecordingRequested(boolean isDeviceRestricted) {
        if (mRecordingController.getRecordingState() != RecordingController.RecordingState.IDLE) {
            // Recordings shorter than one second are cancelled, because stopRecording would refuse
            // them.
            if (mRecordingController.getCurrentRecordingFileTimeInSecond() < 1L) {
                cancelRecording();

            } else {
                stopRecording();
            }
        }
    }

    @Override
    public void onTemperatureMenuSelect(int temperature) {
        ProColorTune preProColorTune = getProColorTune(mCameraSettings.getColorTune());
        // Slider index 0 is temperature.
        preProColorTune.setColortuneValue(0, temperature);

        updateColorTuneMenuBarButtonDim(preProColorTune);

        mEngine.scheduleSetEffectParameter(preProColorTune.getEffectParameterString());
    }

    @Override
    public void onTimerCanceled() {
        mEngine.scheduleSwitchToCameraPreview();
    }

    @Override
    public void onZoomValueMenuSelect(int value) {
        // Clamps the zoom into 0 through the engine's maximum before storing it. For example, -3
        // becomes 0.
        if (value < 0) {
            value = 0;
        } else if (value > mEngine.getMaxZoomLevel()) {
            value = mEngine.getMaxZoomLevel();
        }
        mCameraContext.getCameraSettings().setZoomValue(value);
    }

    @Override
    public void onTimerEvent(int time) {
        SemLog.secI("Pro", "onTimerEvent: " + time);
        // Menu 61 is the timer countdown menu. It is opened on the first tick and keeps this
        // object as its cancel listener, so later ticks only update it.
        if (!mMenuManager.isActive(61)) {
            mTimerMenu = (TimerCountingMenu) mMenuManager.showMenu(61);
            mTimerMenu.setTimerCancelListener(this);
        }

        if (mTimerMenu != null) {
            mTimerMenu.updateTime(time);
        }

        // When the countdown ends during capture, the views come back only for a single shot or an
        // interval count of at least 3. If no capture is running, views 128 and 384 are restored
        // instead.
        if (time == 0) {
            if (mCameraContext.isCapturing()) {
                if (mEngine.getIntervalCaptureCount() == 0
                        || mEngine.getIntervalCaptureCount() >= 3) {
                    mBaseMenuController.enableView(192);
                    mBaseMenuController.showView(-1);
                }
            } else {
                mBaseMenuController.enableView(128);
                mBaseMenuController.showView(384);
            }
        }
    }

    @Override
    public void onWBValueMenuSelect(int newWb) {
        SemLog.secD("Pro", "WB : " + newWb);
        mCameraSettings.setWhiteBalance(newWb);
        mWhiteBalanceButton.setText(this.getButtonText(1,
                mCameraSettings.getWhiteBalance()));
        // White balance 1 is the Kelvin mode, so its extra slider is filled with the stored Kelvin
        // value and shown; other modes hide it.
        if (newWb == 1) {
            mWBSlider.updateKelvinSliderValue(mCameraSettings.getKelvinValue());
            mWBSlider.showKelvinSlider();
        } else {
            mWBSlider.hideKelvinSlider();
        }
    }

    @Override
    public void onTintMenuSelect(int value) {
        ProColorTune colorTune = getProColorTune(mCameraSettings.getColorTune());
        // Slider index 1 is tint.
        colorTune.setColortuneValue(1, value);
        updateColorTuneMenuBarButtonDim(colorTune);

        mEngine.scheduleSetEffectParameter(colorTune.getEffectParameterString());
    }

    @Override
    public boolean onTouch(GLView view, MotionEvent motionEvent) {
        // Touches on the stop button are ignored while recording control is not available. Once a
        // drag has switched to zoom, the rest of the gesture goes to handleOneHandZoomShowing.
        if (mStopButton.equals(view)) {
            if (!mRecordingController.isRecordingControlAvailable()) {
                return true;
            }

            if (mIsOneHandZoomShowing) {
                handleOneHandZoomShowing(motionEvent);
            } else {
                handleStopButtonTouchEvent(motionEvent);
            }
        }
        return false;
    }

    @Override
    public boolean onVideoStoringCompleted() {
        return false;
    }

    @Override
    public boolean onVideoDBUpdatePreparedEvent(ContentValues contentValues) {
        return false;
    }

    @Override
    public void startRecording() {
        // The starting state comes first, so that key handlers and stop requests see it while the
        // engine prepares.
        mRecordingController.setRecordingState(RecordingController.RecordingState.RECORD_STARTING);
        // A new zoom handler thread is created for this recording; stop and cancel end it.
        startOneHandZoomAnimationHandler();
        mCameraContext.requestAudioFocus();
        // Shutter sound is off for the whole recording; the stop and cancel handlers restore the
        // user's setting.
        mEngine.setShutterSound(0);
        mCameraContext.playCameraSound(CameraContext.SoundID.RECORDING_START, 0);

        if (mCameraSettings.getFlashMode() == 1) {
            mEngine.enableFlashAutoCallback(false);
        }
        if (mCameraSettings.getMultiAFMode() == 1) {
            enableMultiAF(false);
        }
        // The size limit is set before prepare and start are scheduled, so the recorder is
        // prepared with it.
        mRecordingController.setMaxVideoFileSize();
        mEngine.schedulePrepareVideoRecording();
        mEngine.scheduleStartVideoRecording();

        if (Feature.LOW_PERFORMANCE_RECORDING_VI && mEngine.isNotifyPreviewStartedRequested()) {
            mRecordingController.finishRecordingPreviewVI();
        }

        mIsRecordingStopping = false;

        setRecordingButtonsDim(false);
        // Applies the recording layout for the current orientation at once instead of waiting for
        // the next rotation.
        onOrientationChanged(GLContext.getLastOrientation());

        if (mCameraContext.getGLContext() != null
                && !mCameraContext.getGLContext().isTouchExplorationEnabled()
                && !mStopButton.isDim()) {
            mStopButton.requestFocus();
        }

        // Recording cannot use a shutter index above 21, so the stored value is saved and replaced
        // by 21, and the label shows 21 until recording ends. For example, 25 is saved and 21 is
        // used.
        if (mCameraSettings.getShutterSpeed() > 21) {
            SemLog.secD("Pro", "Shutter speed value is more than 1/30. Adjust it for Recording.");
            mIsSavedPreviousShutterSpeed = true;
            mSavedShutterSpeed = mCameraSettings.getShutterSpeed();
            mCameraSettings.setShutterSpeed(21);
            if (Feature.SUPPORT_MANUAL_APERTURE) {
                mShutterSpeedButton.setText(this.getButtonText(4,
                        21) + this.getButtonText(7,
                        mCameraSettings.getAperture()));
            } else {
                mShutterSpeedButton.setText(this.getButtonText(4, 21));
            }
        }
    }

    @Override
    public void stopRecording() {
        SemLog.secD("Pro", "stopRecording");
        // Returns early when the current file is under one second or a stop is already in
        // progress; onStopRecordingRequested cancels short files instead.
        if (mRecordingController.getCurrentRecordingFileTimeInSecond() < 1
                || mIsRecordingStopping) {
            SemLog.secD("Pro", "stopRecording : already stopping - recordingTime = "
                    + mRecordingController.getCurrentRecordingFileTimeInSecond());
            return;
        }

        mIsRecordingStopping = true;
        mRecordingController.setRecordingState(RecordingController.RecordingState.RECORD_STOPPING);
        mRecordingTimerIndicator.updateRecordingTime(mRecordingController.getTotalRecordingTime());
        updateRecordingLayout(RecordingController.RecordingCommand.STOP_RECORDING);
        // The zoom thread is quit and joined before the engine stop is scheduled, so no queued
        // zoom step runs against the stopping recorder.
        if (mOneHandZoomAnimationHandlerThread != null) {
            mOneHandZoomAnimationHandlerThread.quitSafely();
            waitForOneHandZoomAnimationHandlerThread();
            mOneHandZoomAnimationHandlerThread = null;
        }
        mEngine.getAeAfManager().resetTouchAF();
        mEngine.scheduleStopVideoRecordingAsync();
        setRecordingButtonsDim(true);
    }

    @Override
    public void stopRecordingForced() {
        SemLog.secD("Pro", "stopRecordingForced");
        // The same guard as stopRecording, but the engine stops synchronously and the stopping
        // flag is set only at the end.
        if (mRecordingController.getCurrentRecordingFileTimeInSecond() < 1
                || mIsRecordingStopping) {
            SemLog.secD("Pro", "stopRecordingForced : already stopping - recordingTime = "
                    + mRecordingController.getCurrentRecordingFileTimeInSecond());
            return;
        }

        mRecordingController.setRecordingState(RecordingController.RecordingState.RECORD_STOPPING);
        mRecordingTimerIndicator.updateRecordingTime(mRecordingController.getTotalRecordingTime());
        updateRecordingLayout(RecordingController.RecordingCommand.STOP_RECORDING);
        if (mOneHandZoomAnimationHandlerThread != null) {
            mOneHandZoomAnimationHandlerThread.quitSafely();
            waitForOneHandZoomAnimationHandlerThread();
            mOneHandZoomAnimationHandlerThread = null;
        }
        mEngine.stopVideoRecordingForced();
        setRecordingButtonsDim(true);
        mIsRecordingStopping = true;
    }

    protected void runShutterProgress(long shootingTime) {
        // Runs on the progress thread. It steps progress from 0 to 100 in 12 parts, sleeping the
        // given time between steps, and returns at once if the thread has been asked to stop.
        if (mShutterProgressThread == null || !mShutterProgressThread.isStopping()) {
            Log.i("Pro", "runShutterProgress");

            if (mShutterProgressThread != null) {
                int maximumProgress = 12;
                for (int step = 0; step <= maximumProgress; step++) {
                    if (mShutterProgressThread.isInterrupted()) {
                        continue;
                    }
                    if (mShutterProgressThread.isStopping()) {
                        return;
                    }
                    // Integer progress per step: step 1 gives 8, step 6 gives 50 and step 12 gives
                    // 100. There is no sleep after the last step.
                    int progress = step * 100 / maximumProgress;
                    mBaseMenuController.setShutterProgress(progress);
                    if (step < maximumProgress) {
                        try {
                            // stopThread interrupts this sleep, and the catch then leaves the
                            // method.
                            Thread.sleep(shootingTime);
                        } catch (InterruptedException e) {
                            Log.i("Pro", "runShutterProgress - interrupted");
                            return;
                        }
                    }
                }
            } else {
                Log.i("Pro", "runProgress mProgressThread is null by stopThread");
            }
        } else {
            Log.i("Pro", "runProgress mShutterProgressThread is stop");
        }
    }

    protected void waitForOneHandZoomAnimationHandlerThread() {
        Log.v("Pro", "waitForOneHandZoomAnimationHandlerThread - start");
        try {
            // join waits until the looper thread has handled quitSafely; an interrupt ends the
            // wait without rethrowing.
            if (mOneHandZoomAnimationHandlerThread != null) {
                mOneHandZoomAnimationHandlerThread.join();
            }
        } catch (InterruptedException ignore) {
        }
        Log.v("Pro", "waitForOneHandZoomAnimationHandlerThread - end");
    }

    private void changeToColorTuneMode(int colorTune) {
        SemLog.secD("Pro", "changeToColorTuneMode - colorTune=" + colorTune);
        // Effect recording is on for any tune other than 0.
        mRecordingController.setCustomEffectRecording(colorTune != 0);
        // Moving between two non-zero tunes only changes the effect string. Moving to or from 0
        // restarts preview around the setting change, because onChangeShootingModeParameters
        // builds different fps, effect and picture format parameters for a tune.
        if (mCameraSettings.getColorTune() != 0 && colorTune != 0) {
            mCameraSettings.setColorTune(colorTune);
            mEngine.scheduleSetEffectParameter(getProColorTune(colorTune).getEffectParameterString());
        } else {
            mEngine.scheduleStopPreview();
            mCameraSettings.setColorTune(colorTune);
            mEngine.scheduleStartPreview();
            // The edit button and button dims follow whether a tune is active.
            mColorTuneEditButton.setDim((colorTune == 0));
            mCameraContext.setButtonDim(14, colorTune);
        }
    }

    private void clearPro() {
        SemLog.secD("Pro", "clear");
        // The sensor data listener set in onActivate is removed here rather than in onInactivate's
        // own list.
        mEngine.setCameraCurrentSettingListener(null);
        if (mColorTuneArray != null) {
            mColorTuneArray.clear();
            mColorTuneArray = null;
        }
        mSelectedButton = null;
    }

    private void enableMultiAF(boolean isByTouchAf) {
        // true turns engine multi AF on and sets AF state 0; false sets AF state 1 and turns multi
        // AF off. The two orders are reversed.
        if (isByTouchAf) {
            mEngine.enableMultiAF(true);
            mAeAfManager.setAfState(0);
        } else {
            mAeAfManager.setAfState(1);
            mEngine.enableMultiAF(false);
        }
    }

    private int findNearestISO(int estimated_iso) {
        // Returns the index, from 1 up to ISO_VALUE_COUNT - 1, whose ISO string is closest to the
        // estimate. Only a strictly smaller gap wins, so ties keep the lower index, and 1 is
        // returned when nothing is closer. For example, if indexes 1 and 2 parse to 100 and 200,
        // 180 gives gaps of 80 and 20 and returns 2.
        int minGap = Integer.MAX_VALUE;
        int gap = 0;
        int iso_step = 1;

        for (int loop_count = 1; loop_count < ISO_VALUE_COUNT; loop_count++) {
            String iso_string;
            iso_string = CameraParameters.getIsoString(loop_count);
            gap = Math.abs(estimated_iso - Integer.parseInt(iso_string));

            if (minGap > gap) {
                iso_step = loop_count;
                minGap = gap;
            }
        }
        return iso_step;
    }

    private int findNearestShutter(int estimated_shutter) {
        // Same scan over shutter indexes 1 to 33 of the shutter speed strings, keeping the first
        // index with the smallest gap to the estimate.
        int minGap = Integer.MAX_VALUE;
        int gap = 0;
        int shutter_step = 1;
        int max_count = 34;

        for (int loop_count = 1; loop_count < max_count; loop_count++) {
            String shutter_string;
            shutter_string = CameraParameters.getShutterSpeedString(loop_count);
            gap = Math.abs(estimated_shutter - Integer.parseInt(shutter_string));

            if (minGap > gap) {
                shutter_step = loop_count;
                minGap = gap;
            }
        }
        return shutter_step;
    }

    private int findNearestAperture(int estimated_aperture) {
        // Maps 150 to aperture 1 and 240 to aperture 2; any other value returns -1.
        int aperture_step = -1;

        switch (estimated_aperture) {
            case 150:
                aperture_step = 1;
                break;
            case 240:
                aperture_step = 2;
                break;
        }
        return aperture_step;
    }

    private String getButtonText(int button, int value) {
        // Builds a button label from an item code and value; codes not listed return an empty
        // string.
        String text = "";

        switch (button) {
            // Shutter and ISO show AUTO for 0. Other values index their string array after
            // subtracting the offset, so the value must be at least the offset.
            case 4:
                if (value == 0) {
                    text = mCameraContext.getContext().getString(R.string.Abb_AUTO);
                } else {
                    text = mCameraContext.getContext().getResources()
                            .getStringArray(R.array.shutter_time_value)[value
                            - SHUTTER_SPEED_VALUE_OFFSET];
                }
                break;
            case 5:
                if (value == 0) {
                    text = mCameraContext.getContext().getString(R.string.Abb_AUTO);
                } else {
                    text = mCameraContext.getContext().getResources()
                            .getStringArray(R.array.iso_value)[value - ISO_VALUE_OFFSET];
                }
                break;
            case 0:
                // EV is in tenths with one decimal and a plus sign for positive values. For
                // example, 15 gives "+1.5", -5 gives "-0.5" and 0 gives "0.0".
                text = String.format((value > 0) ? "+%.1f" : "%.1f", value / 10f);
                break;
            case 1:
                // White balance 1 shows the stored Kelvin value times 100, so 55 gives "5500K".
                // Values 2 to 5 have named labels, and any other value shows AUTO.
                if (value == 5) {
                    text = mCameraContext.getContext().getString(R.string.wb_daylight_k);
                } else if (value == 4) {
                    text = mCameraContext.getContext().getString(R.string.wb_cloudy_k);
                } else if (value == 3) {
                    text = mCameraContext.getContext().getString(R.string.wb_incandescent_k);
                } else if (value == 2) {
                    text = mCameraContext.getContext().getString(R.string.wb_fluorescent_k);
                } else if (value == 1) {
                    text = String.valueOf(mCameraSettings.getKelvinValue() * 100) + "K";
                } else {
                    text = mCameraContext.getContext().getString(R.string.Abb_AUTO);
                }
                break;
            case 2:
                // Negative focus lengths mean autofocus, and zero or above means manual.
                if (value < 0) {
                    text = mCameraContext.getContext().getString(R.string.pro_af);
                } else {
                    text = mCameraContext.getContext().getString(R.string.pro_mf);
                }
                break;
            case 7:
                // Aperture 0 is auto, 1 has its own label, and any other value uses the label of
                // setting 2.
                if (value == 0) {
                    text = mCameraContext.getContext().getString(R.string.Aperture_value_f_auto);
                } else if (value == 1) {
                    text = mCameraContext.getContext().getString(R.string.Aperture_value_f_1_5);
                } else {
                    text = mCameraContext.getContext().getString(R.string.Aperture_value_f_2_4);
                }
                break;
        }

        return text;
    }

    private String getButtonTtsString(int button, int value) {
        String ttsText = "";
        switch (button) {
            // Only the focus item has spoken text; other codes return an empty string.
            case 2:
                if (value < 0) {
                    ttsText = mCameraContext.getContext().getString(R.string.F_AUTOFOCUS);
                } else {
                    ttsText = mCameraContext.getContext().getString(R.string.F_MANUALFOCUS);
                }
                break;
            default:
                break;
        }

        return ttsText;
    }

    private String getColorTuneString(int colorTune) {
        String ColorTuneTitle;
        // Custom tunes 6 and 7 share a title format filled with 1 or 2; the other tunes use their
        // title as it is.
        if (colorTune == 6) {
            ColorTuneTitle = mCameraContext.getContext().getString(mColorTuneResource.getItem(colorTune).getTitleId(), 1);
        } else if (colorTune == 7) {
            ColorTuneTitle = mCameraContext.getContext().getString(mColorTuneResource.getItem(colorTune).getTitleId(), 2);
        } else {
            ColorTuneTitle = mCameraContext.getContext().getString(mColorTuneResource.getItem(colorTune).getTitleId());
        }
        return ColorTuneTitle;
    }

    private String getColorTuneTtsString(int colorTune) {
        String ColorTuneTitle;
        if (colorTune == 6) {
            ColorTuneTitle = mCameraContext.getContext().getString(mColorTuneResource.getItem(colorTune).getContentDescriptionId(), 1);
        } else if (colorTune == 7) {
            ColorTuneTitle = mCameraContext.getContext().getString(mColorTuneResource.getItem(colorTune).getContentDescriptionId(), 2);
        } else {
            ColorTuneTitle = mCameraContext.getContext().getString(mColorTuneResource.getItem(colorTune).getContentDescriptionId());
        }
        return ColorTuneTitle;
    }

    private int getISOState() {
        // 1 means shutter priority replaced auto ISO with a manual value, and 0 means it did not.
        // The value is stored in preferences with a default of 0.
        return SharedPreferencesHelper.loadPreferences(mCameraContext.getContext(),
                "pref_pro_iso_state_key", 0);
    }

    private void setISOState(int state) {
        SharedPreferencesHelper.savePreferences(mCameraContext.getContext(),
                "pref_pro_iso_state_key", state);
    }

    private ProColorTune getProColorTune(int colorTuneNum) throws NullPointerException {
        // Throws NullPointerException when the array has no entry for the index. loadColorTune
        // fills 0 through 7, and clearPro removes them all.
        ProColorTune colortune = mColorTuneArray.get(colorTuneNum);
        if (colortune == null) {
            throw new NullPointerException();
        }
        return colortune;
    }

    private long getShutterSpeedTimeMillis() {
        long shutterSpeedTimeMillis = 0L;
        // The parsed shutter string is divided by 1000 and one second is added. For example,
        // 4000000 gives 4000 + 1000 = 5000, which startLongEVShotShutterProgress splits into 12
        // sleeps of 416.
        shutterSpeedTimeMillis += Integer.parseInt(CameraParameters.getShutterSpeedString(mCameraSettings.getShutterSpeed())) / 1000;
        shutterSpeedTimeMillis += 1000;
        return shutterSpeedTimeMillis;
    }

    private void handleOneHandZoomMessage() {
        int hightSpeedZoomValue = 1;

        // Runs on the zoom handler thread. Each call moves the zoom one step in the drag
        // direction, with a step size that grows with the drag distance.
        ZoomSliderMenu zoomSliderMenu = (ZoomSliderMenu) mMenuManager.getMenu(18);

        // The zoom step grows with the stop button's displacement and depends on the current zoom level
        if (mEngine.isConstantGrowthRateZoomSupported()) {
            // When the growth-rate zoom is supported, the full-drag step falls linearly from the
            // square root of the maximum zoom near zoom 0 to 10 at the maximum. With a maximum of
            // 400 it is about 20 at zoom 0 and 10 at zoom 399; with a maximum of 100 it stays 10.
            double calculatedMaxZoomLevelValue = Math.pow(mEngine.getMaxZoomLevel(), 0.5);
            double a = (Math.pow(100, 0.5) - Math.pow((float) mEngine.getMaxZoomLevel(), 0.5)) / (mEngine.getMaxZoomLevel() - 1.0f);
            double b = calculatedMaxZoomLevelValue;
            double maxAccelerationValue = a * (mCameraContext.getCameraSettings().getZoomValue() + 1) + b;

            // Drag fraction from 0 to 1. For example, a half drag at zoom 0 with a maximum of 400
            // gives a step of about 9.
            float relStepSizeRatio = Math.abs(mStopButton.getTranslateY()) / ONE_HAND_ZOOM_MAX_TRANSLATION_VALUE;

            hightSpeedZoomValue = (int) (relStepSizeRatio * maxAccelerationValue);
        } else {
            // Without the growth-rate zoom every step is 10.
            hightSpeedZoomValue = (int) Math.pow(100, 0.5);
        }

        int targetValue = 0;
        // Dragging up (a negative offset) zooms in, capped at the slider's maximum, and dragging
        // down zooms out, down to 0. An offset of exactly 0 changes nothing.
        if (mStopButton.getTranslateY() < 0.0f) {
            targetValue = mCameraContext.getCameraSettings().getZoomValue() + hightSpeedZoomValue;

            if (targetValue > zoomSliderMenu.getMaxZoomLevel()) {
                targetValue = zoomSliderMenu.getMaxZoomLevel();
            }

            zoomSliderMenu.onScaleZoom(targetValue);
        } else if (mStopButton.getTranslateY() > 0.0f) {
            targetValue = mCameraContext.getCameraSettings().getZoomValue() - hightSpeedZoomValue;

            if (targetValue < 0) {
                targetValue = 0;
            }

            zoomSliderMenu.onScaleZoom(targetValue);
        }
    }
    private void handleOneHandZoomShowing(MotionEvent event) {
        // The button follows the finger, measured from the button center plus its current offset,
        // and is clamped to plus or minus the maximum drag. The long guide hides the dots the
        // button covers.
        float translationY = event.getY() - mStopButton.getCurrentTop() - mStopButton.getHeight() / 2.0f
                + mStopButton.getTranslateY();
        if (translationY < -ONE_HAND_ZOOM_MAX_TRANSLATION_VALUE) {
            translationY = -ONE_HAND_ZOOM_MAX_TRANSLATION_VALUE;
        } else if (translationY > ONE_HAND_ZOOM_MAX_TRANSLATION_VALUE) {
            translationY = ONE_HAND_ZOOM_MAX_TRANSLATION_VALUE;
        }
        oneHandZoomLongLineRefresh(mStopButton.getCurrentTop(), mStopButton.getCurrentTop() + SHUTTER_BUTTON_WIDTH);
        mStopButton.translateAbsolute(0, translationY);
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // On release or cancel, the repeating zoom message is removed and the flags reset.
                // The zoom slider's auto-hide timer restarts, and the side buttons and icons fade
                // back.
                mOneHandZoomAnimationHandler.removeMessages(1);
                mIsOneHandZoomShowing = false;
                mIsTouchDown = false;
                mTouchDownY = 0;
                ZoomSliderMenu zoomSliderMenu = (ZoomSliderMenu) mMenuManager.getMenu(18);
                zoomSliderMenu.setPressed(false);
                zoomSliderMenu.restartSliderMenuTimer();
                makeOneHandShutterZoomHideAnimation();
                if (mRecordingController.getRecordingState() == RecordingController.RecordingState.RECORDING) {
                    mPauseButton.setAnimation(mShowLeftButtonAnimationSet);
                } else {
                    mResumeButton.setAnimation(mShowLeftButtonAnimationSet);
                }
                if (isSnapShotAvailable()) {
                    mSnapShotButton.setAnimation(mShowSnapshotAnimationSet);
                }
                mOneHandZoomPlus.setAnimation(mOneHandZoomPlusHideAnimationSet);
                mOneHandZoomMinus.setAnimation(mOneHandZoomMinusHideAnimationSet);
                // The stop button springs back over an elastic curve. The animated value runs from
                // 0 to 50 and the offset is 50 minus it, on the side the button was last on, so
                // the button ends at 0.
                mStopButtonBounceAnimator = ValueAnimator.ofFloat(0.0f, 50.0f);

                mStopButtonBounceAnimator.setDuration(GLContext.getInteger(R.integer.animation_duration_shutter_button_bounce));
                mStopButtonBounceAnimator.setInterpolator(new ElasticCustom(1f, 0.5f));
                mStopButtonBounceAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float transitionY = (float) animation.getAnimatedValue();
                        // Bounce back towards the rest position from whichever side the button was dragged to
                        transitionY = (mStopButton.getTranslateY() > 0 ? 1 : -1) * (50.0f - transitionY);
                        mStopButton.translateAbsolute(0, transitionY);
                    }
                });
                mStopButtonBounceAnimator.start();
                if (mRecordingController.getRecordingState() == RecordingController.RecordingState.RECORDING) {
                    mPauseButton.setVisibility(0, false);
                } else {
                    mResumeButton.setVisibility(0, false);
                }
                if (isSnapShotAvailable()) {
                    mSnapShotButton.setVisibility(0, false);
                }
                mOneHandZoomShortGuide.setVisibility(0, false);
                mOneHandZoomLongGuide.setVisibility(4);
                if (mRecordingController.getRecordingState() == RecordingController.RecordingState.RECORDING) {
                    mPauseButton.startAnimation();
                } else {
                    mResumeButton.startAnimation();
                }
                if (isSnapShotAvailable()) {
                    mSnapShotButton.startAnimation();
                }
                mOneHandZoomPlus.startAnimation();
                mOneHandZoomMinus.startAnimation();

                // The zoom rate reached is logged as a whole number.
                int zoomRate = (int) zoomSliderMenu.getZoomRate(mCameraContext.getCameraSettings().getZoomValue());
                SamsungAnalyticsLogUtil.sendSALog("1012", String.format(
                        Locale.US, "%d", zoomRate));
                break;
            default:
                break;
        }
    }

    private void handleProModeForWelnetix(String action, int value) {
        // Each action applies the value through the matching menu callback and then opens that
        // item so the slider shows it. Color tune opens the list first and then picks the tune.
        switch (action) {
            case "camera.action.CHANGE_SHUTTER_SPEED":
                onShutterSpeedValueMenuSelect(value);
                onProItemSelected(14);
                break;
            case "camera.action.CHANGE_ISO":
                onISOValueMenuSelect(value);
                onProItemSelected(10);
                break;
            case "camera.action.CHANGE_EXPOSURE":
                onExposureValueMenuSelect(value);
                onProItemSelected(7);
                break;
            case "camera.action.CHANGE_WHITEBALANCE":
                onWBValueMenuSelect(value);
                onProItemSelected(9);
                break;
            case "camera.action.CHANGE_FOCUS_MODE":
                onManualFocusValueMenuSelect(value);
                onProItemSelected(81);
                break;
            case "camera.action.CHANGE_COLORTUNE":
                onProItemSelected(119);
                onColorTuneSettingListSelect(value);
                break;

            default:
                break;
        }
        // The opened item's button stays highlighted.
        mSelectedButton.setSelected(true);
    }

    private void handleProRecordingCancelled() {
        // Cleanup after the engine reports a cancel. It undims the recording buttons, restores
        // voice commands, shutter sound, audio focus and flash callback, hides the recording
        // buttons and guides, restores the saved shutter speed and returns to the normal Pro view.
        hideCAFButton();
        setRecordingButtonsDim(false);
        if (mCameraSettings.getCameraVoiceCommand() == 1) {
            mCameraContext.startVoiceRecognizer();
        }
        mEngine.setShutterSound(mCameraSettings.getCameraShutterSound());

        mCameraContext.abandonAudioFocus();
        if (mCameraSettings.getFlashMode() == 1) {
            mEngine.enableFlashAutoCallback(true);
        }

        hideRecordingButtonWithAnimation();
        mRecordingTimerIndicator.setVisibility(4, false);
        mOneHandZoomLongGuide.setVisibility(4, false);
        mOneHandZoomShortGuide.setVisibility(4);

        // Restores the shutter index that startRecording capped to 21, unless a low pick during
        // recording cleared the flag.
        if (mIsSavedPreviousShutterSpeed) {
            mCameraSettings.setShutterSpeed(mSavedShutterSpeed);
            if (Feature.SUPPORT_MANUAL_APERTURE) {
                mShutterSpeedButton.setText(getButtonText(4, mSavedShutterSpeed)
                        + getButtonText(7, mCameraSettings.getAperture()));
            } else {
                mShutterSpeedButton.setText(getButtonText(4, mSavedShutterSpeed));
            }
            mIsSavedPreviousShutterSpeed = false;
        }

        if (isColorTuneListActive()) {
            hideColorTuneList();
        }
        if (isSliderActive()) {
            hideSlider();
        }
        showProView();
        if (mCameraSettings.getMultiAFMode() == 1) {
            enableMultiAF(true);
        }
        // Refreshes the focus dims that onManualFocusValueMenuSelect skipped while recording.
        mCameraContext.setButtonDim(24, mCameraSettings.getFocusLength());
        SamsungAnalyticsLogUtil.setSAScreenId("201");
    }

    private void handleProRecordingStopped() {
        // Like the cancel path, but it plays the stop sound and ends a stop progress wheel that
        // onStopProgress may have shown. It does not undim the recording buttons.
        hideCAFButton();
        if (mCameraSettings.getCameraVoiceCommand() == 1) {
            mCameraContext.startVoiceRecognizer();
        }
        mCameraContext.playCameraSound(CameraContext.SoundID.RECORDING_STOP, 0);
        mEngine.setShutterSound(mCameraSettings.getCameraShutterSound());
        mCameraContext.abandonAudioFocus();
        if (mCameraSettings.getFlashMode() == 1) {
            mEngine.enableFlashAutoCallback(true);
        }

        if (mBaseMenuController.isShutterProgressWheelVisible()) {
            mBaseMenuController.endShutterProgressWheel();
        }
        hideRecordingButtonWithAnimation();
        mRecordingTimerIndicator.setVisibility(4, false);
        mOneHandZoomLongGuide.setVisibility(4, false);
        mOneHandZoomShortGuide.setVisibility(4);
        if (mIsSavedPreviousShutterSpeed) {
            mCameraSettings.setShutterSpeed(mSavedShutterSpeed);
            if (Feature.SUPPORT_MANUAL_APERTURE) {
                mShutterSpeedButton.setText(getButtonText(4, mSavedShutterSpeed)
                        + getButtonText(7, mCameraSettings.getAperture()));
            } else {
                mShutterSpeedButton.setText(getButtonText(4, mSavedShutterSpeed));
            }
            mIsSavedPreviousShutterSpeed = false;
        }
        if (isColorTuneListActive()) {
            hideColorTuneList();
        }
        if (isSliderActive()) {
            hideSlider();
        }
        showProView();
        if (mCameraSettings.getMultiAFMode() == 1) {
            enableMultiAF(true);
        }
        mCameraContext.setButtonDim(24, mCameraSettings.getFocusLength());
        SamsungAnalyticsLogUtil.setSAScreenId("201");
    }

    private void handleStopButtonTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            // Down records the start. A vertical move past the threshold switches to zoom, and a
            // release without a switch stops recording.
            case MotionEvent.ACTION_DOWN:
                mIsTouchDown = true;
                mTouchDownY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Zoom needs a recorded down, zoom support, no bounce still running, no capture,
                // and a move larger than the threshold.
                if (mIsTouchDown && mCameraContext.isOneHandZoomAvailable()
                        && !isShutterBounceAnimatorRunning()
                        && !mCameraContext.isCapturing()
                        && Math.abs(event.getY() - mTouchDownY) > ONE_HAND_ZOOM_THRESH_HOLD) {
                    mIsOneHandZoomShowing = true;
                    mStopButton.setPressed(false);
                    mBaseMenuController.getOverlayLayoutController().hideTouchEVSlider();
                    makeOneHandShutterZoomShowAnimation();
                    mOneHandZoomPlus.setVisibility(0, false);
                    mOneHandZoomMinus.setVisibility(0, false);
                    mOneHandZoomShortGuide.setVisibility(4, false);
                    mOneHandZoomLongGuide.setVisibility(0);
                    if (mRecordingController.getRecordingState() == RecordingController.RecordingState.RECORDING) {
                        mPauseButton.setAnimation(mHideStopButtonAnimationSet);
                        mPauseButton.startAnimation();
                    } else {
                        mResumeButton.setAnimation(mHideStopButtonAnimationSet);
                        mResumeButton.startAnimation();
                    }
                    if (isSnapShotAvailable()) {
                        mSnapShotButton.setAnimation(mThumbnailHideAnimationSet);
                        mSnapShotButton.startAnimation();
                    }
                    mOneHandZoomPlus.setAnimation(mOneHandZoomPlusShowAnimationSet);
                    mOneHandZoomMinus.setAnimation(mOneHandZoomMinusShowAnimationSet);
                    mOneHandZoomPlus.startAnimation();
                    mOneHandZoomMinus.startAnimation();

                    ZoomSliderMenu zoomSliderMenu = (ZoomSliderMenu) mMenuManager
                            .getMenu(18);
                    // The zoom slider (menu 18) opens when closed and its timer stops, so it stays
                    // up during the drag. The first zoom message then starts the repeating steps.
                    if (!zoomSliderMenu.isActive()) {
                        mMenuManager.showMenu(18, false);
                        zoomSliderMenu.setZoomValueChangeListener(this);
                    }
                    zoomSliderMenu.stopSliderMenuTimer();
                    zoomSliderMenu.setPressed(true);
                    Message msg = new Message();
                    msg.what = 1;
                    mOneHandZoomAnimationHandler.sendMessage(msg);
                }
                break;
            case MotionEvent.ACTION_UP:
                // A tap on stop is ignored while the recorder is starting; otherwise it logs by
                // facing and stops the recording.
                if (!mEngine.isRecorderStarting() && mIsTouchDown) {
                    if (mCameraSettings.isFrontCamera()) {
                        SamsungAnalyticsLogUtil.sendSALog("1122",
                                SamsungAnalyticsLogIdMap
                                        .getDetailByRecordingTime(mRecordingController.getTotalRecordingTime()));
                    } else {
                        SamsungAnalyticsLogUtil.sendSALog("1102",
                                SamsungAnalyticsLogIdMap
                                        .getDetailByRecordingTime(mRecordingController.getTotalRecordingTime()));
                    }
                    stopRecording();
                    mIsTouchDown = false;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                mIsTouchDown = false;
                break;
            default:
                break;
        }
    }

    private void hideCAFButton() {
        SemLog.secD("Pro", "hideCAFButton");
        if (mCAFButton != null && mCAFButton.getVisibility() == 0) {
            mCAFButton.setVisibility(4);
        }
    }

    private void hideColorTuneList() {
        // Hides the list with its edit button and removes the selection from the color tune
        // button.
        mColorTuneEditButton.setVisibility(4);
        mColorTuneButton.setSelected(false);
        mColorTuneList.hideList();
    }

    private void hideLongEvShotProgressHelpText() {
        mLongEvShotProgressGroup.setVisibility(4);
        mLongEvShotProgressTitle.setVisibility(4);
        mLongEvShotProgressHelpText.setVisibility(4);
    }

    private void hideProRecordingView() {
        // Undoes showProRecordingView and the orientation shift: the sliders and column return to
        // their normal place, rotate animations come back, and the shutter, ISO and color tune
        // buttons are undimmed.
        mExposureValueSlider.resetDralaTiaPosition();
        mManualFocusSlider.resetDralaTiaPosition();
        mWBSlider.resetDralaTiaPosition();
        mShutterSpeedSlider.resetDralaTiaPosition();
        mRecordingShutterSpeedSlider.resetDralaTiaPosition();
        mExposureValueSlider.setRotateAnimation(true);
        mWBSlider.setRotateAnimation(true);
        mManualFocusSlider.setRotateAnimation(true);
        for (int i = 0; i < mProButtonGroup.getSize(); i++) {
            mProButtonGroup.getView(i).setRotateAnimation(true);
        }
        mProButtonGroup.moveBaseLayoutAbsolute(0, 0);
        if (mShutterSpeedButton.isDim()) {
            mShutterSpeedButton.setDim(false);
        }
        mISOButton.setDim(false);
        mColorTuneButton.setDim(false);
    }

    private void hideProView() {
        SemLog.secV("Pro", "hideProView");
        // Closes any open list or slider before hiding the group, so nothing stays selected while
        // hidden.
        if (isColorTuneListActive()) {
            hideColorTuneList();
        }
        if (isSliderActive()) {
            hideSlider();
        }
        mProViewGroup.setVisibility(4);
    }

    private void hideRecordingButtonWithAnimation() {
        // Gives the base menu back its view 64 and shows its views again, then hides the recording
        // buttons and restores the normal Pro layout.
        mBaseMenuController.enableView(64);
        mBaseMenuController.enableRecordingAnimation();
        mBaseMenuController.showView(-1);
        mStopButton.setVisibility(4, false);
        if (mSnapShotButton != null) {
            mSnapShotButton.setVisibility(4, false);
        }
        mPauseButton.setVisibility(4, false);
        mResumeButton.setVisibility(4);
        hideProRecordingView();
    }

    private void hideSlider() {
        if (mSelectedSlider != null) {
            mSelectedSlider.hideSlider();
        }
    }

    private void initPro() {
        SemLog.secD("Pro", "initPro");
        loadColorTune();
        // Writes the current focus length back unchanged.
        mCameraSettings.setFocusLength(mCameraSettings.getFocusLength());

        // Button dims follow the color tune, shutter speed and focus length at activation.
        mCameraContext.setButtonDim(14, mCameraSettings.getColorTune());
        mCameraContext.setButtonDim(31, mCameraSettings.getShutterSpeed());
        mCameraContext.setButtonDim(24, mCameraSettings.getFocusLength());

        mExposureValueButton.setText(getButtonText(0, mCameraSettings.getExposureValue()));

        if (Feature.SUPPORT_MANUAL_APERTURE) {
            mShutterSpeedButton.setText(getButtonText(4, mCameraSettings.getShutterSpeed())
                    + getButtonText(7, mCameraSettings.getAperture()));
        } else {
            mShutterSpeedButton.setText(getButtonText(4, mCameraSettings.getShutterSpeed()));
        }
        mISOButton.setText(getButtonText(5, mCameraSettings.getCameraISO()));
        mWhiteBalanceButton.setText(getButtonText(1, mCameraSettings.getWhiteBalance()));
        mManualFocusButton.setText(getButtonText(2, mCameraSettings.getFocusLength()),
                getButtonTtsString(2, mCameraSettings.getFocusLength()));
        mColorTuneButton.setText(getColorTuneString(mCameraSettings.getColorTune()));

        // Shutter priority follows the stored speed: on for a manual value, off for auto.
        if (mCameraSettings.getShutterSpeed() != 0) {
            setShutterPriorityActivate(true);
        } else {
            setShutterPriorityActivate(false);
        }
    }

    private boolean isColorTuneListActive() {
        // Visibility 0 counts as shown.
        return mColorTuneList.getVisibility() == 0;
    }

    private boolean isLongEvShutterSpeed() {
        // Shutter indexes from 30 up use the long-exposure path. For example, 30 does and 29 does
        // not.
        return mCameraSettings.getShutterSpeed() >= 30;
    }

    private boolean isProBurstCaptureEnabled() {
        // Bursts are allowed only with no color tune and auto shutter.
        return mCameraSettings.getColorTune() == 0
                && mCameraSettings.getShutterSpeed() == 0;
    }

    private boolean isShutterBounceAnimatorRunning() {
        // Without an animator yet, no bounce is running.
        return mStopButtonBounceAnimator == null ? false : mStopButtonBounceAnimator.isRunning();
    }

    private boolean isSliderActive() {

        // Any of the six sliders being visible counts.
        return (mExposureValueSlider.getVisibility() == View.VISIBLE
                || mShutterSpeedSlider.getVisibility() == View.VISIBLE
                || mWBSlider.getVisibility() == View.VISIBLE
                || mISOSlider.getVisibility() == View.VISIBLE
                || mManualFocusSlider.getVisibility() == View.VISIBLE
                || mRecordingShutterSpeedSlider.getVisibility() == View.VISIBLE);
    }

    private boolean isTouchAfAeDisabled() {
        boolean disabled = true;

        // Touch AF/AE is allowed only while previewing or recording with no stop pending, when
        // recording touch AF is supported or nothing is recording, and when the focus mode is
        // neither 0 nor 3. Manual focus forces override 3, so touch AF is off under manual focus.
        if (!mEngine.isCurrentState(Engine.CeState.PREVIEWING) && !mEngine.isCurrentState(Engine.CeState.RECORDING)) {
            SemLog.secV("Pro", "Wrong state for touchAF");
        } else if (mEngine.isStopPreviewPending()) {
            SemLog.secV("Pro", "Preview is not started");
        } else if ((Feature.SUPPORT_RECORDING_TOUCH_AF || !mEngine.isRecording())
                && mCameraSettings.getCameraFocusMode() != 0 && mCameraSettings.getCameraFocusMode() != 3) {
            disabled = false;
        }

        return disabled;
    }

    private void loadColorTune() {
        // Creates the array once and replaces the entries for types 0 to 7 with fresh objects that
        // load their saved values.
        if (mColorTuneArray == null) {
            mColorTuneArray = new SparseArray<ProColorTune>();
        }

        mColorTuneArray.put(0, new ProColorTune(0));
        mColorTuneArray.put(1, new ProColorTune(1));
        mColorTuneArray.put(2, new ProColorTune(2));
        mColorTuneArray.put(3, new ProColorTune(3));
        mColorTuneArray.put(4, new ProColorTune(4));
        mColorTuneArray.put(5, new ProColorTune(5));
        mColorTuneArray.put(6, new ProColorTune(6));
        mColorTuneArray.put(7, new ProColorTune(7));
    }

    private void makeOneHandShutterZoomHideAnimation() {
        // The fade-back animations are built on first use and reused. The left button's scale
        // target is picked from the recording state at that first build.
        if (mShowLeftButtonAnimationSet == null) {
            mShowLeftButtonAnimationSet = new AnimationSet(false);

            if (mRecordingController.getRecordingState() == RecordingController.RecordingState.RECORDING) {
                mShowLeftButtonAnimationSet.addAnimation(AnimationUtil.getScaleAnimation(
                        0.8f, 1.0f, 0.8f, 1.0f,
                        mPauseButton, new SineInOut33(),
                        GLContext.getInteger(R.integer.animation_duration_one_hand_zoom_side_button_scale), 0));
            } else {
                mShowLeftButtonAnimationSet.addAnimation(AnimationUtil.getScaleAnimation(
                        0.8f, 1.0f, 0.8f, 1.0f,
                        mResumeButton, new SineInOut33(),
                        GLContext.getInteger(R.integer.animation_duration_one_hand_zoom_side_button_scale), 0));
            }

            mShowLeftButtonAnimationSet.addAnimation(AnimationUtil.getAlphaOnAnimation(
                    GLContext.getInteger(R.integer.animation_duration_one_hand_zoom_side_alpha), new SineInOut33()));

            mShowLeftButtonAnimationSet.setFillAfter(true);
        }

        if (mShowSnapshotAnimationSet == null) {
            mShowSnapshotAnimationSet = new AnimationSet(false);

            mShowSnapshotAnimationSet.addAnimation(AnimationUtil.getScaleAnimation(
                    0.8f, 1.0f, 0.8f, 1.0f,
                    mSnapShotButton, new SineInOut33(),
                    GLContext.getInteger(R.integer.animation_duration_one_hand_zoom_side_button_scale), 0));

            mShowSnapshotAnimationSet.addAnimation(AnimationUtil.getAlphaOnAnimation(
                    GLContext.getInteger(R.integer.animation_duration_one_hand_zoom_side_alpha), new SineInOut33()));

            mShowSnapshotAnimationSet.setFillAfter(true);
        }

        // The plus and minus icons fade out after a 66 ms delay and become invisible when the fade
        // ends.
        if (mOneHandZoomPlusHideAnimationSet == null) {
            mOneHandZoomPlusHideAnimationSet = new AnimationSet(false);

            mOneHandZoomPlusHideAnimationSet.addAnimation(AnimationUtil.getAlphaOffAnimation(
                    GLContext.getInteger(R.integer.animation_duration_one_hand_zoom_side_alpha), new SineInOut33()));
            mOneHandZoomPlusHideAnimationSet.setStartOffset(66);
            mOneHandZoomPlusHideAnimationSet.setFillAfter(true);
            mOneHandZoomPlusHideAnimationSet.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mOneHandZoomPlus.setVisibility(View.INVISIBLE);
                }
            });
        }

        if (mOneHandZoomMinusHideAnimationSet == null) {
            mOneHandZoomMinusHideAnimationSet = new AnimationSet(false);

            mOneHandZoomMinusHideAnimationSet.addAnimation(AnimationUtil.getAlphaOffAnimation(
                    GLContext.getInteger(R.integer.animation_duration_one_hand_zoom_side_alpha), new SineInOut33()));
            mOneHandZoomMinusHideAnimationSet.setStartOffset(66);
            mOneHandZoomMinusHideAnimationSet.setFillAfter(true);
            mOneHandZoomMinusHideAnimationSet.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mOneHandZoomMinus.setVisibility(View.INVISIBLE);
                }
            });
        }
    }

    private void makeOneHandShutterZoomShowAnimation() {
        // The hide animations for a drag start are built once and reused. The pause or resume
        // button shrinks to 0.8 and fades, then becomes invisible at the end according to the
        // state at that moment.
        if (mHideStopButtonAnimationSet == null) {
            mHideStopButtonAnimationSet = new AnimationSet(false);

            if (mRecordingController.getRecordingState() == RecordingController.RecordingState.RECORDING) {
                mHideStopButtonAnimationSet.addAnimation(AnimationUtil.getScaleAnimation(
                        1.0f, 0.8f, 1.0f, 0.8f,
                        mPauseButton, new SineInOut33(),
                        GLContext.getInteger(R.integer.animation_duration_one_hand_zoom_side_button_scale), 0));
            } else {
                mHideStopButtonAnimationSet.addAnimation(AnimationUtil.getScaleAnimation(
                        1.0f, 0.8f, 1.0f, 0.8f,
                        mResumeButton, new SineInOut33(),
                        GLContext.getInteger(R.integer.animation_duration_one_hand_zoom_side_button_scale), 0));

            }

            mHideStopButtonAnimationSet.addAnimation(AnimationUtil.getAlphaOffAnimation(
                    GLContext.getInteger(R.integer.animation_duration_one_hand_zoom_side_alpha), new SineInOut33()));

            mHideStopButtonAnimationSet.setFillAfter(true);
            mHideStopButtonAnimationSet.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (mRecordingController.getRecordingState() == RecordingController.RecordingState.RECORDING) {
                        mPauseButton.setVisibility(View.INVISIBLE);
                    } else {
                        mResumeButton.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }

        // The snapshot hide animation is built only when snapshots are allowed at the first build.
        if (mThumbnailHideAnimationSet == null && isSnapShotAvailable() == true) {
            mThumbnailHideAnimationSet = new AnimationSet(false);

            mThumbnailHideAnimationSet.addAnimation(AnimationUtil.getScaleAnimation(
                    1.0f, 0.8f, 1.0f, 0.8f,
                    mSnapShotButton, new SineInOut33(),
                    GLContext.getInteger(R.integer.animation_duration_one_hand_zoom_side_button_scale), 0));

            mThumbnailHideAnimationSet.addAnimation(AnimationUtil.getAlphaOffAnimation(
                    GLContext.getInteger(R.integer.animation_duration_one_hand_zoom_side_alpha), new SineInOut33()));

            mThumbnailHideAnimationSet.setFillAfter(true);
            mThumbnailHideAnimationSet.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mSnapShotButton.setVisibility(View.INVISIBLE);
                }
            });
        }

        // The plus and minus icons fade in over 266 ms.
        if (mOneHandZoomPlusShowAnimationSet == null) {
            mOneHandZoomPlusShowAnimationSet = new AnimationSet(false);

            mOneHandZoomPlusShowAnimationSet.addAnimation(AnimationUtil.getAlphaOnAnimation(266, new SineInOut33()));
            mOneHandZoomPlusShowAnimationSet.setFillAfter(true);
        }

        if (mOneHandZoomMinusShowAnimationSet == null) {
            mOneHandZoomMinusShowAnimationSet = new AnimationSet(false);

            mOneHandZoomMinusShowAnimationSet.addAnimation(AnimationUtil.getAlphaOnAnimation(266, new SineInOut33()));
            mOneHandZoomMinusShowAnimationSet.setFillAfter(true);
        }
    }

    private void makeOneHandZoomLongLine() {
        // Number of dots that fit into the guide width
        int loop = ((ONE_HAND_ZOOM_LONG_GUIDE_WIDTH - ONE_HAND_ZOOM_LONG_GUIDE_DOT_SIZE) / (ONE_HAND_ZOOM_LONG_GUIDE_DOT_SIZE + ONE_HAND_ZOOM_LONG_GUIDE_DOT_PADDING)) + 1;
        for (int i = 0; i < loop; i++) {
            GLImage dot = new GLImage(mCameraContext.getGLContext(), i * (ONE_HAND_ZOOM_LONG_GUIDE_DOT_SIZE + ONE_HAND_ZOOM_LONG_GUIDE_DOT_PADDING), 0.0f, R.drawable.camera_zoom_dot_pressed);
            mOneHandZoomLongGuide.addView(dot);
        }
    }

    private void oneHandZoomLongLineRefresh(float backward, float forward) {
        for (int i = 0; i < mOneHandZoomLongGuide.getSize(); i++) {
            GLView glView = mOneHandZoomLongGuide.getView(i);
            // Turns each dot's offset into a screen y measured from the other end of the guide,
            // shifted by the guide's centered top. Dots inside the button's span from backward to
            // forward minus one dot are hidden, and the rest are shown.
            float position = Math.abs(glView.getCurrentLeft() - mOneHandZoomLongGuide.getCurrentLeft() - ONE_HAND_ZOOM_LONG_GUIDE_WIDTH) - ONE_HAND_ZOOM_LONG_GUIDE_DOT_SIZE + (GLContext.getScreenHeightPixels() - ONE_HAND_ZOOM_LONG_GUIDE_WIDTH) / 2.0f;

            if (position >= backward && position <= forward - ONE_HAND_ZOOM_LONG_GUIDE_DOT_SIZE) {
                glView.setVisibility(View.INVISIBLE);
            } else {
                glView.setVisibility(View.VISIBLE);
            }
        }
    }

    private void pauseRecording() {
        SemLog.secD("Pro", "pauseRecording");
        // Pause is allowed only from the recording state. The state changes first, then the
        // layout, then the engine request.
        if (mRecordingController.getRecordingState() != RecordingController.RecordingState.RECORDING) {
            SemLog.secE("Pro", "Return pauseRecording - wrong recording state");
            return;
        }

        mRecordingController.setRecordingState(RecordingController.RecordingState.RECORD_PAUSING);
        updateRecordingLayout(RecordingController.RecordingCommand.PAUSE_RECORDING);
        mEngine.schedulePauseVideoRecording();
    }

    private void resumeRecording() {
        SemLog.secD("Pro", "resumeRecording");
        // Resume is allowed only from the pausing state. Audio focus is requested again before the
        // engine resumes; the state itself is left for the controller to update.
        if (mRecordingController.getRecordingState() != RecordingController.RecordingState.RECORD_PAUSING) {
            SemLog.secE("Pro", "Return resumeRecording - wrong recording state");
            return;
        }

        mCameraContext.requestAudioFocus();

        updateRecordingLayout(RecordingController.RecordingCommand.RESUME_RECORDING);
        mEngine.scheduleResumeVideoRecording();
    }

    public void setPreviousFlashValueAuto(boolean isPreviousFlashValueAuto) {
        SharedPreferencesHelper.savePreferences(mCameraContext.getContext(), "pref_pro_previous_flash_value_auto_key", isPreviousFlashValueAuto);
    }

    private void setRecordingButtonsDim(boolean dim) {
        SemLog.secD("Pro", "setRecordingButtonsDim : dimmed = " + dim);
        // The stop, snapshot and continuous-AF buttons may be null and are checked. The snapshot
        // button follows only while snapshots are allowed.
        mPauseButton.setDim(dim);
        mResumeButton.setDim(dim);
        if (mStopButton != null) {
            mStopButton.setDim(dim);
        }

        if (isSnapShotAvailable() == true && mSnapShotButton != null) {
            mSnapShotButton.setDim(dim);
        }

        if (mCAFButton != null) {
            mCAFButton.setDim(dim);
        }
    }

    private void setShutterPriorityActivate(boolean activate) {
        SemLog.secD("Pro", "setShutterPriorityActivate : isActive - " + activate);
        // Turning priority on hands the EV button to sensor data. An auto ISO is replaced by the
        // last nearest ISO and marked in preferences, the ISO slider's auto choice is dimmed, and
        // auto flash (mode 1) is remembered and set to 0.
        if (activate) {
            mEVState = 1;
            mExposureValueButton.setText("");
            if (mCameraSettings.getCameraISO() == 0) {
                setISOState(1);
                mCameraSettings.setCameraISO(mLastNearestISO);
            }
            mISOButton.setText(getButtonText(5, mCameraSettings.getCameraISO()));
            mISOSlider.setAutoDim(true);
            if (mCameraSettings.getFlashMode() == 1) {
                setPreviousFlashValueAuto(true);
                mCameraSettings.setFlashMode(0);
            }

        } else {
            // Turning priority off puts back the user EV, returns ISO to auto only if priority had
            // changed it, and brings back auto flash when it was remembered.
            mEVState = 0;
            mExposureValueButton.setText(getButtonText(0, mCameraSettings.getExposureValue()));
            mExposureValueButton.setTextColor(PRO_ITEM_TEXT_COLOR);
            if (getISOState() == 1) {
                setISOState(0);
                mCameraSettings.setCameraISO(0);
            }
            mISOButton.setText(getButtonText(5, mCameraSettings.getCameraISO()));
            mISOSlider.setAutoDim(false);
            if (isPreviousFlashValueAuto()) {
                mCameraSettings.setFlashMode(1);
            }
        }

        // With activate true, mEVState is already 1, so the else branch runs; with activate false
        // the last test fails. Both paths turn on current-setting data, which onCameraSensorData
        // needs for the auto labels.
        if (mEVState != 1
                && getISOState() != 1 && activate) {
            mEngine.enableCameraCurrentSet(false);
        } else {
            mEngine.enableCameraCurrentSet(true);
        }
    }

    private void showCAFButton() {
        SemLog.secD("Pro", "showCAFButton");
        // The button is shown only when it exists, is hidden and object tracking is off.
        if (mCAFButton != null && mCAFButton.getVisibility() == View.INVISIBLE && !mCameraContext.isObjectTrackingEnabled()) {
            mCAFButton.setVisibility(View.VISIBLE);
        }
    }

    private void showColorTuneList() {
        mBaseMenuController.getOverlayLayoutController().hideShootingModeText();
        // The edit button is dimmed while no tune (0) is active, because there are no values to
        // edit.
        mColorTuneEditButton.setDim(mCameraSettings.getColorTune() == 0);
        mColorTuneEditButton.setVisibility(View.VISIBLE);
        mColorTuneList.showList();
    }

    private void showLongEvShotCancelHelpText() {
        // The title hides and the help text changes to the wait message;
        // hideLongEvShotProgressHelpText later hides the group.
        mLongEvShotProgressTitle.setVisibility(View.INVISIBLE);
        mLongEvShotProgressHelpText.setText(GLContext.getString(R.string.capturing_wait));
    }

    private void showLongEvShotProgressHelpText() {

        // Aspect ratio type 1 keeps the centered base position. Type 2 centers the group over the
        // preview surface, and other types recenter it on the screen width. The shifts are
        // relative to LONG_EV_SHOT_PROGRESS_GROUP_POS_X.
        int ratioStatus = Util.getAspectRatioType(mCameraContext.getPreviewAspectRatio());

        if (ratioStatus == 1) {
            mLongEvShotProgressGroup.moveBaseLayoutAbsolute(0, 0);
        } else if (ratioStatus == 2) {
            int previewSurfaceCenterX = (mCameraContext.getPreviewSurfaceRect().left + mCameraContext.getPreviewSurfaceRect().right) / 2;

            mLongEvShotProgressGroup.moveBaseLayoutAbsolute(previewSurfaceCenterX - LONG_EV_SHOT_PROGRESS_GROUP_WIDTH / 2 - LONG_EV_SHOT_PROGRESS_GROUP_POS_X, 0);
        } else {
            mLongEvShotProgressGroup.moveBaseLayoutAbsolute((SCREEN_WIDTH - LONG_EV_SHOT_PROGRESS_GROUP_WIDTH) / 2 - LONG_EV_SHOT_PROGRESS_GROUP_POS_X, 0);
        }

        mLongEvShotProgressGroup.setVisibility(View.VISIBLE);
        mLongEvShotProgressTitle.setVisibility(View.VISIBLE);
        mLongEvShotProgressHelpText.setText(GLContext.getString(R.string.capturing_Helptext));
        mLongEvShotProgressHelpText.setVisibility(View.VISIBLE);
    }

    // Shows the Pro view in recording state and dims the controls that can't change while recording.
    private void showProRecordingView() {

        // Rotate animations stop while recording. Auto shutter, ISO and color tune are dimmed,
        // because recording does not let them change here.
        for (int i = 0; i < mProButtonGroup.getSize(); i++) {
            mProButtonGroup.getView(i).setRotateAnimation(false);
        }
        mExposureValueSlider.setRotateAnimation(false);
        mWBSlider.setRotateAnimation(false);
        mManualFocusSlider.setRotateAnimation(false);

        if (mCameraSettings.getShutterSpeed() == 0) {
            mShutterSpeedButton.setDim(true);
            SamsungAnalyticsLogUtil.sendSALog("2071", "1");
        }
        mISOButton.setDim(true);
        mColorTuneButton.setDim(true);

        // isVisible() returns 4 when the group is hidden; only then is it shown and animated, so a
        // visible group does not replay its animation.
        if (mProViewGroup.isVisible() == 4) {
            mProViewGroup.setVisibility(0);
            mProViewGroup.startAnimation();
        }
    }

    private void showProView() {
        SemLog.secV("Pro", "showView");
        if (mProViewGroup.isVisible() == 4) {
            mProViewGroup.setVisibility(0);
            mProViewGroup.startAnimation();
        }
    }

    private void showSlider(DralaTia slider, int value) {
        // Opening a slider resets touch AF at idle, closes the previous slider and selection and
        // hides the list before the new slider shows the value.
        if (mRecordingController.getRecordingState() == RecordingController.RecordingState.IDLE) {
            mAeAfManager.resetTouchAF();
        }

        if (mSelectedSlider != null) {
            mSelectedSlider.hideSlider();
        }

        if (mSelectedButton != null) {
            mSelectedButton.setSelected(false);
        }

        if (isColorTuneListActive()) {
            mColorTuneList.hideList();
        }

        // The Kelvin part of the white balance slider shows only in white balance mode 1.
        if (slider.equals(mWBSlider)) {
            if (mCameraSettings.getWhiteBalance() == 1) {
                mWBSlider.updateKelvinSliderValue(mCameraSettings.getKelvinValue());
                mWBSlider.showKelvinSlider();
            } else {
                mWBSlider.hideKelvinSlider();
            }
        }

        slider.updateSliderValue(value);

        mSelectedSlider = slider;
    }

    private void startLongEVShotShutterProgress() {
        SemLog.secD("Pro", "startLongEVShotShutterProgress");
        // The views and zoom guide change and the progress wheel starts before the progress
        // thread.
        if (mBaseMenuController != null) {
            mBaseMenuController.showView(1);
            mBaseMenuController.hideOneHandZoomGuide();
            mBaseMenuController.startShutterProgressWheel();
        }

        // A new thread gets the exposure time split into 12 steps. An existing thread that is not
        // stopping is still running, so the call returns.
        if (mShutterProgressThread == null) {
            mShutterProgressThread = new ShutterProgressThread(getShutterSpeedTimeMillis() / 12L);
        } else {
            if (!mShutterProgressThread.isStopping()) {
                Log.i("Pro", "return. ShutterProgressThread already started");
                return;
            }
            mShutterProgressThread.setSleepTimeMillis(getShutterSpeedTimeMillis()
                                                        / 12L);
        }
        mShutterProgressThread.start();
    }

    private void startOneHandZoomAnimationHandler() {
        // The handler runs on its own looper thread, so zoom steps do not wait on the UI thread.
        // Message 1 posts itself again after 30 ms while the drag lasts.
        mOneHandZoomAnimationHandlerThread = new HandlerThread("AnimationHandlerThread");
        mOneHandZoomAnimationHandlerThread.start();
        mOneHandZoomAnimationHandler = new Handler(mOneHandZoomAnimationHandlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        handleOneHandZoomMessage();
                        if (mIsOneHandZoomShowing) {
                            Message message = new Message();
                            message.what = msg.what;
                            mOneHandZoomAnimationHandler.sendMessageDelayed(message, 30);
                        }
                        break;
                }
            }
        };
    }

    private void startProRecording() {
        // The layout changes and open menus close before the engine is asked to start.
        updateRecordingLayout(RecordingController.RecordingCommand.START_RECORDING);
        if (mZoomSliderMenu.isActive()) {
            mMenuManager.hideMenu(18);
        }
        if (isColorTuneListActive()) {
            hideColorTuneList();
        }
        if (isSliderActive()) {
            hideSlider();
        }
        showProRecordingView();
        startRecording();
    }

    private void stopLongEVShotShutterProgress() {
        SemLog.secD("Pro", "stopLongEVShotShutterProgress");
        // Stops the thread only while it is alive, then drops the reference, so the next long
        // exposure gets a new thread.
        if (mShutterProgressThread != null) {
            Log.i("Pro", "stopShutterProgressThread isAlive = " + mShutterProgressThread.isAlive());
            if (mShutterProgressThread.isAlive()) {
                mShutterProgressThread.stopThread();
            }
            mShutterProgressThread = null;
        }
    }

    private void switchToRecordingPreview() {
        // Registers with the recorder and hides view 32 before switching the engine to camcorder
        // preview between the preview animation's start and finish.
        mRecordingController.register(mEngine, this);
        mBaseMenuController.hideView(32);
        mRecordingController.startRecordingPreviewVI();
        mEngine.scheduleSwitchToCamcorderPreview();
        mRecordingController.finishRecordingPreviewVI();
    }

    private void updateColorTuneMenuBarButtonDim(ProColorTune colorTune) {
        // Reset is enabled when the values differ from the defaults (states 1 and 2). Save is
        // enabled when they differ from the last loaded values (states 2 and 3).
        if (colorTune.getState() == 0) {
            mColorTuneSettingMenu.setResetButtonDim(true);
            mColorTuneSettingMenu.setSaveButtonDim(true);
        } else if (colorTune.getState() == 1) {
            mColorTuneSettingMenu.setResetButtonDim(false);
            mColorTuneSettingMenu.setSaveButtonDim(true);
        } else if (colorTune.getState() == 2) {
            mColorTuneSettingMenu.setResetButtonDim(false);
            mColorTuneSettingMenu.setSaveButtonDim(false);
        } else if (colorTune.getState() == 3) {
            mColorTuneSettingMenu.setResetButtonDim(true);
            mColorTuneSettingMenu.setSaveButtonDim(false);
        }
    }

    private void updateRecordingLayout(RecordingController.RecordingCommand cmd) {
        SemLog.secD("Pro", "updateRecordingLayout : cmd = " + cmd.toString());
        // Start swaps the shutter for the stop, pause and snapshot buttons and animates them.
        // Pause and resume swap the two buttons and move focus between them, and stop or cancel
        // only hide the timer icon. All but start collapse the open menu.
        switch (cmd) {
            case START_RECORDING: {

                mBaseMenuController.enableRecordingAnimation();
                mBaseMenuController.disableView(64);
                mBaseMenuController.hideView(-385);
                mStopButton.setButtonResources(R.drawable.camera_main_btn_shutter_to_stop_01
                        , R.drawable.camera_main_btn_01_stop_pressed, 0, 0);
                mStopButton.setVisibility(0, false);
                mPauseButton.setButtonResources(R.drawable.camera_main_btn_pause_01, 0, 0, 0);
                mPauseButton.setVisibility(0, false);
                if (isSnapShotAvailable()) {
                    mSnapShotButton.setVisibility(0, false);
                } else if (mSnapShotButton != null) {
                    mSnapShotButton.setVisibility(4, false);
                }
                mResumeButton.setVisibility(4);
                mOneHandZoomShortGuide.setVisibility(0);

                mCameraContext.getVisualInteractionProvider().startControllerLayoutAnimation(
                        mStopButton,
                        mPauseButton,
                        null,
                        0,
                        1,
                        GLContext.getInteger(R.integer.animation_duration_basemenu_recording),
                        GLContext.getInteger(R.integer.num_of_recording_animation_frame));
                break;
            }

            case RESUME_RECORDING:
            {
                mStopButton.setVisibility(0, false);

                mPauseButton.setVisibility(0, false);
                mResumeButton.setVisibility(4);

                if (mResumeButton.isFocused()) {
                    mPauseButton.requestFocus();
                }

                mRecordingTimerIndicator.showResumeIcon();
                mMenuManager.collapseMenu();
            }
                break;
            case PAUSE_RECORDING:
            {
                mBaseMenuController.hideView(-385);
                mStopButton.setVisibility(0, false);
                mPauseButton.setVisibility(4, false);
                mResumeButton.setVisibility(0);

                if (mPauseButton.isFocused()) {
                    mResumeButton.requestFocus();
                }

                mRecordingTimerIndicator.showPauseIcon();
                mMenuManager.collapseMenu();
            }
                break;
            case CANCEL_RECORDING:
            case STOP_RECORDING:
            {
                mRecordingTimerIndicator.hideIcon();

                mMenuManager.collapseMenu();
            }
                break;

            default:
                break;
        }
    }


    /**
     * Holds one color tune's six values in three sets: current (edited), loaded (last read from
     * preferences) and default (from DEFAULT_CAMERA_COLOR_TUNE_VALUE). mState is derived from
     * comparing them.
     */
    private class ProColorTune {
        private int mState = 0;
        private int mTemperature;
        private int mTint;
        private int mContrast;
        private int mSaturation;
        private int mHighlight;
        private int mShadow;
        private int mLoadedTemperature;
        private int mLoadedTint;
        private int mLoadedContrast;
        private int mLoadedSaturation;
        private int mLoadedHighlight;
        private int mLoadedShadow;
        private int mColortuneType;
        private String mColorTuneKey;
        private int mDefaultTemperature;
        private int mDefaultTint;
        private int mDefaultContrast;
        private int mDefaultSaturation;
        private int mDefaultHighlight;
        private int mDefaultShadow;

        /**
         * The type selects both the preference key and the default string. The constructor parses
         * the six defaults and then loads the saved values.
         */
        public ProColorTune(int colorTuneType) {
            mColortuneType = colorTuneType;
            mColorTuneKey = KEY_CAMERA_COLOR_TUNE_VALUE[colorTuneType];

            String[] splitDefaultColorTuneValue = DEFAULT_CAMERA_COLOR_TUNE_VALUE[mColortuneType].split(",");
            mDefaultTemperature = Integer.parseInt(splitDefaultColorTuneValue[0]);
            mDefaultTint = Integer.parseInt(splitDefaultColorTuneValue[1]);
            mDefaultContrast = Integer.parseInt(splitDefaultColorTuneValue[2]);
            mDefaultSaturation = Integer.parseInt(splitDefaultColorTuneValue[3]);
            mDefaultHighlight = Integer.parseInt(splitDefaultColorTuneValue[4]);
            mDefaultShadow = Integer.parseInt(splitDefaultColorTuneValue[5]);

            loadColorTuneValues();
        }

        public String getEffectParameterString() {
            // Builds the engine effect string with Locale.UK so the numbers are formatted with
            // plain digits. For example, Breeze with default values gives
            // "customcolor,TE=20,TI=10,CO=10,SA=40,HL=50,SL=-60".
            return String.format(Locale.UK, "customcolor,TE=%d,TI=%d,CO=%d,SA=%d,HL=%d,SL=%d",
                    mTemperature, mTint, mContrast, mSaturation, mHighlight, mShadow);
        }

        public int getState() {
            return mState;
        }

        public void resetColorTuneValues() {
            // Only the current values change; the loaded values stay, so the state becomes 0 or 3
            // and the save button is enabled if they differ.
            mTemperature = mDefaultTemperature;
            mTint = mDefaultTint;
            mContrast = mDefaultContrast;
            mSaturation = mDefaultSaturation;
            mHighlight = mDefaultHighlight;
            mShadow = mDefaultShadow;
            updateState();
        }

        protected int[] getColorTuneSliderValues() {
            // Slider position is the distance from the default divided by the divide factor. For
            // example, with a factor of 10, a temperature of 40 on Breeze (default 20) gives 2.
            // Integer division truncates values that are not multiples of the factor.
            return new int[]{(mTemperature - mDefaultTemperature)/ getColorTuneDivideFactor(),
                    (mTint - mDefaultTint) / getColorTuneDivideFactor(),
                    (mContrast - mDefaultContrast) / getColorTuneDivideFactor(),
                    (mSaturation - mDefaultSaturation) / getColorTuneDivideFactor(),
                    (mHighlight - mDefaultHighlight) / getColorTuneDivideFactor(),
                    (mShadow - mDefaultShadow) / getColorTuneDivideFactor()};
        }

        protected void loadColorTuneValues() {
            // Missing preferences fall back to the default string. Each value is clamped into its
            // allowed range before it becomes both the loaded and the current value.
            String colortuneValue = SharedPreferencesHelper.loadPreferences(mCameraContext.getContext()
                    , mColorTuneKey
                    , DEFAULT_CAMERA_COLOR_TUNE_VALUE[mColortuneType]);
            String[] splitColorTuneValue = colortuneValue.split(",");

            mLoadedTemperature = getColorTuneValueFromPreference(splitColorTuneValue[0], mDefaultTemperature);
            mLoadedTint = getColorTuneValueFromPreference(splitColorTuneValue[1], mDefaultTint);
            mLoadedContrast = getColorTuneValueFromPreference(splitColorTuneValue[2], mDefaultContrast);
            mLoadedSaturation = getColorTuneValueFromPreference(splitColorTuneValue[3], mDefaultSaturation);
            mLoadedHighlight = getColorTuneValueFromPreference(splitColorTuneValue[4], mDefaultHighlight);
            mLoadedShadow = getColorTuneValueFromPreference(splitColorTuneValue[5], mDefaultShadow);

            mTemperature = mLoadedTemperature;
            mTint = mLoadedTint;
            mContrast = mLoadedContrast;
            mSaturation = mLoadedSaturation;
            mHighlight = mLoadedHighlight;
            mShadow = mLoadedShadow;

            updateState();
        }

        protected void saveColorTuneValues() {
            // Writes the current six values in the same order the loader splits them. The loaded
            // values are not refreshed here, so the state stays the same until the next load.
            SharedPreferencesHelper.savePreferences(mCameraContext.getContext()
                    , mColorTuneKey
                    , String.format(Locale.getDefault(), "%d,%d,%d,%d,%d,%d", mTemperature, mTint
                            , mContrast, mSaturation, mHighlight, mShadow));
        }

        // Slider indexes: 0 temperature, 1 tint, 2 contrast, 3 saturation, 4 highlight, 5 shadow.
        protected void setColortuneValue(int sliderIndex, int sliderValue) {
            // Inverse of getColorTuneSliderValues. For example, slider 3 with a factor of 10 sets
            // the value to the default plus 30. Unknown indexes change nothing, but the state is
            // still recomputed.
            switch (sliderIndex) {
                case 0:
                    mTemperature = mDefaultTemperature + (sliderValue * getColorTuneDivideFactor());
                    break;
                case 1:
                    mTint = mDefaultTint + (sliderValue * getColorTuneDivideFactor());
                    break;
                case 2:
                    mContrast = mDefaultContrast + (sliderValue* getColorTuneDivideFactor());
                    break;
                case 3:
                    mSaturation = mDefaultSaturation + (sliderValue* getColorTuneDivideFactor());
                    break;
                case 4:
                    mHighlight = mDefaultHighlight + (sliderValue* getColorTuneDivideFactor());
                    break;
                case 5:
                    mShadow = mDefaultShadow + (sliderValue* getColorTuneDivideFactor());
                    break;
            }
            updateState();
        }

        private int getColorTuneDivideFactor() {
            // Presets and custom types scale slider steps differently.
            return isPresetColorTuneType() ? COLOR_TUNE_PRESET_DIVIDE_FACTOR : COLOR_TUNE_TONE_DIVIDE_FACTOR;
        }

        private int getColorTuneMaxOffsetValue() {
            return isPresetColorTuneType() ? COLOR_TUNE_PRESET_MAX_OFFSET_VALUE : COLOR_TUNE_TONE_MAX_OFFSET_VALUE;
        }

        private int getColorTuneValueFromPreference(String prefColorTuneValue, int defaultValue) {
            // Clamps a stored value to the default plus or minus the type's maximum offset. For
            // example, with a default of 20 and an offset of 50, 100 becomes 70 and -40 becomes
            // -30.
            int maxOffsetValue = defaultValue + getColorTuneMaxOffsetValue();
            int minOffsetValue = defaultValue - getColorTuneMaxOffsetValue();
            int colorTuneValue = Integer.parseInt(prefColorTuneValue);
            if (colorTuneValue > maxOffsetValue) {
                colorTuneValue = maxOffsetValue;
            } else if (colorTuneValue < minOffsetValue) {
                colorTuneValue = minOffsetValue;
            }

            return colorTuneValue;
        }

        private boolean isDefaultColortuneValues() {
            return mTemperature == mDefaultTemperature && mTint == mDefaultTint
                    && mContrast == mDefaultContrast && mSaturation == mDefaultSaturation
                    && mHighlight == mDefaultHighlight && mShadow == mDefaultShadow;
        }

        private boolean isLoadedColortuneValues() {
            return mTemperature == mLoadedTemperature && mTint == mLoadedTint
                    && mContrast == mLoadedContrast && mSaturation == mLoadedSaturation
                    && mHighlight == mLoadedHighlight && mShadow == mLoadedShadow;
        }

        // Types 6 and 7 are the custom tone types; the others are presets.
        private boolean isPresetColorTuneType() {
            // Types 6 and 7 are custom; every other type is a preset.
            return mColortuneType != 6
                && mColortuneType != 7;
        }

        // State: 0 default and saved, 1 saved but not default, 2 changed from default and saved, 3 default but not saved.
        private void updateState() {
            // Compares the current values with the defaults and with the last loaded values to
            // pick one of the four states that updateColorTuneMenuBarButtonDim uses.
            if (isDefaultColortuneValues()) {
                if (isLoadedColortuneValues()) {
                    mState = 0;
                } else {
                    mState = 3;
                }
            } else {
                if (isLoadedColortuneValues()) {
                    mState = 1;
                } else {
                    mState = 2;
                }
            }
        }
    }
}
