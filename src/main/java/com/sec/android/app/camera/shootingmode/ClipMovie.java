/*
 * Builds and drives the on-screen controls for a clip-recording shooting mode. It draws a
 * right-side menu with shutter, pause, resume and undo buttons, plus focus, effect and flash
 * buttons, and centered indicators for recording time, a segmented progress bar and a collage
 * layout icon. The constructor creates a ClipMovieController before building any view, because
 * view setup reads the controller's recording-time text. Touch, click, key, lifecycle and
 * orientation callbacks are forwarded to that controller, and it changes the screen through the
 * public show, hide and update methods here. mCurrentOrientation is shared state: it selects the
 * collage icon tables, the preview crop rectangle and the wide-screen indicator shift.
 */
package com.sec.android.app.camera.shootingmode;

import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.interpolator.SineEaseInOut;
import android.view.animation.interpolator.SineEaseOut;
import android.view.animation.interpolator.SineIn33;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.CameraResolution;
import com.sec.android.app.camera.MenuBase;
import com.sec.android.app.camera.MenuResourceDepot;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.command.CommandBuilder;
import com.sec.android.app.camera.command.menucommand.MenuCommand;
import com.sec.android.app.camera.layout.gl.BaseMenu;
import com.sec.android.app.camera.resourcedata.MenuResourceBundle;
import com.sec.android.app.camera.resourcedata.ResourceIDMap;
import com.sec.android.app.camera.shootingmode.clipmovie.ClipMovieController;
import com.sec.android.app.camera.util.AnimationUtil;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.widget.gl.Item;
import com.sec.android.glview.GLButton;
import com.sec.android.glview.GLContext;
import com.sec.android.glview.GLImage;
import com.sec.android.glview.GLProgressBar;
import com.sec.android.glview.GLText;
import com.sec.android.glview.GLView;
import com.sec.android.glview.GLViewGroup;

import java.util.ArrayList;

/**
 * Registers itself as click listener on six of its buttons (flash excluded) and as orientation
 * listener on the three indicator groups. The shutter-touch and dim interfaces are served by
 * onTouch and onShutterButtonDim.
 */
public class ClipMovie extends MenuBase implements
        GLView.TouchListener,
        BaseMenu.ShootingModeShutterTouchListener,
        GLView.OrientationChangeListener,
        BaseMenu.ShutterButtonDimListener {

    private static final String TAG = "ClipMovie";

    /**
     * Full scale of mProgressBar. addProgressDivider maps a progress value onto the bar width as
     * progress / MAX_PROGRESS, so 500 lands at the bar's midpoint.
     */
    public static final int MAX_PROGRESS = 1000;

    /**
     * Codes accepted by requestFocus; any other value focuses nothing.
     */
    public static final int FOCUS_SHUTTER_BUTTON = 0;
    public static final int FOCUS_PAUSE_BUTTON = 1;
    public static final int FOCUS_RESUME_BUTTON = 2;

    private static final int ANIMATION_DURATION_200 = 200;
    private static final int ANIMATION_DURATION_400 = 400;
    private static final int ANIMATION_DURATION_570 = 570;

    // basic screen size
    private static final int FULL_SCREEN_WIDTH = (int)GLContext.getDimension(R.dimen.screen_width);
    /**
     * Like every dimension below, this is read once when the class initializes, so these constants
     * do not follow later resource changes.
     */
    private static final int FULL_SCREEN_HEIGHT = (int)GLContext.getDimension(R.dimen.screen_height);
    /**
     * Left shift that updateIndicatorLayout applies to the three centered indicator groups.
     */
    private static final int SCREEN_4_3_RATIO_MARGIN = (int)GLContext.getDimension(R.dimen.clipmovie_4_3_ratio_margin);

    // sidemenu
    private static final int SIDE_MENU_WIDTH = (int)GLContext.getDimension(R.dimen.sidemenu_width);
    private static final int SIDE_MENU_HEIGHT = (int)GLContext.getDimension(R.dimen.sidemenu_height);
    /**
     * Left edge that puts the side menu flush with the right screen edge; for example, 1920 - 240
     * = 1680.
     */
    private static final int RIGHT_SIDE_MENU_POS_X = FULL_SCREEN_WIDTH - SIDE_MENU_WIDTH;

    private static final int RECORDING_BUTTON_POS_X = (int)GLContext.getDimension(R.dimen.recording_stop_button_pos_x);
    /**
     * Shared position of the shutter, pause and resume buttons and of mShutterImage.
     */
    private static final int RECORDING_BUTTON_POS_Y = (int)GLContext.getDimension(R.dimen.recording_stop_button_pos_y);

    private static final int UNDO_BUTTON_WIDTH = (int)GLContext.getDimension(R.dimen.recording_pause_button_width);
    private static final int UNDO_BUTTON_POS_X = (int)GLContext.getDimension(R.dimen.recording_pause_button_pos_x);
    private static final int UNDO_BUTTON_POS_Y = (int)GLContext.getDimension(R.dimen.recording_pause_button_pos_y);
    private static final int UNDO_BUTTON_DIAMETER = (int)GLContext.getDimension(R.dimen.sidemenu_recording_button_diameter);
    private static final int UNDO_BUTTON_TEXT_WIDTH = (int)GLContext.getDimension(R.dimen.recording_pause_button_text_width);
    private static final int UNDO_BUTTON_TEXT_HEIGHT = (int)GLContext.getDimension(R.dimen.recording_pause_button_text_height);
    /**
     * Half the extra width of the label over the button, so the label centered below the button
     * starts this far to its left; for example, text 120 and button 80 give 20. Integer division
     * drops an odd pixel.
     */
    private static final int UNDO_BUTTON_TEXT_MARGIN = (UNDO_BUTTON_TEXT_WIDTH - UNDO_BUTTON_WIDTH) / 2;
    private static final int UNDO_BUTTON_TEXT_SIZE = (int)GLContext.getDimension(R.dimen.recording_pause_button_text_size);

    private static final int CAF_BUTTON_POS_X = (int)GLContext.getDimension(R.dimen.recording_cafbutton_pos_x);
    private static final int CAF_BUTTON_POS_Y = (int)GLContext.getDimension(R.dimen.recording_cafbutton_pos_y);
    private static final int CAF_BUTTON_DIAMETER = (int)GLContext.getDimension(R.dimen.recording_cafbutton_diameter);

    private static final int EFFECT_BUTTON_WIDTH = (int)GLContext.getDimension(R.dimen.quickmenu_item_width);
    private static final int EFFECT_BUTTON_HEIGHT = (int)GLContext.getDimension(R.dimen.quickmenu_item_height);
    private static final int EFFECT_BUTTON_POS_X = (int)GLContext.getDimension(R.dimen.quickmenu_pos_x);
    /**
     * Vertical center at one third of the screen height: with height 900 and item height 60, this
     * gives 300 - 30 = 270.
     */
    private static final int EFFECT_BUTTON_POS_Y_REAR = (FULL_SCREEN_HEIGHT / 3) - (EFFECT_BUTTON_HEIGHT / 2);
    /**
     * Vertically centered: (900 - 60) / 2 = 420 with the same numbers. setFrontMode picks between
     * this and the rear position.
     */
    private static final int EFFECT_BUTTON_POS_Y_FRONT = (FULL_SCREEN_HEIGHT - EFFECT_BUTTON_HEIGHT) / 2;
    private static final int EFFECT_BUTTON_DIAMETER = (int)GLContext.getDimension(R.dimen.clipmovie_effect_button_diameter);

    private static final int FLASH_BUTTON_WIDTH = (int)GLContext.getDimension(R.dimen.quickmenu_item_width);
    private static final int FLASH_BUTTON_HEIGHT = (int)GLContext.getDimension(R.dimen.quickmenu_item_height);
    private static final int FLASH_BUTTON_POS_X = (int)GLContext.getDimension(R.dimen.quickmenu_pos_x);
    /**
     * Centered at two thirds of the height: 900 / 3 * 2 - 30 = 570 with the numbers above. The
     * division runs first, so a height not divisible by 3 loses its remainder before doubling.
     */
    private static final int FLASH_BUTTON_POS_Y = (FULL_SCREEN_HEIGHT / 3 * 2) - (FLASH_BUTTON_HEIGHT / 2);

    // indicator
    // REC
    private static final int RECORDING_TIME_GROUP_MARGIN_Y = (int)GLContext.getDimension(R.dimen.clipmovie_rec_time_margin_y);
    /**
     * Margin for orientation indices 1 and 3, measured in from the right screen edge rather than
     * up from the bottom.
     */
    private static final int RECORDING_TIME_GROUP_MARGIN_Y_270 = (int)GLContext.getDimension(R.dimen.clipmovie_rec_time_margin_y_270);
    private static final int RECORDING_TIME_GROUP_HEIGHT = (int)GLContext.getDimension(R.dimen.clipmovie_rec_time_height);
    private static final int RECORDING_ICON_WIDTH = (int)GLContext.getDimension(R.dimen.clipmovie_rec_icon_width);
    private static final int RECORDING_TIME_TEXT_WIDTH =  (int)GLContext.getDimension(R.dimen.clipmovie_rec_time_width);
    private static final int RECORDING_TIME_TEXT_LEFT_PADDING = (int)GLContext.getDimension(R.dimen.clipmovie_rec_time_text_left_padding);
    /**
     * The group holds the icon at x 0, then the padding, then the time text; for example, 30 + 10
     * + 100 = 140.
     */
    private static final int RECORDING_TIME_GROUP_WIDTH = RECORDING_ICON_WIDTH + RECORDING_TIME_TEXT_LEFT_PADDING + RECORDING_TIME_TEXT_WIDTH;
    /**
     * The text starts right after the icon and padding: 40 with the numbers above.
     */
    private static final int RECORDING_TIME_TEXT_POS_X = RECORDING_ICON_WIDTH + RECORDING_TIME_TEXT_LEFT_PADDING;
    private static final int RECORDING_TIME_TEXT_STROKE_WIDTH = GLContext.getInteger(R.integer.recording_time_text_stroke_width);
    private static final int RECORDING_TIME_TEXT_STROKE_COLOR = GLContext.getColor(R.color.recording_rec_time_color);
    private static final int RECORDING_TIME_TEXT_SIZE = GLContext.getInteger(R.integer.clipmovie_recording_text_font_size);

    // Progress
    private static final int PROGRESS_GROUP_WIDTH = (int)GLContext.getDimension(R.dimen.clipmovie_progressbar_width);
    private static final int PROGRESS_GROUP_HEIGHT = (int)GLContext.getDimension(R.dimen.clipmovie_progressbar_height);
    private static final int PROGRESS_GROUP_MARGIN_Y = (int)GLContext.getDimension(R.dimen.clipmovie_progressbar_group_margin_y);
    private static final int PROGRESS_GROUP_MARGIN_Y_270 = (int)GLContext.getDimension(R.dimen.clipmovie_progressbar_group_margin_y_270);
    /**
     * The bar fills its group exactly, so a divider's x position in the group is also its position
     * along the bar.
     */
    private static final int PROGRESSBAR_WIDTH = PROGRESS_GROUP_WIDTH;
    private static final int PROGRESSBAR_HEIGHT = PROGRESS_GROUP_HEIGHT;
    private static final int PROGRESSBAR_DIVIDER_WIDTH = (int)GLContext.getDimension(R.dimen.clipmovie_progressbar_divider_width);

    // Collage
    private static final int COLLAGE_TYPE_WIDTH = (int)GLContext.getDimension(R.dimen.clipmovie_colage_type_width);
    private static final int COLLAGE_TYPE_HEIGHT = COLLAGE_TYPE_WIDTH;
    private static final int COLLAGE_TYPE_MARGIN_Y = (int)GLContext.getDimension(R.dimen.clipmovie_colage_type_margin_y);
    private static final int COLLAGE_TYPE_MARGIN_Y_270 = (int)GLContext.getDimension(R.dimen.clipmovie_colage_type_margin_y_270);

    // Shutter animation
    private static final int SHUTTER_BUTTON_WIDTH = (int)GLContext.getDimension(R.dimen.sidemenu_shutter_button_width);
    private static final int SWITCH_CAMERA_BUTTON_POS_X = (int)GLContext.getDimension(R.dimen.recording_shutter_button_pos_x);
    private static final int SWITCH_CAMERA_BUTTON_POS_Y = (int)GLContext.getDimension(R.dimen.recording_shutter_button_pos_y);
    private static final int SWITCH_CAMERA_BUTTON_WIDTH = (int)GLContext.getDimension(R.dimen.recording_snapshot_button_width);

    /**
     * Vertical gap between the recording button and the switch-camera button, corrected by half
     * their width difference so that, for square images, it runs center to center. For example,
     * 700 - 400 - (200 - 120) / 2 = 260. It is computed in int and then widened to float.
     */
    private static final float TRANSLATION_DELTA_Y = (SWITCH_CAMERA_BUTTON_POS_Y - RECORDING_BUTTON_POS_Y - (SHUTTER_BUTTON_WIDTH-SWITCH_CAMERA_BUTTON_WIDTH)/2);

    /**
     * These two bound the collage tables: the first index (type) runs 0 to 6 and the second (clip
     * count) 0 to 4.
     */
    private static final int MAX_COLLAGE_COUNT = 5;
    private static final int MAX_COLLAGE_TYPE = 7;

    // sidemenu
    private GLViewGroup mRecordingSideMenu;

    /**
     * Only one of these three is meant to be shown at a time; the controller picks it through the
     * show and hide methods.
     */
    private GLButton mShutterButton;
    private GLButton mPauseButton;
    private GLButton mResumeButton;
    private GLButton mUndoButton;
    /**
     * Label drawn next to the undo button; showUndoButton and hideUndoButton toggle it together
     * with the button.
     */
    private GLText mUndoButtonText;

    private GLButton mCAFButton;
    private GLButton mEffectButton;
    /**
     * An Item rather than a GLButton: it carries its own MenuCommand, and onClick has no branch
     * for it.
     */
    private Item mFlashButton;

    // Recording time indicator
    private GLViewGroup mIndicatorRecTimeGroup;
    private GLImage mIndicatorRecIcon;
    private GLImage mIndicatorPauseIcon;
    private GLText mIndicatorRecTimeText;
    /**
     * Horizontal offset from getRecTimeTextPosMargin that shifts the time group so the time
     * string, rather than the whole group, sits centered.
     */
    private float mRecTimeTextPosMargin;

    private GLViewGroup mProgressBarGroup;
    private GLProgressBar mProgressBar;
    /**
     * Divider images in the order they were added. removeLastProgressDivider pops from the end, so
     * the newest divider goes first.
     */
    private ArrayList<GLImage> mProgressBarDividerList = new ArrayList<GLImage>();
    /**
     * Newest divider created by addProgressDivider, kept so that showLastProgressDivider can
     * reveal it later.
     */
    private GLImage mLastDivider;

    private GLViewGroup mCollageTypeGroup;
    private GLImage mCollageTypeIcon;
    private GLImage mCollageTypeIconLine;
    /**
     * Static tables of drawable ids indexed [collage type][clip count].
     * setCollageTypeIconResources rewrites some cells per orientation, and because the tables are
     * static every instance sees the latest write. Cells never assigned keep 0.
     */
    private static final int[][] COLLAGE_TYPE_ICON_ARRAY = new int[MAX_COLLAGE_TYPE][MAX_COLLAGE_COUNT];
    private static final int[][] COLLAGE_TYPE_ICON_LINE_ARRAY = new int[MAX_COLLAGE_TYPE][MAX_COLLAGE_COUNT];

    /**
     * Plain images drawn at the shutter and switch-camera positions; startPauseButtonAnimation
     * makes them visible and animates them away.
     */
    private GLImage mShutterImage;
    private GLImage mSwitchCameraImage;
    private AnimationSet mShutterButtonHideAnimationSet;
    private AnimationSet mSwitchCameraButtonHideAnimationSet;
    private AnimationSet mPauseButtonShowAnimationSet;

    /**
     * Orientation index 0 to 3 as reported by GLContext. It is set in initView,
     * refreshMenuPosistion and onOrientationChanged, and read by the collage, crop and indicator
     * layout code.
     */
    private int mCurrentOrientation;

    /**
     * Created by init before initView runs. clear sets it back to null, and most callbacks check
     * for that.
     */
    ClipMovieController mController = null;

    public ClipMovie(Camera activityContext, int viewId, GLViewGroup glParentView, MenuResourceDepot menuResourceDepot) {
        super(activityContext, viewId, glParentView, menuResourceDepot, 6, false);

        // init must run before initView: initView reads mController.getRecordingTimeText() for the
        // time text and its centering margin, which throws a NullPointerException on a null
        // controller.
        init();
        initView();
    }

    public void initView() {
        GLContext glContext = mActivityContext.getGLContext();
        // Read before any view is built so that setCollageTypeIconResources below picks the tables
        // for the current orientation.
        mCurrentOrientation = GLContext.getLastOrientation();

        // REC sidemenu
        mRecordingSideMenu = new GLViewGroup(mActivityContext.getGLContext(), RIGHT_SIDE_MENU_POS_X, 0, SIDE_MENU_WIDTH, SIDE_MENU_HEIGHT);
        mRecordingSideMenu.setClipping(false);

        // shutter button
        mShutterButton = new GLButton(glContext, RECORDING_BUTTON_POS_X, RECORDING_BUTTON_POS_Y,
                R.drawable.camera_main_btn_02_shutter, R.drawable.camera_main_btn_02_shutter_pressed, 0, 0);
        // Tag 400 is the value onTouch checks to recognise this button.
        mShutterButton.setTag(400);
        mShutterButton.setMute(true);
        mShutterButton.setRotatable(true);
        mShutterButton.setCenterPivot(true);
        mShutterButton.setRotateAnimation(true);
        mShutterButton.updateLayout(true);
        mShutterButton.setClickListener(this);
        mShutterButton.setDraggable(false);
        mShutterButton.setVisibility(View.INVISIBLE);
        mShutterButton.enableRippleEffect(false);
        mShutterButton.setTitle(mActivityContext.getResources().getString(R.string.record));

        // Only the shutter button is registered with the menu dim controller; pause and resume
        // follow its dim state through onShutterButtonDim.
        mActivityContext.getMenuDimController().addButton(mShutterButton);
        mRecordingSideMenu.addView(mShutterButton);

        // pause button
        mPauseButton = new GLButton(glContext, RECORDING_BUTTON_POS_X, RECORDING_BUTTON_POS_Y,
                R.drawable.camera_main_btn_paused, R.drawable.camera_main_btn_paused_pressed, 0, 0);
        mPauseButton.setMute(true);
        mPauseButton.setClickListener(this);
        mPauseButton.setRotatable(true);
        mPauseButton.setCenterPivot(true);
        mPauseButton.setRotateAnimation(true);
        mPauseButton.updateLayout(true);
        mPauseButton.setVisibility(View.INVISIBLE);
        mPauseButton.enableRippleEffect(false);
        mPauseButton.setTitle(mActivityContext.getResources().getString(R.string.pause));

        mRecordingSideMenu.addView(mPauseButton);

        // resume button
        mResumeButton = new GLButton(glContext, RECORDING_BUTTON_POS_X, RECORDING_BUTTON_POS_Y,
                R.drawable.camera_main_btn_02_shutter, R.drawable.camera_main_btn_02_shutter_pressed, 0, 0);
        mResumeButton.setMute(true);
        mResumeButton.setClickListener(this);
        mResumeButton.setRotatable(true);
        mResumeButton.setCenterPivot(true);
        mResumeButton.setRotateAnimation(true);
        mResumeButton.updateLayout(true);
        mResumeButton.setVisibility(View.INVISIBLE);
        mResumeButton.enableRippleEffect(false);
        mResumeButton.setTitle(mActivityContext.getResources().getString(R.string.resume));

        mRecordingSideMenu.addView(mResumeButton);

        // undo button
        mUndoButton = new GLButton(glContext, UNDO_BUTTON_POS_X, UNDO_BUTTON_POS_Y,
                R.drawable.camera_main_btn_02_undo, R.drawable.camera_main_btn_02_undo, 0, 0);
        mUndoButton.setClickListener(this);
        mUndoButton.setRotatable(true);
        mUndoButton.setCenterPivot(true);
        mUndoButton.setRotateAnimation(true);
        mUndoButton.updateLayout(true);
        mUndoButton.setVisibility(View.INVISIBLE);
        mUndoButton.setRippleDiameter(UNDO_BUTTON_DIAMETER);
        mUndoButton.setTitle(mActivityContext.getResources().getString(R.string.clip_movie_undo));

        mRecordingSideMenu.addView(mUndoButton);

        // undo button text
        mUndoButtonText = new GLText(mActivityContext.getGLContext(), UNDO_BUTTON_POS_X - UNDO_BUTTON_TEXT_MARGIN,
                UNDO_BUTTON_POS_Y + UNDO_BUTTON_WIDTH, UNDO_BUTTON_TEXT_WIDTH, UNDO_BUTTON_TEXT_HEIGHT,
                mActivityContext.getString(R.string.clip_movie_undo), UNDO_BUTTON_TEXT_SIZE);
        mUndoButtonText.setAlign(2, 2);
        mUndoButtonText.setStroke(true, RECORDING_TIME_TEXT_STROKE_WIDTH, RECORDING_TIME_TEXT_STROKE_COLOR);
        mUndoButtonText.setShadowVisibility(false);
        mUndoButtonText.setRotatable(true);
        mUndoButtonText.setRotateAnimation(false);
        mUndoButtonText.setBypassTouch(true);

        // Indices 1 to 3 give the label's left-top corner per orientation index. Index 1 puts it
        // at the button's x and a margin above the button, 2 a margin past the button's right
        // edge, and 3 at that right edge and a margin below. Index 0 keeps the constructor
        // position, centered below the button.
        mUndoButtonText.setLeftTop(1, UNDO_BUTTON_POS_X,
                UNDO_BUTTON_POS_Y - UNDO_BUTTON_TEXT_MARGIN);
        mUndoButtonText.setLeftTop(2, UNDO_BUTTON_POS_X + UNDO_BUTTON_WIDTH  + UNDO_BUTTON_TEXT_MARGIN,
                UNDO_BUTTON_POS_Y);
        mUndoButtonText.setLeftTop(3, UNDO_BUTTON_POS_X + UNDO_BUTTON_WIDTH,
                UNDO_BUTTON_POS_Y + UNDO_BUTTON_WIDTH + UNDO_BUTTON_TEXT_MARGIN);
        mUndoButtonText.setVisibility(View.INVISIBLE);

        mRecordingSideMenu.addView(mUndoButtonText);

        // CAF button
        mCAFButton = new GLButton(glContext, CAF_BUTTON_POS_X, CAF_BUTTON_POS_Y,
                R.drawable.camera_btn_af, 0, 0, 0);
        mCAFButton.setMute(true);
        mCAFButton.setClickListener(this);
        mCAFButton.setRotatable(true);
        mCAFButton.setCenterPivot(true);
        mCAFButton.setRotateAnimation(true);
        mCAFButton.setRippleDiameter(CAF_BUTTON_DIAMETER);
        mCAFButton.setTitle(mActivityContext.getResources().getString(R.string.F_AUTOFOCUS));
        mCAFButton.setVisibility(View.INVISIBLE);

        // Quick menu : Effect button
        ResourceIDMap.ResourceIDSet resID = mActivityContext.getMenuResourceDepot().mResourceIDMap.get(8);

        mEffectButton = new GLButton(glContext, 0, 0, resID.mNormal, resID.mPress, resID.mDim, 0);
        mEffectButton.setClickListener(this);
        mEffectButton.setRotatable(true);
        mEffectButton.setCenterPivot(true);
        mEffectButton.setRotateAnimation(true);
        mEffectButton.setRippleDiameter(EFFECT_BUTTON_DIAMETER);
        mEffectButton.setTitle(mActivityContext.getResources().getString(resID.mTitle));
        mEffectButton.setVisibility(View.INVISIBLE);

        // Flash button
        ResourceIDMap.ResourceIDSet resIDs = mActivityContext.getMenuResourceDepot().mResourceIDMap.get(3);
        // Flash gets the same kind of resource set, wrapped in a MenuResourceBundle, together with
        // a MenuCommand from CommandBuilder that the Item keeps.
        MenuResourceBundle resourceBundle = new MenuResourceBundle(resIDs.mNormal, resIDs.mPress, resIDs.mDim,
                3, resIDs.mTitle, 0);
        MenuCommand menuCommand = CommandBuilder.buildCommand(3, mActivityContext,
                mActivityContext.getMenuRoot(), mMenuResourceDepot, 3);

        mFlashButton = new Item(mActivityContext, FLASH_BUTTON_POS_X, FLASH_BUTTON_POS_Y,
                FLASH_BUTTON_WIDTH, FLASH_BUTTON_HEIGHT, resourceBundle, menuCommand, 1);
        mFlashButton.setRotatable(true);
        mFlashButton.setCenterPivot(true);
        mFlashButton.setRotateAnimation(true);
        mFlashButton.setVisibility(View.INVISIBLE);


        // ShutterImage
        mShutterImage = new GLImage(glContext, RECORDING_BUTTON_POS_X, RECORDING_BUTTON_POS_Y,
                R.drawable.camera_main_btn_02_shutter);
        mShutterImage.setRotatable(true);
        mShutterImage.setCenterPivot(true);
        mShutterImage.setVisibility(View.INVISIBLE);

        mRecordingSideMenu.addView(mShutterImage);

        // mSwitchCameraImage
        mSwitchCameraImage = new GLImage(glContext, SWITCH_CAMERA_BUTTON_POS_X, SWITCH_CAMERA_BUTTON_POS_Y,
                R.drawable.camera_main_btn_02_switch);
        mSwitchCameraImage.setRotatable(true);
        mSwitchCameraImage.setCenterPivot(true);
        mSwitchCameraImage.setVisibility(View.INVISIBLE);

        mRecordingSideMenu.addView(mSwitchCameraImage);

        // indicator
        // recording time indicator
        mIndicatorRecTimeGroup = new GLViewGroup(glContext, 0, 0, RECORDING_TIME_GROUP_WIDTH, RECORDING_TIME_GROUP_HEIGHT);
        mIndicatorRecTimeGroup.setRotatable(true);

        mIndicatorRecIcon = new GLImage(glContext, 0, 0, R.drawable.camera_record_ic_rec);
        mIndicatorRecIcon.setVisibility(View.INVISIBLE);

        mIndicatorPauseIcon = new GLImage(glContext, 0, 0, R.drawable.camera_record_ic_pause);
        mIndicatorPauseIcon.setVisibility(View.INVISIBLE);

        // The initial text comes from the controller, so the controller must already exist here.
        mIndicatorRecTimeText = new GLText(glContext, RECORDING_TIME_TEXT_POS_X, 0, RECORDING_TIME_TEXT_WIDTH,
                RECORDING_TIME_GROUP_HEIGHT, mController.getRecordingTimeText(), RECORDING_TIME_TEXT_SIZE);
        mIndicatorRecTimeText.setAlign(1, 2);
        mIndicatorRecTimeText.setStroke(true, RECORDING_TIME_TEXT_STROKE_WIDTH, RECORDING_TIME_TEXT_STROKE_COLOR);
        mIndicatorRecTimeText.setShadowVisibility(false);

        mIndicatorRecTimeGroup.addView(mIndicatorRecIcon);
        mIndicatorRecTimeGroup.addView(mIndicatorPauseIcon);
        mIndicatorRecTimeGroup.addView(mIndicatorRecTimeText);
        mIndicatorRecTimeGroup.setVisibility(View.INVISIBLE);
        mIndicatorRecTimeGroup.setOrientationChangeListener(this);

        // Measured from the initial text only; it is not recomputed when updateRecordingTime
        // changes the string.
        mRecTimeTextPosMargin = getRecTimeTextPosMargin();

        // keep the time text centered on screen in every orientation
        mIndicatorRecTimeGroup.setLeftTop(0, (FULL_SCREEN_WIDTH - RECORDING_TIME_GROUP_WIDTH)/2.0f - mRecTimeTextPosMargin, FULL_SCREEN_HEIGHT - RECORDING_TIME_GROUP_MARGIN_Y - RECORDING_TIME_GROUP_HEIGHT);
        mIndicatorRecTimeGroup.setLeftTop(2, (FULL_SCREEN_WIDTH + RECORDING_TIME_GROUP_WIDTH)/2.0f + mRecTimeTextPosMargin, FULL_SCREEN_HEIGHT - RECORDING_TIME_GROUP_MARGIN_Y);
        // The horizontal entries use the mirrored corners of the centered span, (W - w)/2 and (W +
        // w)/2, each moved outward by the margin; the vertical entries do the same with the
        // height. For example, W 1000, w 140 and margin 10 give 420 and 580.
        mIndicatorRecTimeGroup.setLeftTop(1, FULL_SCREEN_WIDTH - RECORDING_TIME_GROUP_MARGIN_Y_270, (FULL_SCREEN_HEIGHT - RECORDING_TIME_GROUP_WIDTH)/2.0f - mRecTimeTextPosMargin);
        mIndicatorRecTimeGroup.setLeftTop(3, FULL_SCREEN_WIDTH - RECORDING_TIME_GROUP_MARGIN_Y_270 - RECORDING_TIME_GROUP_HEIGHT, (FULL_SCREEN_HEIGHT + RECORDING_TIME_GROUP_WIDTH)/2.0f + mRecTimeTextPosMargin);

        // progress bar Indicator
        mProgressBarGroup = new GLViewGroup(glContext, 0, 0, PROGRESS_GROUP_WIDTH, PROGRESS_GROUP_HEIGHT);
        mProgressBarGroup.setRotatable(true);
        mProgressBarGroup.setLeftTop(0, (FULL_SCREEN_WIDTH - PROGRESS_GROUP_WIDTH)/2.0f, FULL_SCREEN_HEIGHT - PROGRESS_GROUP_MARGIN_Y - PROGRESS_GROUP_HEIGHT);
        mProgressBarGroup.setLeftTop(2, (FULL_SCREEN_WIDTH + PROGRESS_GROUP_WIDTH)/2.0f, FULL_SCREEN_HEIGHT - PROGRESS_GROUP_MARGIN_Y);
        // Entries 1 and 3 simplify to (H - w)/2 and (H + w)/2, the two ends of a span centered on
        // the height; for example, H 1000 and w 600 give 200 and 800.
        mProgressBarGroup.setLeftTop(1, FULL_SCREEN_WIDTH - PROGRESS_GROUP_MARGIN_Y_270, (FULL_SCREEN_HEIGHT + PROGRESS_GROUP_WIDTH)/2.0f - PROGRESS_GROUP_WIDTH);
        mProgressBarGroup.setLeftTop(3, FULL_SCREEN_WIDTH - PROGRESS_GROUP_MARGIN_Y_270 - PROGRESS_GROUP_HEIGHT, (FULL_SCREEN_HEIGHT - PROGRESS_GROUP_WIDTH)/2.0f + PROGRESS_GROUP_WIDTH);

        mProgressBar = new GLProgressBar(glContext, 0, 0, PROGRESSBAR_WIDTH, PROGRESSBAR_HEIGHT,
                R.drawable.camera_progress_bg, R.drawable.camera_progress_primary);
        mProgressBar.setMax(MAX_PROGRESS);

        mProgressBarGroup.addView(mProgressBar);
        mProgressBarGroup.setVisibility(View.INVISIBLE);
        mProgressBarGroup.setOrientationChangeListener(this);

        // Collage type indicator
        mCollageTypeGroup = new GLViewGroup(glContext, 0, 0, COLLAGE_TYPE_WIDTH, COLLAGE_TYPE_HEIGHT);
        mCollageTypeGroup.setRotatable(true);
        mCollageTypeGroup.setLeftTop(0, (FULL_SCREEN_WIDTH - COLLAGE_TYPE_WIDTH)/2.0f, FULL_SCREEN_HEIGHT - COLLAGE_TYPE_MARGIN_Y - COLLAGE_TYPE_HEIGHT);
        mCollageTypeGroup.setLeftTop(2, (FULL_SCREEN_WIDTH + COLLAGE_TYPE_WIDTH)/2.0f, FULL_SCREEN_HEIGHT - COLLAGE_TYPE_MARGIN_Y);
        mCollageTypeGroup.setLeftTop(1, FULL_SCREEN_WIDTH - COLLAGE_TYPE_MARGIN_Y_270, (FULL_SCREEN_HEIGHT + COLLAGE_TYPE_WIDTH)/2.0f - COLLAGE_TYPE_WIDTH);
        mCollageTypeGroup.setLeftTop(3, FULL_SCREEN_WIDTH - COLLAGE_TYPE_MARGIN_Y_270 - COLLAGE_TYPE_HEIGHT, (FULL_SCREEN_HEIGHT - COLLAGE_TYPE_WIDTH)/2.0f + COLLAGE_TYPE_WIDTH);

        // Starts on the 4:3 four-clip drawable and title; updateCollageTypeIcon and
        // setCollageTypeIconTitle replace both.
        mCollageTypeIcon = new GLImage(glContext, 0, 0, R.drawable.camera_clip_movie_ratio_4by3_4_normal);
        mCollageTypeIcon.setRotatable(false);
        mCollageTypeIcon.setCenterPivot(true);
        mCollageTypeIcon.setClickable(true);
        mCollageTypeIcon.setTitle(mActivityContext.getString(R.string.clip_movie_type_collage_4by3_2x2));

        // Second image layered over the icon in the same group; showCollageTypeIconLine and
        // hideCollageTypeIconLine toggle it independently of the icon.
        mCollageTypeIconLine = new GLImage(glContext, 0, 0, R.drawable.camera_clip_movie_ratio_4by3_4_line1);
        mCollageTypeIconLine.setRotatable(false);
        mCollageTypeIconLine.setCenterPivot(true);
        mCollageTypeIconLine.setClickable(true);
        mCollageTypeIconLine.setTitle(mActivityContext.getString(R.string.clip_movie_type_collage_4by3_2x2));

        mCollageTypeGroup.addView(mCollageTypeIcon);
        mCollageTypeGroup.addView(mCollageTypeIconLine);
        mCollageTypeGroup.setVisibility(View.INVISIBLE);
        mCollageTypeGroup.setOrientationChangeListener(this);

        // Both calls depend on earlier steps. The collage tables use mCurrentOrientation and the
        // icons built above, and the animations reference the pause, shutter and switch-camera
        // views, so both must follow that construction.
        setCollageTypeIconResources();
        makeRecordingAnimation();

        // Add View
        addView(mRecordingSideMenu);
        addView(mIndicatorRecTimeGroup);
        addView(mProgressBarGroup);
        addView(mCollageTypeGroup);

        addView(mCAFButton);
        addView(mEffectButton);
        addView(mFlashButton);

        setCaptureEnabled(true);
        setTouchHandled(true);
        // Applies the wide-screen shift now that the groups exist; the method returns early while
        // any of them is null.
        updateIndicatorLayout();
    }

    public void init() {
        mController = new ClipMovieController(mActivityContext, this);
    }

    @Override
    public void onShow() {
        // Listeners removed in onHide are attached again here, so orientation callbacks reach this
        // menu only while it is shown or resumed.
        if (mIndicatorRecTimeGroup != null) {
            mIndicatorRecTimeGroup.setOrientationChangeListener(this);
        }

        if (mProgressBarGroup != null) {
            mProgressBarGroup.setOrientationChangeListener(this);
        }

        if (mCollageTypeGroup != null) {
            mCollageTypeGroup.setOrientationChangeListener(this);
        }

        // Orientation is re-read before the controller's onShow, so the controller starts from the
        // current value.
        refreshMenuPosistion();

        if (mActivityContext != null && mActivityContext.getCameraSettings() != null) {
            // The effect button gets its position here, from the camera facing.
            setFrontMode(mActivityContext.getCameraSettings().isFrontCamera());
        }

        if (mController != null) {
            mController.onShow();
        }

        super.onShow();
    }

    @Override
    public void onHide() {
        // Mirror of onShow: the base class is hidden first, then the controller, and then the
        // orientation listeners are detached.
        super.onHide();

        if (mController != null) {
            mController.onHide();
        }

        if (mIndicatorRecTimeGroup != null) {
            mIndicatorRecTimeGroup.setOrientationChangeListener(null);
        }

        if (mProgressBarGroup != null) {
            mProgressBarGroup.setOrientationChangeListener(null);
        }

        if (mCollageTypeGroup != null) {
            mCollageTypeGroup.setOrientationChangeListener(null);
        }
    }

    @Override
    public boolean onTouch(GLView v, MotionEvent event) {
        // Only the view tagged 400 in initView, the shutter button, is handled, and only on finger
        // lift. Any other action or view returns false.
        if (v.getTag() == 400) {
            switch(event.getAction()) {
                case MotionEvent.ACTION_UP:
                    if (mController != null) {
                        // The controller's return value decides whether the event is consumed;
                        // with no controller the event falls through to false.
                        return mController.onShutterButtonPressed();
                    }
                    break;
            }
        }

        return false;
    }

    @Override
    public boolean onClick(GLView view) {
        boolean handled = false;

        Log.secD(TAG, "onClick");

        // These checks catch a click arriving after clear has nulled the controller; in that case
        // nothing is dispatched and false is returned.
        if (mActivityContext != null && mActivityContext.getCameraSettings() != null && mController != null) {

            // An open zoom slider is closed on any click that reaches here, even one that no
            // branch below handles.
            if (mActivityContext.isActiveZoomSliderMenu()) {
                mActivityContext.hideZoomMenu();
            }

            // Buttons are matched by identity with the fields. Unmatched views, such as the flash
            // Item, leave handled false.
            if (((GLView)view).equals(mPauseButton)) {
                handled = mController.onPauseButtonPressed();
            } else if (((GLView)view).equals(mResumeButton)) {
                handled = mController.onResumeButtonPressed();
            } else if (((GLView)view).equals(mUndoButton)) {
                handled = mController.onUndoButtonPressed();
            } else if (((GLView)view).equals(mCAFButton)){
                handled = mController.onCAFButtonPressed();
            } else if (((GLView)view).equals(mEffectButton)){
                handled = mController.onEffectButtonPressed();
            } else if (((GLView)view).equals(mShutterButton)){
                handled = mController.onShutterButtonPressed();
            }
        } else {
            Log.secE(TAG, "Call onClick after Clear!");
        }

        return handled;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean handled = false;

        if (mActivityContext != null && mController != null) {
            switch (keyCode) {
                case  KeyEvent.KEYCODE_BACK:
                    Log.secD(TAG, "BACK KEY PRESSED!");
                    handled = mController.onBackKeyPressed();
                    break;
                // Key code 130 is routed by controller state: state 2 goes to the pause handler
                // and state 3 to the resume handler, the same ones the on-screen buttons use. In
                // other states the key is left unhandled.
                case 130:
                    if (mController.getCurrentState() == 2) {
                        handled = mController.onPauseButtonPressed();
                    } else if (mController.getCurrentState() == 3) {
                        handled = mController.onResumeButtonPressed();
                    }
                    break;
                default:
                    break;
            }
        } else {
            Log.secE(TAG, "Call onKeyUp after Clear!");
        }

        return handled;
    }

    @Override
    public void clear() {
        // The controller is cleared and dropped before the base class clears its views, so later
        // callbacks find it null and log instead of dispatching.
        if (mController != null) {
            mController.clear();
            mController = null;
        }

        super.clear();
    }

    @Override
    public void onBack() {
        if(mController != null) {
            mController.onBack();
        }

        // processBack runs even when the controller is already null.
        mActivityContext.processBack();
    }

    @Override
    public void onResume() {
        Log.secV(TAG, "onResume()");

        // The controller resumes before the orientation listeners are re-attached and before the
        // base class resumes.
        if(mController != null) {
            mController.onResume();
        }

        if (mIndicatorRecTimeGroup != null) {
            mIndicatorRecTimeGroup.setOrientationChangeListener(this);
        }

        if (mProgressBarGroup != null) {
            mProgressBarGroup.setOrientationChangeListener(this);
        }

        if (mCollageTypeGroup != null) {
            mCollageTypeGroup.setOrientationChangeListener(this);
        }

        super.onResume();
    }

    @Override
    public void onPause() {
        Log.secV(TAG, "onPause()");
        if(mController != null) {
            mController.onPause();
        }

        super.onPause();
    }

    public ClipMovieController getController() {
        return mController;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        // Only a real change is logged and stored, but the controller is notified on every call,
        // even with an unchanged value.
        if (mCurrentOrientation != orientation) {
            Log.secV(TAG, "onOrientationChanged : " + orientation);
            mCurrentOrientation = orientation;
        }

        if (mController != null) {
            mController.onOrientationChanged(mCurrentOrientation);
        }
    }
    public int getCurrentOrientation() {
        return mCurrentOrientation;
    }

    public void requestFocus(int button) {
        // Focus is requested only while touch exploration is off, and only on a button that is
        // visible and not dimmed.
        if (mActivityContext.getGLContext() != null) {
            if (!mActivityContext.getGLContext().isTouchExplorationEnabled()) {
                switch (button) {
                    case FOCUS_SHUTTER_BUTTON:
                        if (mShutterButton != null) {
                            if (!mShutterButton.isDim() && mShutterButton.getVisibility() == View.VISIBLE) {
                                mShutterButton.requestFocus();
                            }
                        }
                        break;
                    case FOCUS_PAUSE_BUTTON:
                        if (mPauseButton != null) {
                            if (!mPauseButton.isDim() && mPauseButton.getVisibility() == View.VISIBLE) {
                                mPauseButton.requestFocus();
                            }
                        }
                        break;
                    case FOCUS_RESUME_BUTTON:
                        if (mResumeButton != null) {
                            if (!mResumeButton.isDim() && mResumeButton.getVisibility() == View.VISIBLE) {
                                mResumeButton.requestFocus();
                            }
                        }
                        break;
                }
            }
        }
    }

    public void startPauseButtonAnimation() {
        if (mPauseButton != null && mPauseButtonShowAnimationSet != null) {
            // The pause button animates in only if it is not yet visible, so a repeated call does
            // not replay the show animation.
            if (mPauseButton.getVisibility() != View.VISIBLE) {
                mPauseButton.setAnimation(mPauseButtonShowAnimationSet);
                mPauseButton.startAnimation();
            }
        }

        if (mShutterImage != null && mShutterButtonHideAnimationSet != null) {
            // The shutter and switch-camera images are made visible first so the hide animations
            // have something to draw; fill-after then holds their end state.
            mShutterImage.setVisibility(View.VISIBLE);
            mShutterImage.setAnimation(mShutterButtonHideAnimationSet, true);
            mShutterImage.startAnimation();
        }

        if (mSwitchCameraImage != null && mSwitchCameraButtonHideAnimationSet != null) {
            mSwitchCameraImage.setVisibility(View.VISIBLE);
            mSwitchCameraImage.setAnimation(mSwitchCameraButtonHideAnimationSet, true);
            mSwitchCameraImage.startAnimation();
        }
    }

    public void showRecTimeIndicator() {
        if (mIndicatorRecTimeGroup != null) {
            mIndicatorRecTimeGroup.setVisibility(View.VISIBLE);
        }
    }

    public void hideRecTimeIndicator() {
        if (mIndicatorRecTimeGroup != null) {
            mIndicatorRecTimeGroup.setVisibility(View.INVISIBLE);
        }
    }

    public void updateRecordingTime(String text) {
        if (mIndicatorRecTimeText != null) {
            mIndicatorRecTimeText.setText(text);
        }
    }

    public void updateRecIndicator() {
        if (mController == null) {
            return;
        }

        // While the controller is in state 2, each call flips the icon between visible and
        // invisible, so periodic calls make it blink. In other states the icon is left as it is.
        if (mController.getCurrentState() == 2) {
            if (mIndicatorRecIcon != null) {
                if (mIndicatorRecIcon.getVisibility() == View.VISIBLE) {
                    mIndicatorRecIcon.setVisibility(View.INVISIBLE);
                } else {
                    mIndicatorRecIcon.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    public void hideRecIndicator() {
        if (mIndicatorRecIcon != null) {
            mIndicatorRecIcon.setVisibility(View.INVISIBLE);
        }
    }

    public void updateRecIndicatorIcon(int type) {
        if (mIndicatorRecIcon != null) {
            // Type 0 selects camera_slow_fast_video_ic_slow, and 1 and 2 select
            // camera_record_ic_rec. Any other value keeps the current image.
            switch (type) {
                case 0:
                    mIndicatorRecIcon.setImageResources(R.drawable.camera_slow_fast_video_ic_slow);
                    break;
                case 1:
                case 2:
                    mIndicatorRecIcon.setImageResources(R.drawable.camera_record_ic_rec);
                    break;
            }
        }
    }

    public void showPauseIndicator() {
        if (mIndicatorPauseIcon != null) {
            mIndicatorPauseIcon.setVisibility(View.VISIBLE);
        }
    }

    public void hidePauseIndicator() {
        if (mIndicatorPauseIcon != null) {
            mIndicatorPauseIcon.setVisibility(View.INVISIBLE);
        }
    }

    public void showProgress() {
        if (mProgressBarGroup != null) {
            mProgressBarGroup.setVisibility(View.VISIBLE);
        }
    }

    public void hideProgress() {
        if (mProgressBarGroup != null) {
            mProgressBarGroup.setVisibility(View.INVISIBLE);
        }
    }

    public void clearProgressDivider() {

        if (mProgressBarGroup != null && mProgressBarDividerList != null) {
            // Every divider is detached from the group and cleared before the list itself is
            // emptied.
            for (GLImage divider : mProgressBarDividerList) {
                mProgressBarGroup.removeView(divider);
                divider.clear();
            }
            mProgressBarDividerList.clear();
        }
    }

    public void removeLastProgressDivider() {
        if (mProgressBarGroup != null && mProgressBarDividerList != null && mProgressBarDividerList.size() > 0) {
            // Pops the newest divider, matching the append order in addProgressDivider; an empty
            // list is a no-op.
            GLImage img = mProgressBarDividerList.remove(mProgressBarDividerList.size() -1);
            mProgressBarGroup.removeView(img);

            img.clear();
        }
    }

    public void updateProgress(int progress) {
        if (mProgressBar != null) {
            mProgressBar.setProgress(progress);
        }
    }
    public int getProgress() {
        // Returns 0 when the bar has not been built.
        return mProgressBar != null ? mProgressBar.getProgress() : 0;
    }

    public void addProgressDivider(int progress) {
        if (mProgressBarGroup != null && mProgressBarDividerList != null) {
            // Float division keeps the fraction: progress 250 with MAX_PROGRESS 1000 and a
            // 600-pixel bar gives x 150. The divider's left edge sits at that point, not its
            // center.
            float dividerXPos = progress / (float)MAX_PROGRESS * PROGRESSBAR_WIDTH;
            mLastDivider = new GLImage(mActivityContext.getGLContext(), dividerXPos, 0, PROGRESSBAR_DIVIDER_WIDTH, PROGRESS_GROUP_HEIGHT, true, R.drawable.camera_clip_movie_gap);
            // Created hidden; showLastProgressDivider reveals it later.
            mLastDivider.setVisibility(View.INVISIBLE);

            mProgressBarDividerList.add(mLastDivider);
            mProgressBarGroup.addView(mLastDivider);
        }
    }

    public void showLastProgressDivider() {
        if (mLastDivider != null) {
            mLastDivider.setVisibility(View.VISIBLE);
        }
    }

    public void showCollageTypeIcon() {
        if (mCollageTypeGroup != null) {
            mCollageTypeGroup.setVisibility(View.VISIBLE);
        }
    }

    public void hideCollageTypeIcon() {
        if (mCollageTypeGroup != null) {
            mCollageTypeGroup.setVisibility(View.INVISIBLE);
        }
    }

    public void showCollageTypeIconLine() {
        if (mCollageTypeIconLine != null) {
            mCollageTypeIconLine.setVisibility(View.VISIBLE);
        }
    }

    public void hideCollageTypeIconLine() {
        if (mCollageTypeIconLine != null) {
            mCollageTypeIconLine.setVisibility(View.INVISIBLE);
        }
    }

    public void updateCollageTypeIcon(int type, int clipCount) {
        if (mCollageTypeIcon != null && mCollageTypeIconLine != null) {
            // type indexes the first dimension and clipCount the second, so they must stay within
            // 0-6 and 0-4 or the lookup throws ArrayIndexOutOfBoundsException. For example, type 2
            // with clipCount 3 selects camera_clip_movie_ratio_1by1_3_selected_3.
            mCollageTypeIcon.setImageResources(COLLAGE_TYPE_ICON_ARRAY[type][clipCount]);
            mCollageTypeIconLine.setImageResources(COLLAGE_TYPE_ICON_LINE_ARRAY[type][clipCount]);
        }
    }

    public void showShutterButton() {
        if (mShutterButton != null) {
            mShutterButton.setVisibility(View.VISIBLE);
        }
    }

    public void hideShutterButton() {
        if (mShutterButton != null) {
            mShutterButton.setVisibility(View.INVISIBLE);
        }
    }

    public void showPauseButton() {
        if (mPauseButton != null) {
            mPauseButton.setVisibility(View.VISIBLE);
        }
    }

    public void hidePauseButton() {
        if (mPauseButton != null) {
            mPauseButton.setVisibility(View.INVISIBLE);
        }
    }

    public void showResumeButton() {
        if (mResumeButton != null) {
            mResumeButton.setVisibility(View.VISIBLE);
        }
    }

    public void hideResumeButton() {
        if (mResumeButton != null) {
            mResumeButton.setVisibility(View.INVISIBLE);
        }
    }

    public void showUndoButton() {
        if (mUndoButton != null) {
            mUndoButton.setVisibility(View.VISIBLE);
            // The label follows the button's visibility.
            mUndoButtonText.setVisibility(View.VISIBLE);
        }
    }

    public void hideUndoButton() {
        if (mUndoButton != null) {
            mUndoButton.setVisibility(View.INVISIBLE);
            mUndoButtonText.setVisibility(View.INVISIBLE);
        }
    }

    public void showCAFButton() {
        if (mCAFButton != null) {
            mCAFButton.setVisibility(View.VISIBLE);
        }
    }

    public void hideCAFButton() {
        if (mCAFButton != null) {
            mCAFButton.setVisibility(View.INVISIBLE);
        }
    }

    public void showEffectButton() {
        if (mEffectButton != null) {
            mEffectButton.setVisibility(View.VISIBLE);
        }
    }

    public void hideEffectButton() {
        if (mEffectButton != null) {
            mEffectButton.setVisibility(View.INVISIBLE);
        }
    }

    public void showFlashButton() {
        if (mFlashButton != null) {
            mFlashButton.setVisibility(View.VISIBLE);
        }
    }

    public void hideFlashButton() {
        if (mFlashButton != null) {
            mFlashButton.setVisibility(View.INVISIBLE);
        }
    }

    public void setPreviewCropRect(int type) {
        if (mController != null) {
            // Forwarded only when the controller reports the crop area as enabled and the base
            // indicator exists.
            if (mController.isPreviewCropAreaEnabled() && mActivityContext.getCameraBaseIndicator() != null) {
                mActivityContext.getCameraBaseIndicator().setClipMoviePreviewCropRect(type);
            }
        }
    }

    public void updatePreviewCropRect() {
        // The rectangle is shown for the current orientation only while this menu is active and
        // cropping is enabled. Every other case, including a null controller, hides it.
        if (isActive() && (mController != null && mController.isPreviewCropAreaEnabled())) {
            if (mActivityContext.getCameraBaseIndicator() != null) {
                mActivityContext.getCameraBaseIndicator().showClipMoviePreviewCropRect(mCurrentOrientation);
            }
        } else {
            if (mActivityContext.getCameraBaseIndicator() != null) {
                mActivityContext.getCameraBaseIndicator().hideClipMoviePreviewCropRect();
            }
        }
    }

    public void showCameraBaseIndicator() {
        if (mActivityContext != null) {
            mActivityContext.getCameraBaseIndicator().showCameraBaseIndicator();
        }
    }

    public void updateIndicatorLayout() {
        if (mActivityContext == null || mActivityContext.getCameraSettings() == null || mIndicatorRecTimeGroup == null || mCollageTypeGroup == null || mProgressBarGroup == null) {
            return;
        }

        // 4:3 preview on a wide screen in orientation 0 or 2: shift the indicators by the ratio margin
        if ((mCurrentOrientation == 0 || mCurrentOrientation == 2) &&
                Util.isDeviceScreenWideRatio() &&
                !CameraResolution.isWideResolution(mActivityContext.getCameraSettings().getCameraResolution()) &&
                !CameraResolution.isSquareResolution(mActivityContext.getCameraSettings().getCameraResolution())){

            // Each group moves left by SCREEN_4_3_RATIO_MARGIN; the else branch undoes the shift
            // with resetTranslate.
            mIndicatorRecTimeGroup.translateAbsolute(-SCREEN_4_3_RATIO_MARGIN, 0);
            mCollageTypeGroup.translateAbsolute(-SCREEN_4_3_RATIO_MARGIN, 0);
            mProgressBarGroup.translateAbsolute(-SCREEN_4_3_RATIO_MARGIN, 0);

        } else {
            mIndicatorRecTimeGroup.resetTranslate();
            mCollageTypeGroup.resetTranslate();
            mProgressBarGroup.resetTranslate();
        }

        // Layouts are refreshed after either branch so the new translation takes effect.
        mIndicatorRecTimeGroup.updateLayout(true);
        mCollageTypeGroup.updateLayout(true);
        mProgressBarGroup.updateLayout(true);
    }

    public void makeRecordingAnimation() {
        // AnimationSet(false) lets each child animation keep its own interpolator instead of
        // sharing one.
        mPauseButtonShowAnimationSet = new AnimationSet(false);

        // Pause button: a translation with -TRANSLATION_DELTA_Y/0.71 as its third argument, a fade
        // in and a scale between 0.71 and 1, all over 570 ms. For example, a delta of 260 gives
        // about -366.
        mPauseButtonShowAnimationSet.addAnimation(AnimationUtil.getTranslationAnimation( 0, 0,
                (-TRANSLATION_DELTA_Y)/0.71f, 0, mPauseButton, FULL_SCREEN_WIDTH, FULL_SCREEN_HEIGHT,
                new SineEaseOut(), ANIMATION_DURATION_570));

        mPauseButtonShowAnimationSet.addAnimation(AnimationUtil.getAlphaOnAnimation(ANIMATION_DURATION_570, new SineEaseOut()));
        mPauseButtonShowAnimationSet.addAnimation(AnimationUtil.getScaleAnimation(0.71f, 1, 0.71f, 1,
                mPauseButton, new SineEaseOut(), ANIMATION_DURATION_570, 0));
        // setFillAfter(true) keeps the final transform after each set ends.
        mPauseButtonShowAnimationSet.setFillAfter(true);

        mShutterButtonHideAnimationSet = new AnimationSet(false);

        // Shutter image: the mirrored translation, with +TRANSLATION_DELTA_Y/0.71 as its fourth
        // argument, over 570 ms, a shorter 400 ms fade out, and a scale from 1 toward 0.71.
        mShutterButtonHideAnimationSet.addAnimation(AnimationUtil.getTranslationAnimation(0, 0,
                0, (TRANSLATION_DELTA_Y)/0.71f, mShutterButton, FULL_SCREEN_WIDTH, FULL_SCREEN_HEIGHT,
                new SineEaseOut(), ANIMATION_DURATION_570));

        mShutterButtonHideAnimationSet.addAnimation(AnimationUtil.getAlphaOffAnimation(ANIMATION_DURATION_400, new SineEaseOut()));
        mShutterButtonHideAnimationSet.addAnimation(AnimationUtil.getScaleAnimation(1, 0.71f,
                1, 0.71f, mShutterImage, new SineEaseOut(),
                ANIMATION_DURATION_570, 0));
        mShutterButtonHideAnimationSet.setFillAfter(true);

        mSwitchCameraButtonHideAnimationSet = new AnimationSet(false);
        // The switch-camera image fades and scales down to 0 in 200 ms, finishing well before the
        // 570 ms moves.
        mSwitchCameraButtonHideAnimationSet.addAnimation(AnimationUtil.getAlphaOffAnimation(ANIMATION_DURATION_200, new SineIn33()));
        mSwitchCameraButtonHideAnimationSet.addAnimation(AnimationUtil.getScaleAnimation(1, 0,
                1, 0, mSwitchCameraImage, new SineEaseInOut(),
                ANIMATION_DURATION_200, 0));
        mSwitchCameraButtonHideAnimationSet.setFillAfter(true);
    }

    /**
     * In the icon table, column 0 holds the _normal drawable and column n the selected_n drawable.
     * Rows 1 to 3 are the 1by1 layouts and rows 4 to 6 the 4by3 layouts, with 2, 3 and 4 cells
     * each; row 0 is never filled.
     */
    public void setCollageTypeIconResources() {

        // 1by1
        COLLAGE_TYPE_ICON_ARRAY[1][0] = R.drawable.camera_clip_movie_ratio_1by1_2_normal;
        // The last column of each row, equal to its cell count, does not depend on orientation;
        // the middle columns are filled in the switch below.
        COLLAGE_TYPE_ICON_ARRAY[1][2] = R.drawable.camera_clip_movie_ratio_1by1_2_selected_2;

        COLLAGE_TYPE_ICON_ARRAY[2][0] = R.drawable.camera_clip_movie_ratio_1by1_3_normal;
        COLLAGE_TYPE_ICON_ARRAY[2][3] = R.drawable.camera_clip_movie_ratio_1by1_3_selected_3;

        COLLAGE_TYPE_ICON_ARRAY[3][0] = R.drawable.camera_clip_movie_ratio_1by1_4_normal;
        COLLAGE_TYPE_ICON_ARRAY[3][4] = R.drawable.camera_clip_movie_ratio_1by1_4_selected_4;

        // 4by3
        COLLAGE_TYPE_ICON_ARRAY[4][0] = R.drawable.camera_clip_movie_ratio_4by3_2v_normal;
        COLLAGE_TYPE_ICON_ARRAY[4][2] = R.drawable.camera_clip_movie_ratio_4by3_2v_selected_2;

        COLLAGE_TYPE_ICON_ARRAY[5][0] = R.drawable.camera_clip_movie_ratio_4by3_3v_normal;
        COLLAGE_TYPE_ICON_ARRAY[5][3] = R.drawable.camera_clip_movie_ratio_4by3_3v_selected_3;

        COLLAGE_TYPE_ICON_ARRAY[6][0] = R.drawable.camera_clip_movie_ratio_4by3_4_normal;
        COLLAGE_TYPE_ICON_ARRAY[6][4] = R.drawable.camera_clip_movie_ratio_4by3_4_selected_4;

        // collage type 1by1 line 1
        COLLAGE_TYPE_ICON_LINE_ARRAY[1][0] = R.drawable.camera_clip_movie_ratio_1by1_2_line1;
        COLLAGE_TYPE_ICON_LINE_ARRAY[2][0] = R.drawable.camera_clip_movie_ratio_1by1_3_line1;
        COLLAGE_TYPE_ICON_LINE_ARRAY[3][0] = R.drawable.camera_clip_movie_ratio_1by1_4_line1;

        // collage type 4by3 line 1
        COLLAGE_TYPE_ICON_LINE_ARRAY[4][0] = R.drawable.camera_clip_movie_ratio_4by3_2v_line1;
        COLLAGE_TYPE_ICON_LINE_ARRAY[5][0] = R.drawable.camera_clip_movie_ratio_4by3_3v_line1;
        COLLAGE_TYPE_ICON_LINE_ARRAY[6][0] = R.drawable.camera_clip_movie_ratio_4by3_4_line1;

        // Orientations 0 and 2 take the h variants of the middle icons and one set of line images.
        // Orientation 1, 3 or any other value takes the v variants and the other set.
        switch (mCurrentOrientation) {
            case 0:
            case 2:
                // 1by1 horizontal
                COLLAGE_TYPE_ICON_ARRAY[1][1] = R.drawable.camera_clip_movie_ratio_1by1_2h_selected_1;
                COLLAGE_TYPE_ICON_ARRAY[2][1] = R.drawable.camera_clip_movie_ratio_1by1_3h_selected_1;
                COLLAGE_TYPE_ICON_ARRAY[2][2] = R.drawable.camera_clip_movie_ratio_1by1_3h_selected_2;
                COLLAGE_TYPE_ICON_ARRAY[3][1] = R.drawable.camera_clip_movie_ratio_1by1_4h_selected_1;
                COLLAGE_TYPE_ICON_ARRAY[3][2] = R.drawable.camera_clip_movie_ratio_1by1_4h_selected_2;
                COLLAGE_TYPE_ICON_ARRAY[3][3] = R.drawable.camera_clip_movie_ratio_1by1_4h_selected_3;


                // 4by3 horizontal
                COLLAGE_TYPE_ICON_ARRAY[4][1] = R.drawable.camera_clip_movie_ratio_4by3_2h_selected_1;
                COLLAGE_TYPE_ICON_ARRAY[5][1] = R.drawable.camera_clip_movie_ratio_4by3_3h_selected_1;
                COLLAGE_TYPE_ICON_ARRAY[5][2] = R.drawable.camera_clip_movie_ratio_4by3_3h_selected_2;
                COLLAGE_TYPE_ICON_ARRAY[6][1] = R.drawable.camera_clip_movie_ratio_4by3_4h_selected_1;
                COLLAGE_TYPE_ICON_ARRAY[6][2] = R.drawable.camera_clip_movie_ratio_4by3_4h_selected_2;
                COLLAGE_TYPE_ICON_ARRAY[6][3] = R.drawable.camera_clip_movie_ratio_4by3_4h_selected_3;


                // collage type 1by1 lines horizontal
                COLLAGE_TYPE_ICON_LINE_ARRAY[1][1] = R.drawable.camera_clip_movie_ratio_1by1_2_line1;

                COLLAGE_TYPE_ICON_LINE_ARRAY[2][1] = R.drawable.camera_clip_movie_ratio_1by1_3_line2;
                COLLAGE_TYPE_ICON_LINE_ARRAY[2][2] = R.drawable.camera_clip_movie_ratio_1by1_3_line1;

                COLLAGE_TYPE_ICON_LINE_ARRAY[3][1] = R.drawable.camera_clip_movie_ratio_1by1_4_line4;
                COLLAGE_TYPE_ICON_LINE_ARRAY[3][2] = R.drawable.camera_clip_movie_ratio_1by1_4_line1;
                COLLAGE_TYPE_ICON_LINE_ARRAY[3][3] = R.drawable.camera_clip_movie_ratio_1by1_4_line3;

                // collage type 4by3 lines horizontal
                COLLAGE_TYPE_ICON_LINE_ARRAY[4][1] = R.drawable.camera_clip_movie_ratio_4by3_2v_line1;

                COLLAGE_TYPE_ICON_LINE_ARRAY[5][1] = R.drawable.camera_clip_movie_ratio_4by3_3v_line2;
                COLLAGE_TYPE_ICON_LINE_ARRAY[5][2] = R.drawable.camera_clip_movie_ratio_4by3_3v_line1;

                COLLAGE_TYPE_ICON_LINE_ARRAY[6][1] = R.drawable.camera_clip_movie_ratio_4by3_4_line4;
                COLLAGE_TYPE_ICON_LINE_ARRAY[6][2] = R.drawable.camera_clip_movie_ratio_4by3_4_line1;
                COLLAGE_TYPE_ICON_LINE_ARRAY[6][3] = R.drawable.camera_clip_movie_ratio_4by3_4_line3;


                // collage type 1by1, 2 horizontal
                COLLAGE_TYPE_ICON_LINE_ARRAY[1][0] = R.drawable.camera_clip_movie_ratio_1by1_2_line2;

                // collage type 1by1, 3 horizontal
                COLLAGE_TYPE_ICON_LINE_ARRAY[2][0] = R.drawable.camera_clip_movie_ratio_1by1_3_line3;

                // collage type 1by1, 4 horizontal
                COLLAGE_TYPE_ICON_LINE_ARRAY[3][0] = R.drawable.camera_clip_movie_ratio_1by1_4_line2;

                // collage type 4by3, 2 horizontal
                COLLAGE_TYPE_ICON_LINE_ARRAY[4][0] = R.drawable.camera_clip_movie_ratio_4by3_2v_line2;

                // collage type 4by3, 3 horizontal
                COLLAGE_TYPE_ICON_LINE_ARRAY[5][0] = R.drawable.camera_clip_movie_ratio_4by3_3v_line3;

                // collage type 4by3, 4 horizontal
                COLLAGE_TYPE_ICON_LINE_ARRAY[6][0] = R.drawable.camera_clip_movie_ratio_4by3_4_line2;

                break;
            default:

                // 1by1 vertical
                COLLAGE_TYPE_ICON_ARRAY[1][1] = R.drawable.camera_clip_movie_ratio_1by1_2_selected_1;
                COLLAGE_TYPE_ICON_ARRAY[2][1] = R.drawable.camera_clip_movie_ratio_1by1_3_selected_1;
                COLLAGE_TYPE_ICON_ARRAY[2][2] = R.drawable.camera_clip_movie_ratio_1by1_3_selected_2;
                COLLAGE_TYPE_ICON_ARRAY[3][1] = R.drawable.camera_clip_movie_ratio_1by1_4_selected_1;
                COLLAGE_TYPE_ICON_ARRAY[3][2] = R.drawable.camera_clip_movie_ratio_1by1_4_selected_2;
                COLLAGE_TYPE_ICON_ARRAY[3][3] = R.drawable.camera_clip_movie_ratio_1by1_4_selected_3;


                // 4by3 vertical
                COLLAGE_TYPE_ICON_ARRAY[4][1] = R.drawable.camera_clip_movie_ratio_4by3_2v_selected_1;
                COLLAGE_TYPE_ICON_ARRAY[5][1] = R.drawable.camera_clip_movie_ratio_4by3_3v_selected_1;
                COLLAGE_TYPE_ICON_ARRAY[5][2] = R.drawable.camera_clip_movie_ratio_4by3_3v_selected_2;
                COLLAGE_TYPE_ICON_ARRAY[6][1] = R.drawable.camera_clip_movie_ratio_4by3_4_selected_1;
                COLLAGE_TYPE_ICON_ARRAY[6][2] = R.drawable.camera_clip_movie_ratio_4by3_4_selected_2;
                COLLAGE_TYPE_ICON_ARRAY[6][3] = R.drawable.camera_clip_movie_ratio_4by3_4_selected_3;


                // collage type 1by1 lines vertical
                COLLAGE_TYPE_ICON_LINE_ARRAY[1][1] = R.drawable.camera_clip_movie_ratio_1by1_2_line2;

                COLLAGE_TYPE_ICON_LINE_ARRAY[2][1] = R.drawable.camera_clip_movie_ratio_1by1_3_line2;
                COLLAGE_TYPE_ICON_LINE_ARRAY[2][2] = R.drawable.camera_clip_movie_ratio_1by1_3_line3;

                COLLAGE_TYPE_ICON_LINE_ARRAY[3][1] = R.drawable.camera_clip_movie_ratio_1by1_4_line2;
                COLLAGE_TYPE_ICON_LINE_ARRAY[3][2] = R.drawable.camera_clip_movie_ratio_1by1_4_line3;
                COLLAGE_TYPE_ICON_LINE_ARRAY[3][3] = R.drawable.camera_clip_movie_ratio_1by1_4_line4;

                // collage type 4by3 lines vertical
                COLLAGE_TYPE_ICON_LINE_ARRAY[4][1] = R.drawable.camera_clip_movie_ratio_4by3_2v_line2;

                COLLAGE_TYPE_ICON_LINE_ARRAY[5][1] = R.drawable.camera_clip_movie_ratio_4by3_3v_line2;
                COLLAGE_TYPE_ICON_LINE_ARRAY[5][2] = R.drawable.camera_clip_movie_ratio_4by3_3v_line3;

                COLLAGE_TYPE_ICON_LINE_ARRAY[6][1] = R.drawable.camera_clip_movie_ratio_4by3_4_line2;
                COLLAGE_TYPE_ICON_LINE_ARRAY[6][2] = R.drawable.camera_clip_movie_ratio_4by3_4_line3;
                COLLAGE_TYPE_ICON_LINE_ARRAY[6][3] = R.drawable.camera_clip_movie_ratio_4by3_4_line4;


                // collage type 1by1, 2 vertical
                COLLAGE_TYPE_ICON_LINE_ARRAY[1][0] = R.drawable.camera_clip_movie_ratio_1by1_2_line1;

                // collage type 1by1, 3 vertical
                COLLAGE_TYPE_ICON_LINE_ARRAY[2][0] = R.drawable.camera_clip_movie_ratio_1by1_3_line1;

                // collage type 1by1, 4 vertical
                COLLAGE_TYPE_ICON_LINE_ARRAY[3][0] = R.drawable.camera_clip_movie_ratio_1by1_4_line1;

                // collage type 4by3, 2 vertical
                COLLAGE_TYPE_ICON_LINE_ARRAY[4][0] = R.drawable.camera_clip_movie_ratio_4by3_2v_line1;

                // collage type 4by3, 3 vertical
                COLLAGE_TYPE_ICON_LINE_ARRAY[5][0] = R.drawable.camera_clip_movie_ratio_4by3_3v_line1;

                // collage type 4by3, 4 vertical
                COLLAGE_TYPE_ICON_LINE_ARRAY[6][0] = R.drawable.camera_clip_movie_ratio_4by3_4_line1;

                break;
        }

        // Default orientation is grouped differently from the tables: 0 and 3 use 0, and every
        // other value uses 2.
        if (mCollageTypeIcon != null && mCollageTypeIconLine != null) {
            switch (mCurrentOrientation) {
                case 0:
                case 3:
                    mCollageTypeIcon.setDefaultOrientation(0);
                    mCollageTypeIconLine.setDefaultOrientation(0);
                    break;
                default:
                    mCollageTypeIcon.setDefaultOrientation(2);
                    mCollageTypeIconLine.setDefaultOrientation(2);
                    break;

            }
        }
        // Applies the rotation for the current orientation right after filling the tables, so the
        // icon matches them.
        rotateCollageTypeIcon();
    }

    public void setCollageTypeIconTitle(int type) {
        String title = "";

        if (mActivityContext == null) {
            return ;
        }

        // Types 1 to 6 match the table rows; any other type leaves title at its initial value.
        switch (type) {
            case 1:
                title = mActivityContext.getString(R.string.clip_movie_type_collage_1by1_1x2);
                break;
            case 2:
                title = mActivityContext.getString(R.string.clip_movie_type_collage_1by1_1x3);
                break;
            case 3:
                title = mActivityContext.getString(R.string.clip_movie_type_collage_1by1_2x2);
                break;
            case 4:
                title = mActivityContext.getString(R.string.clip_movie_type_collage_4by3_1x2);
                break;
            case 5:
                title = mActivityContext.getString(R.string.clip_movie_type_collage_4by3_1x3);
                break;
            case 6:
                title = mActivityContext.getString(R.string.clip_movie_type_collage_4by3_2x2);
                break;
        }

        if (mCollageTypeIcon != null && mCollageTypeIconLine != null) {
            mCollageTypeIcon.setTitle(title);
            mCollageTypeIconLine.setTitle(title);
        }
    }

    public void rotateCollageTypeIcon() {
        if (mCollageTypeIcon != null && mCollageTypeIconLine != null) {
            // Maps orientation o to 3 - o for 0 to 2, so 1 gives 2; 3 and any other value give 0.
            switch (mCurrentOrientation) {
                case 0:
                    mCollageTypeIcon.setOrientation(3);
                    mCollageTypeIconLine.setOrientation(3);
                    break;
                case 1:
                    mCollageTypeIcon.setOrientation(2);
                    mCollageTypeIconLine.setOrientation(2);

                    break;
                case 2:
                    mCollageTypeIcon.setOrientation(1);
                    mCollageTypeIconLine.setOrientation(1);
                    break;
                default:
                    mCollageTypeIcon.setOrientation(0);
                    mCollageTypeIconLine.setOrientation(0);
                    break;
            }
        }
    }

    private void refreshMenuPosistion() {
        // Syncs with GLContext's last orientation and pushes it to the controller. It does not
        // rebuild the collage tables itself.
        mCurrentOrientation = GLContext.getLastOrientation();

        if (mController != null) {
            mController.onOrientationChanged(mCurrentOrientation);
        }
    }

    private float getRecTimeTextPosMargin() {
        // Offset of the time string's center from the group's center: the text start plus half the
        // measured string width, minus half the group width. With text at 40 and a 140-wide group,
        // an 80-pixel string gives 40 + 40 - 70 = 10, so the group shifts by 10.
        float adjustWidth = Util.getStringWidth(mController.getRecordingTimeText(), RECORDING_TIME_TEXT_SIZE, Util.getRobotoRegular()) / 2f;
        float textXPos = RECORDING_TIME_TEXT_POS_X + adjustWidth;
        float diff = textXPos - RECORDING_TIME_GROUP_WIDTH / 2f;

        return diff;
    }

    private void setFrontMode(boolean isFront) {
        if (isFront) {
            // The front camera centers the effect button vertically. The rear camera uses the slot
            // one third down, as opposed to the flash button at two thirds.
            mEffectButton.moveBaseLayoutAbsolute(EFFECT_BUTTON_POS_X, EFFECT_BUTTON_POS_Y_FRONT);
        } else {
            mEffectButton.moveBaseLayoutAbsolute(EFFECT_BUTTON_POS_X, EFFECT_BUTTON_POS_Y_REAR);
        }
    }

    @Override
    public void onShutterButtonDim(boolean dim) {
        if(mShutterButton != null) {
            // Shutter, resume and pause share one dim state; undo, CAF, effect and flash are not
            // affected.
            mShutterButton.setDim(dim);
        }

        if(mResumeButton != null) {
            mResumeButton.setDim(dim);
        }

        if(mPauseButton != null) {
            mPauseButton.setDim(dim);
        }
    }
}
