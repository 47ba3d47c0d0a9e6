/*
 * Runs a guided capture session in which a VirtualTourModeler instance reports events while the
 * user walks and turns, shots are taken on its cue, and the shots are finally merged into one
 * saved picture. Modeler events arrive in onStateChanged, which posts them to mHandler;
 * handleMessage then switches arrows, progress wheels, help text and buttons for each event code.
 * A session runs from start through calibration and repeated shots to onDone, which either saves
 * through saveSEFFile and postSEFEncode or discards and restarts at once. mHandlerActiveFlag,
 * guarded by mHandlerFlagMutexObject, decides which events may reach the screen. Shots live as
 * numbered files in a hidden directory that prepareDirectories empties between sessions.
 */
package com.sec.android.app.camera.glwidget;

import android.content.ContentValues;
import android.graphics.Paint;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.ImageColumns;
import android.text.format.Time;
import android.util.FloatMath;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Toast;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.CameraResolution;
import com.sec.android.app.camera.CameraToast;
import com.sec.android.app.camera.ContextProviderUtils;
import com.sec.android.app.camera.ImageSavingUtils;
import com.sec.android.app.camera.MenuBase;
import com.sec.android.app.camera.MenuResourceDepot;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.util.Util;
import com.sec.android.glview.TwGLButton;
import com.sec.android.glview.TwGLContext;
import com.sec.android.glview.TwGLImage;
import com.sec.android.glview.TwGLText;
import com.sec.android.glview.TwGLUtil;
import com.sec.android.glview.TwGLView;
import com.sec.android.glview.TwGLViewGroup;
import com.sec.android.secvision.solutions.virtualtour.VirtualTourModeler;

import java.io.File;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * Capture menu that also receives GL touch and key events, modeler state changes and
 * thumbnail-list close requests. Those callbacks and mHandler share the session fields below.
 * onStateChanged may post from any thread, so it touches the handler flag only under
 * mHandlerFlagMutexObject.
 */
public class TwGLVirtualTourMenu extends MenuBase
        implements TwGLView.OnTouchListener, TwGLView.OnKeyListener,
                VirtualTourModeler.VirtualTourModelerEventListener, TwGLVirtualTourThumbnailList.OnThumbnailListCloseListener {

    private static final String TAG = "TwGLVirtualTourMenu";

    /**
     * View, Menu related footprint
     **/
    private TwGLViewGroup mMenuGroup = null;
    /**
     * Holds only the undo button. The group, not the button, is what gets shown, hidden, faded in
     * and rotated.
     */
    private TwGLViewGroup mUndoButtonGroup = null;
    /**
     * Contains the left, straight, right and red straight arrows. It is hidden until the first
     * shot in case 7, hidden during too-fast warnings in cases 32 and 33, and shown again in case
     * 36.
     */
    private TwGLViewGroup mGuideGroup = null;
    /**
     * Strip of captured-shot thumbnails. While it is visible the help text stays hidden, and case
     * 36 and setWarningArrowVisibleState check its visibility before restoring that text.
     */
    private TwGLVirtualTourThumbnailList mThumbnailList = null;

    /**
     * Only its undo branch in onClick changes shot files. Its dim state is set false only in
     * onImageStoringCompleted.
     */
    private TwGLButton mUndoButton = null;
    /**
     * Click posts MSG_DONE_WITH_SAVING, but only after at least one photo has been counted.
     */
    private TwGLButton mDoneButton = null;
    /**
     * Opens mThumbnailList on touch release. It shares the list's top-left corner and is hidden
     * while the list is showing.
     */
    private TwGLButton mThumbnailOpenButton = null;

    /**
     * Indexed 0 up, 1 down, 2 left, 3 right, following the drawables set in the constructor.
     * setWarningArrowVisibleState shows at most one of them at a time.
     */
    private TwGLImage[] mWarningArrow = new TwGLImage[4];
    /**
     * One text view serves both the up and the down warning. Its visibility decides whether
     * closing the thumbnail list brings the help text back.
     */
    private TwGLText mWarningText = null;

    /**
     * The three guide arrows each take per-rotation positions from the arrays below and are
     * toggled as a set by the handler cases.
     */
    private TwGLImage mLeftIndicator = null;
    private TwGLImage mStraightIndicator = null;
    private TwGLImage mRightIndicator = null;
    /**
     * Red copy of the straight arrow drawn at the same coordinates. It is shown only by the
     * approaching-limit warning.
     */
    private TwGLImage mStraightWarningIndicator = null;

    /**
     * Fills in steps driven by event 9 during calibration. A value of MAX_PROGRESS (360) is a full
     * wheel.
     */
    private TwGLProgressWheel mCalibrationProgressWheel = null;
    /**
     * Set full for each shot in case 10 and emptied by a Runnable posted 500 ms later.
     */
    private TwGLProgressWheel mCapturableProgressWheel = null;
    /**
     * Moved through horizonIndicatorUpdate. onDone passes zero offsets to it.
     */
    private TwGLImage mHorizonIndicator = null;

    private TwGLProgressingPopup mProgressPopup = null;

    /**
     * Stabilizer related variables
     **/
    private int mProgressDegree = 0;

    /**
     * Capturing related variables
     **/
    private volatile int mCurrentPhotoCount = 0;
    /**
     * Used only as the denominator of the counter text, for example "25/30".
     */
    private static final int MAX_SWEEP_COUNT = 30;

    /**
     * Made visible by setRemainCounter once the count reaches COUNTER_DISPLAY_THRESHOLD.
     */
    private TwGLViewGroup mCounterIndicatorGroup = null;
    private TwGLText mCounterText;
    /**
     * Bottom guide text. Its wording follows the current event, and it is hidden while a warning
     * or the thumbnail list is on screen.
     */
    private TwGLText mHelpText;

    /**
     * Host activity through which the menu reaches camera settings, the engine, sounds, dialogs,
     * strings and the base menu.
     */
    private final Camera mActivityContext;

    /**
     * Created in the constructor. start, restart, stop, onUndo, onImageCaptured and saveTour all
     * go to this instance, while onShow registers the listener through
     * VirtualTourModeler.getInstance().
     */
    private VirtualTourModeler mVirtualTourModeler = null;

    /**
     * Current GL rotation index, one of Surface.ROTATION_0 to ROTATION_270 (0 to 3). It picks the
     * orientation code passed to the modeler and the warning-arrow layout.
     */
    private int mOrientation = 0;
    /**
     * Copied from mOrientation at the first shot in case 7 and not changed after that. It is
     * multiplied by 90 to get the saved picture's rotation and is passed to each thumbnail.
     */
    private int mOrientationForPicture = 0;

    /**
     * Slide-in for the thumbnail list. It has no listener, so the list is made visible before it
     * starts.
     */
    private Animation mShowAnimation = null;
    /**
     * Slide-out for the thumbnail list. Its end listener hides the list and shows the open button
     * again.
     */
    private Animation mHideAnimation = null;
    /**
     * A single blink animation is set on whichever arrow is currently blinking.
     */
    private Animation mBlinkingAnimation = null;

    /**
     * Set true when a shot is triggered and false in onImageStoringCompleted. Each change is
     * passed to the modeler together with the new value.
     */
    private boolean mCapturing = false;

    /**
     * Last value carried by modeler event 40. The approaching-limit warning reads it and formats
     * it into the help text.
     */
    private int mRemainingStepCount = 0;

    /**
     * While false, handleMessage drops every message except MSG_SAVING_DONE. onDone clears it,
     * start and restart set it, and onStateChanged sets it again when event 5, 6, 8 or 9 arrives.
     */
    private boolean mHandlerActiveFlag = false;

    /**
     * Keeps the MSG_WARNING_ARROW_SOUND loop going. setWarningArrowVisibleState sets it when a
     * warning shows and clears it otherwise.
     */
    private boolean mPlayWarningArrowSound = false;

    /**
     * Set on event 5 and cleared on event 8. This makes the cancel haptic in case 8 play only if
     * calibration had actually started.
     */
    private boolean isCalibrationProgressing = false;

    /**
     * Handler-only codes start at 101, above the modeler event codes. start and restart purge
     * events 1 to 39 plus 101, 102 and 203; the other codes here are not purged.
     */
    private static final int MSG_GUIDE_ROTATE_DEVICE_CLOCKWISE = 101;
    private static final int MSG_GUIDE_ROTATE_DEVICE_ANTICLOCKWISE = 102;
    private static final int MSG_DONE_WITH_SAVING = 200;
    private static final int MSG_DONE_WITHOUT_SAVING = 201;
    private static final int MSG_DONE_WITH_SAVING_ON_ORIENTATION_CHANGED = 202;
    private static final int MSG_WARNING_APPROACHING_WALK_MAX_BOUNDARY = 203;
    private static final int MSG_WARNING_ARROW_SOUND = 204;
    /**
     * This code passes the handler gate even with mHandlerActiveFlag false, because onDone clears
     * the flag before saving begins and this message must still restart the modeler.
     */
    private static final int MSG_SAVING_DONE = 1000;

    /**
     * The approaching-limit warning shows only for 1 to 5 remaining steps. For example, 6 is
     * ignored and 5 is shown.
     */
    private static final int REMAIN_STEP_THRESHOLD = 6;

    /** Stabilizer Update Value **/
    private static final int CALIBRATION_DURATION = 3;
    /**
     * Each counted calibration notification adds 12 degrees to the wheel.
     */
    private static final int CALIBRATION_UPDATE_DEGREE = 12;
    private static final int CALIBRATION_UPDATE_THRESHOLD_PER_SECOND = 10;
    /**
     * Notifications are counted in cycles of 14. Positions 1 to 10 of each cycle advance the wheel
     * and positions 0 and 11 to 13 do not. Three cycles therefore add 3 × 10 × 12 = 360 degrees,
     * which equals MAX_PROGRESS.
     */
    private static final int CALIBRATION_NOTIFICATION_PER_SECOND = 14;
    /**
     * Zeroed by resetStabilizer and raised on every event 9, counted or not.
     */
    private int mCalibrationInProgressCount = 0;

    /* Panorama Warning Animation */
    private static final int ANIMATION_SPEED_FAST = 150;
    private static final int ANIMATION_SPEED_SLOW = 300;

    /**
     * Lock for mHandlerActiveFlag. It is static, yet each constructor run stores a new Object in
     * it. It is only non-null once a constructor has finished, and handleMessage, onStateChanged,
     * onDone, start and restart all lock on it.
     */
    private static Object mHandlerFlagMutexObject = null;

    /**
     * Constants for UI Rendering
     **/
    private static final int SCREEN_WIDTH = (int) TwGLContext.getDimension(R.dimen.screen_full_width);
    private static final int SCREEN_HEIGHT = (int) TwGLContext.getDimension(R.dimen.screen_full_height);

    private static final int PROGRESSWHEEL_CALIBRATION_WIDTH = (int) TwGLContext
            .getDimension(R.dimen.tour_progresswheel_calibration_width);
    private static final int PROGRESSWHEEL_CALIBRATION_HEIGHT = (int) TwGLContext
            .getDimension(R.dimen.tour_progresswheel_calibration_height);
    /**
     * Centres the calibration wheel. For example, a 1920-wide screen and a 300-wide wheel give x =
     * 960 − 150 = 810.
     */
    private static final int PROGRESSWHEEL_CALIBRATION_POS_X = SCREEN_WIDTH / 2 - PROGRESSWHEEL_CALIBRATION_WIDTH / 2;
    private static final int PROGRESSWHEEL_CALIBRATION_POS_Y = SCREEN_HEIGHT / 2 - PROGRESSWHEEL_CALIBRATION_HEIGHT / 2;

    private static final int PROGRESSWHEEL_CAPTURABLE_WIDTH = (int) TwGLContext
            .getDimension(R.dimen.tour_progresswheel_capturable_width);
    private static final int PROGRESSWHEEL_CAPTURABLE_HEIGHT = (int) TwGLContext
            .getDimension(R.dimen.tour_progresswheel_capturable_height);
    /**
     * Centred the same way as the calibration wheel, so both wheels share one centre.
     */
    private static final int PROGRESSWHEEL_CAPTURABLE_POS_X = SCREEN_WIDTH / 2 - PROGRESSWHEEL_CAPTURABLE_WIDTH / 2;
    private static final int PROGRESSWHEEL_CAPTURABLE_POS_Y = SCREEN_HEIGHT / 2 - PROGRESSWHEEL_CAPTURABLE_HEIGHT / 2;

    /**
     * The stop button takes the side-menu shutter button's coordinates.
     */
    private static final int DONE_BUTTON_POS_X = (int) TwGLContext
            .getDimension(R.dimen.sidemenu_shutter_button_pos_x);
    private static final int DONE_BUTTON_POS_Y = (int) TwGLContext
            .getDimension(R.dimen.sidemenu_shutter_button_pos_y);

    /**
     * Added on both sides of the measured undo label to get the undo button's width.
     */
    private static final int UNDO_BUTTON_TEXT_PADDING = (int) TwGLContext
            .getDimension(R.dimen.tour_undo_button_text_padding);
    private static final int UNDO_BUTTON_TEXT_ALPHA_VALUE = TwGLContext
            .getInteger(R.integer.tour_button_alhpha_value);
    private static final int UNDO_BUTTON_TEXT_COLOR = TwGLContext
            .getColor(R.color.virtual_mode_undo_text_color);
    private static final int UNDO_BUTTON_HEIGHT = (int) TwGLContext
            .getDimension(R.dimen.tour_undo_button_height);

    /**
     * Font size used for the undo label, for measuring the undo button's width, and for the
     * counter text.
     */
    private static final int BUTTON_TEXT_FONT_SIZE = TwGLContext
            .getInteger(R.integer.tour_button_text_font_size);

    /**
     * One-element array passed to the modeler with each onImageCaptured call. Its first element is
     * read as the direction of the next thumbnail in updateThumbnail.
     */
    static int[] mPs32Direction = {
            0
    };

    /* Indicator Position */
    private static final int[] LEFT_INDICATOR_POS_X = {
            (int) TwGLContext.getDimension(R.dimen.tour_left_indicator_pos_x_0),
            (int) TwGLContext.getDimension(R.dimen.tour_left_indicator_pos_x_90),
            (int) TwGLContext.getDimension(R.dimen.tour_left_indicator_pos_x_180),
            (int) TwGLContext.getDimension(R.dimen.tour_left_indicator_pos_x_270)
    };
    /**
     * Each indicator position array is indexed by Surface rotation (0 to 3). Entry i is the
     * coordinate used when the screen is at rotation i.
     */
    private static final int[] LEFT_INDICATOR_POS_Y = {
            (int) TwGLContext.getDimension(R.dimen.tour_left_indicator_pos_y_0),
            (int) TwGLContext.getDimension(R.dimen.tour_left_indicator_pos_y_90),
            (int) TwGLContext.getDimension(R.dimen.tour_left_indicator_pos_y_180),
            (int) TwGLContext.getDimension(R.dimen.tour_left_indicator_pos_y_270)
    };

    /**
     * The straight arrow and its red warning copy both read these arrays, so they overlap exactly
     * in every rotation.
     */
    private static final int[] STRAIGHT_INDICATOR_POS_X = {
            (int) TwGLContext.getDimension(R.dimen.tour_straight_indicator_pos_x_0),
            (int) TwGLContext.getDimension(R.dimen.tour_straight_indicator_pos_x_90),
            (int) TwGLContext.getDimension(R.dimen.tour_straight_indicator_pos_x_180),
            (int) TwGLContext.getDimension(R.dimen.tour_straight_indicator_pos_x_270)
    };
    private static final int[] STRAIGHT_INDICATOR_POS_Y = {
            (int) TwGLContext.getDimension(R.dimen.tour_straight_indicator_pos_y_0),
            (int) TwGLContext.getDimension(R.dimen.tour_straight_indicator_pos_y_90),
            (int) TwGLContext.getDimension(R.dimen.tour_straight_indicator_pos_y_180),
            (int) TwGLContext.getDimension(R.dimen.tour_straight_indicator_pos_y_270)
    };

    private static final int[] RIGHT_INDICATOR_POS_X = {
            (int) TwGLContext.getDimension(R.dimen.tour_right_indicator_pos_x_0),
            (int) TwGLContext.getDimension(R.dimen.tour_right_indicator_pos_x_90),
            (int) TwGLContext.getDimension(R.dimen.tour_right_indicator_pos_x_180),
            (int) TwGLContext.getDimension(R.dimen.tour_right_indicator_pos_x_270)
    };
    private static final int[] RIGHT_INDICATOR_POS_Y = {
            (int) TwGLContext.getDimension(R.dimen.tour_right_indicator_pos_y_0),
            (int) TwGLContext.getDimension(R.dimen.tour_right_indicator_pos_y_90),
            (int) TwGLContext.getDimension(R.dimen.tour_right_indicator_pos_y_180),
            (int) TwGLContext.getDimension(R.dimen.tour_right_indicator_pos_y_270)
    };

    /* Thumbnail List */
    private static final int THUMBNAIL_LIST_POS_X = (int) TwGLContext
            .getDimension(R.dimen.tour_thumbnail_list_pos_x);
    /**
     * The thumbnail list and its open button share this top-left corner.
     */
    private static final int THUMBNAIL_LIST_POS_Y = (int) TwGLContext
            .getDimension(R.dimen.tour_thumbnail_list_pos_y);

    private static final int THUMBNAIL_LIST_WIDTH = (int) TwGLContext
            .getDimension(R.dimen.tour_thumbnail_list_width);
    private static final int THUMBNAIL_LIST_HEIGHT = (int) TwGLContext
            .getDimension(R.dimen.tour_thumbnail_list_height);

    private static final int WARNING_ARROW_WIDTH = (int) TwGLContext
            .getDimension(R.dimen.tour_warning_arrow_width);
    private static final int WARNING_ARROW_HEIGHT = (int) TwGLContext
            .getDimension(R.dimen.tour_warning_arrow_height);
    private static final float WARNING_ARROW_SWING_DISTANCE = TwGLContext
            .getDimension(R.dimen.burst_panoramashot_warning_arrow_swing_distance);
    /**
     * The right warning arrow ends at this x, and the warning text at rotations 90 and 270 is
     * measured from it.
     */
    private static final int WARNING_ARROW_SHUTTER_POS_X = (int) TwGLContext
            .getDimension(R.dimen.tour_warning_arrow_shutter_pos_x);

    /**
     * Size of the warning text box. setWarningArrowVisibleState places it one WARNING_TEXT_MARGIN
     * in from the edge where the active arrow sits.
     */
    private static final float WARNING_TEXT_WIDTH = TwGLContext
            .getDimension(R.dimen.tour_warning_text_width);
    private static final float WARNING_TEXT_HEIGHT = TwGLContext
            .getDimension(R.dimen.tour_warning_text_height);
    private static final float WARNING_TEXT_MARGIN = TwGLContext
            .getDimension(R.dimen.tour_warning_text_margin);
    private static final int WARNING_TEXT_SHADOW_OFFSET_Y = TwGLContext
            .getInteger(R.integer.virtual_tour_warning_text_shadow_offset_y);
    private static final int WARNING_TEXT_SHADOW_COLOR = TwGLContext
            .getColor(R.color.default_black_color);

    private static final float HELP_TEXT_WIDTH = TwGLContext
            .getDimension(R.dimen.tour_help_text_width);
    /**
     * Portrait-rotation sizes for the help text. They set its rotated corners and the counter's
     * rotated corners.
     */
    private static final float HELP_TEXT_WIDTH_VERITCAL = TwGLContext
            .getDimension(R.dimen.tour_help_text_width_vertical);
    private static final float HELP_TEXT_HEIGHT = TwGLContext
            .getDimension(R.dimen.tour_help_text_height);
    private static final float HELP_TEXT_HEIGHT_VERITCAL = TwGLContext
            .getDimension(R.dimen.tour_help_text_height_vertical);
    private static final float HELP_TEXT_SIDE_MARGIN = TwGLContext
            .getDimension(R.dimen.shootingmode_helptext_side_margin);

    /**
     * Centred on the screen_width dimension rather than screen_full_width. For example, width 1080
     * and help width 800 give x = 140.
     */
    private static final float HELP_TEXT_POS_X = (TwGLContext
            .getDimension(R.dimen.screen_width) - HELP_TEXT_WIDTH) / 2;
    /**
     * Bottom-aligned: y is screen_height minus the help text height.
     */
    private static final float HELP_TEXT_POS_Y = (TwGLContext
            .getDimension(R.dimen.screen_height)) - HELP_TEXT_HEIGHT;

    private static final float HELP_TEXT_SIZE = TwGLContext
            .getInteger(R.integer.capture_help_text_size);
    private static final int HELP_TEXT_STROKE_WIDTH = TwGLContext
            .getInteger(R.integer.strong_stroke_width);
    /**
     * True only when the resource integer equals 1. It decides whether the help text's shadow
     * layer is drawn.
     */
    private static final boolean HELP_TEXT_SET_SHADOW = ((TwGLContext
            .getInteger(R.integer.help_text_set_shadow) == 1) ? true : false);

    private static final int SHOOTINGMODE_TEXT_SHADOW_OFFSET = TwGLContext
            .getInteger(R.integer.indicator_shootingmode_text_shadow_offset);
    private static final int INDICATOR_TEXT_STROKE_COLOR = TwGLContext
            .getColor(R.color.default_text_stroke_color);

    private static final int INDICATOR_SHADOW_Y_POS = (int) TwGLContext
            .getDimension(R.dimen.mode_indicator_shadow_y_pos);

    private static final int COUNTER_INDICATOR_WIDTH = (int) TwGLContext
            .getDimension(R.dimen.tour_counter_indicator_width);
    private static final int COUNTER_INDICATOR_HEIGHT = (int) TwGLContext
            .getDimension(R.dimen.tour_counter_indicator_height);

    /**
     * The counter is centred horizontally and sits directly above the help text at rotation 0.
     */
    private static final int COUNTER_INDICATOR_POS_X = (SCREEN_WIDTH - COUNTER_INDICATOR_WIDTH) / 2;
    private static final int COUNTER_INDICATOR_POS_Y = (int) HELP_TEXT_POS_Y - COUNTER_INDICATOR_HEIGHT;

    private static final int COUNTER_TEXT_STROKE_WIDTH = TwGLContext
            .getInteger(R.integer.strong_stroke_width);

    /**
     * Full circle for both progress wheels. The calibration steps of case 9 reach it exactly.
     */
    private static final int MAX_PROGRESS = 360;

    private static final float UNDO_BUTTON_SHADOW_OFFSET_X = TwGLContext
            .getInteger(R.integer.virtual_tour_undo_button_shadow_offset_x);
    private static final float UNDO_BUTTON_SHADOW_OFFSET_Y = TwGLContext
            .getInteger(R.integer.virtual_tour_undo_button_shadow_offset_y);
    /**
     * Size of mThumbnailOpenButton.
     */
    private static final int THUMBNAIL_CLOSE_BUTTON_WIDTH = (int) TwGLContext
            .getDimension(R.dimen.thumbnail_open_button_width);
    private static final int THUMBNAIL_CLOSE_BUTTON_HEIGHT = (int) TwGLContext
            .getDimension(R.dimen.thumbnail_open_button_height);

    /**
     * 20 × 1024 × 1024 = 20,971,520 bytes, returned unchanged by getRequiredStorageSize.
     */
    private static final long REQUIRED_STORAGE_SIZE = 20 * 1024 * 1024;

    /**
     * States for setStabilizerVisibleState: nothing shown; calibration wheel plus horizon pointer;
     * or capture wheel plus horizon pointer.
     */
    private static final int STABILIZER_STATE_INVISIBLE = 0;
    private static final int STABILIZER_STATE_CALIBRATION = 1;
    private static final int STABILIZER_STATE_CAPTURABLE = 2;

    /**
     * For example, at 19 shots the counter stays hidden and at 20 it shows "20/30".
     */
    private static final int COUNTER_DISPLAY_THRESHOLD = 20;

    /**
     * onClick removes a shot only when at least two exist, so its removal branch never takes the
     * count below one. onImageStoringCompleted undims undo only for files numbered 2 or higher.
     */
    private static final int UNDO_THRESHOLD = 2;

    /**
     * Built with no Looper argument, so it is bound to the Looper of the thread that constructs
     * the menu. Modeler events, save requests, warning sounds and the save-finished signal are all
     * handled here.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The gate is checked under the lock, but the switch runs outside it. A flag change
            // made after this check does not stop the current message.
            synchronized (mHandlerFlagMutexObject) {
                if (mActivityContext == null || mActivityContext.getCameraSettings() == null) {
                    return;
                }
                // isActive comes from MenuBase. With the menu inactive or the flag cleared, only
                // MSG_SAVING_DONE gets through.
                if (!isActive() || mHandlerActiveFlag == false) {
                    if (msg.what != MSG_SAVING_DONE) {
                        return;
                    }
                }
            }
            switch (msg.what) {
                case 5: // calibration started
                    Log.v(TAG, "Calibration started");
                    // Dims undo and stop and locks the side bar for the length of calibration.
                    // Case 8 unlocks the side bar, and case 10 or onImageStoringCompleted undims
                    // the buttons.
                    mUndoButton.setDim(true);
                    mDoneButton.setDim(true);
                    if (mActivityContext.getCameraBaseMenu() != null) {
                        mActivityContext.getCameraBaseMenu().setEditableSideBarDraggable(false);
                    }
                    if (mActivityContext.getCameraSettings().getShootingMode() == 48) {
                        mActivityContext.getGLContext().playHaptic(4);
                    }
                    // Marks calibration as begun so that case 8 knows to play its cancel haptic.
                    mHelpText.setText(mActivityContext.getString(R.string.tour_guide_calibration_text));
                    isCalibrationProgressing = true;
                    break;
                case 6:
                    // Restores the default help text and empties the calibration wheel without
                    // changing the layout.
                    mHelpText.setText(mActivityContext.getString(R.string.tour_Helptext));
                    resetStabilizer();
                    break;
                case 7: // calibration done, first shot
                    Log.v(TAG, "Calibration done");
                    if (mActivityContext != null && mActivityContext.isShootingDialogShowing()) {
                        mActivityContext.dismissShootingModeDialog();
                    }
                    // Storage is checked before the first shot. When getMemoryStatus() returns 1,
                    // the storage dialog is shown and the session is discarded, because nothing
                    // has been captured yet.
                    mActivityContext.checkStorageLow();

                    if (mActivityContext.getMemoryStatus() == 1) {
                        mActivityContext.mediaStorageDialog();
                        onDone(false);
                    } else {
                        // Switches from the calibration layout to the capture layout: the wheel is
                        // emptied and hidden, the arrows and buttons appear, and the base menu is
                        // hidden.
                        mActivityContext.restartInactivityTimer();
                        setProgress(0);
                        setStabilizerVisibleState(STABILIZER_STATE_INVISIBLE);
                        mGuideGroup.setVisibility(View.VISIBLE);
                        mUndoButtonGroup.setVisibility(View.VISIBLE);
                        mDoneButton.setVisibility(View.VISIBLE);
                        mThumbnailOpenButton.setVisibility(View.VISIBLE);
                        mActivityContext.hideBaseMenu();
                        if (mActivityContext.getEngine() != null) {
                            // Fires the first shot through the engine, then tells the modeler that
                            // a capture is in flight and its direction. The count becomes 1 here.
                            mActivityContext.getEngine().handleShutterReleaseEvent();
                        }
                        mHelpText.setText(mActivityContext.getString(R.string.tour_guide_text));
                        mCapturing = true;
                        mVirtualTourModeler.updateCapturingStatusAsTrue(mCapturing);
                        mVirtualTourModeler.onImageCaptured(mPs32Direction);
                        mCurrentPhotoCount++;
                        setRemainCounter();
                        // Orientation is frozen at the first shot. The saved picture and each
                        // thumbnail use it, even if the screen rotates later in the session.
                        mOrientationForPicture = mOrientation;
                    }
                    break;
                case 8: // calibration canceled
                    // Besides restoring the text and unlocking the side bar, this empties the
                    // wheel so the next calibration starts from zero.
                    mHelpText.setText(mActivityContext.getString(R.string.tour_Helptext));
                    if (mActivityContext.getCameraBaseMenu() != null) {
                        mActivityContext.getCameraBaseMenu().setEditableSideBarDraggable(true);
                    }
                    if (mActivityContext.getCameraSettings().getShootingMode() == 48
                            && isCalibrationProgressing == true) {
                        isCalibrationProgressing = false;
                        mActivityContext.getGLContext().playHaptic(3);
                    }
                    resetStabilizer();
                    break;
                case 9: // calibration progress
                    // Worked example: count 15 gives 15 % 14 = 1 and advances the wheel; count 25
                    // gives 11 and does not; count 28 gives 0 and does not.
                    if (mCalibrationInProgressCount % CALIBRATION_NOTIFICATION_PER_SECOND > CALIBRATION_UPDATE_THRESHOLD_PER_SECOND || mCalibrationInProgressCount % CALIBRATION_NOTIFICATION_PER_SECOND == 0) {
                        // No progress update for these notifications
                    } else {
                        mProgressDegree += CALIBRATION_UPDATE_DEGREE;
                        setProgress(mProgressDegree);
                    }
                    // Counted even when skipped, which keeps each 14-notification cycle aligned.
                    mCalibrationInProgressCount++;
                    break;
                case 10: // ready to capture next shot
                    // On low memory here, the shots taken so far are saved rather than discarded.
                    mActivityContext.checkStorageLow();
                    if (mActivityContext.getMemoryStatus() == 1) {
                        mActivityContext.mediaStorageDialog();
                        onDone(true);
                        break;
                    }
                    // The capture wheel shows full for each shot, and the Runnable below empties
                    // it after 500 ms.
                    mCapturableProgressWheel.setProgress(MAX_PROGRESS);
                    mActivityContext.restartInactivityTimer();
                    if (mActivityContext.getEngine() != null) {
                        mActivityContext.getEngine().handleShutterReleaseEvent();
                    }
                    mCapturing = true;
                    mVirtualTourModeler.updateCapturingStatusAsTrue(mCapturing);
                    mVirtualTourModeler.onImageCaptured(mPs32Direction);
                    mCurrentPhotoCount++;
                    setRemainCounter();
                    // Undo stays dim until onImageStoringCompleted reports the new file. Stop is
                    // undimmed as soon as this further shot is taken.
                    mUndoButton.setDim(true);
                    mDoneButton.setDim(false);
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mCapturableProgressWheel.setProgress(0);
                        }
                    }, 500);
                    break;
                case 11:
                    // Cases 11, 13, 14 and 38 first cancel any blinking, then show a single steady
                    // arrow with the capture wheel. Case 11 and case 38 produce the same layout.
                    mLeftIndicator.cancelAnimation();
                    mRightIndicator.cancelAnimation();
                    mStraightIndicator.cancelAnimation();
                    mStraightWarningIndicator.cancelAnimation();
                    mLeftIndicator.setVisibility(View.INVISIBLE);
                    mRightIndicator.setVisibility(View.INVISIBLE);
                    mStraightIndicator.setVisibility(View.VISIBLE);
                    mStraightWarningIndicator.setVisibility(View.INVISIBLE);
                    setStabilizerVisibleState(STABILIZER_STATE_CAPTURABLE);
                    mHelpText.setText(mActivityContext.getString(R.string.tour_walk_in_progress_or_stop));
                    break;
                case 12: // maximum distance exceeded
                    // Saves what was captured if anything was, otherwise just resets. The toast is
                    // shown in both cases.
                    if (mCurrentPhotoCount > 0) {
                        onDone(true);
                    } else {
                        onDone(false);
                    }
                    CameraToast.makeText(mActivityContext,
                            R.string.tour_guide_maximum_distance_exceeded, Toast.LENGTH_LONG).show();
                    break;
                case 13:
                    mLeftIndicator.cancelAnimation();
                    mRightIndicator.cancelAnimation();
                    mStraightIndicator.cancelAnimation();
                    mStraightWarningIndicator.cancelAnimation();
                    mLeftIndicator.setVisibility(View.VISIBLE);
                    mRightIndicator.setVisibility(View.INVISIBLE);
                    mStraightIndicator.setVisibility(View.INVISIBLE);
                    mStraightWarningIndicator.setVisibility(View.INVISIBLE);
                    setStabilizerVisibleState(STABILIZER_STATE_CAPTURABLE);
                    mHelpText.setText(mActivityContext.getString(R.string.tour_turn_left_inprogress_or_stop));
                    break;
                case 14:
                    mLeftIndicator.cancelAnimation();
                    mRightIndicator.cancelAnimation();
                    mStraightIndicator.cancelAnimation();
                    mStraightWarningIndicator.cancelAnimation();
                    mLeftIndicator.setVisibility(View.INVISIBLE);
                    mRightIndicator.setVisibility(View.VISIBLE);
                    mStraightIndicator.setVisibility(View.INVISIBLE);
                    mStraightWarningIndicator.setVisibility(View.INVISIBLE);
                    setStabilizerVisibleState(STABILIZER_STATE_CAPTURABLE);
                    mHelpText.setText(mActivityContext.getString(R.string.tour_turn_right_inprogress_or_stop));
                    break;
                case 15:
                    // Shows all three arrows as choices, hides both wheels and the pointer, and
                    // returns to the general guide text.
                    mLeftIndicator.cancelAnimation();
                    mRightIndicator.cancelAnimation();
                    mStraightIndicator.cancelAnimation();
                    mStraightWarningIndicator.cancelAnimation();
                    mLeftIndicator.setVisibility(View.VISIBLE);
                    mRightIndicator.setVisibility(View.VISIBLE);
                    mStraightIndicator.setVisibility(View.VISIBLE);
                    mStraightWarningIndicator.setVisibility(View.INVISIBLE);
                    mHelpText.setText(mActivityContext.getString(R.string.tour_guide_text));
                    setStabilizerVisibleState(STABILIZER_STATE_INVISIBLE);
                    if (mActivityContext.getCameraSettings().getShootingMode() == 48) {
                        mActivityContext.getGLContext().playHaptic(2);
                    }
                    break;
                case 16: // back to calibration layout
                    // Returns to the calibration layout and shows the base menu, leaving
                    // mCurrentPhotoCount as it is.
                    setWarningArrowVisibleState(false, 0);
                    mUndoButtonGroup.setVisibility(View.INVISIBLE);
                    mDoneButton.setVisibility(View.INVISIBLE);
                    mThumbnailOpenButton.setVisibility(View.INVISIBLE);
                    mLeftIndicator.setVisibility(View.INVISIBLE);
                    mRightIndicator.setVisibility(View.INVISIBLE);
                    mStraightIndicator.setVisibility(View.INVISIBLE);
                    mStraightWarningIndicator.setVisibility(View.INVISIBLE);
                    setStabilizerVisibleState(STABILIZER_STATE_CALIBRATION);
                    mHelpText.setText(mActivityContext.getString(R.string.tour_Helptext));
                    mHelpText.setVisibility(View.VISIBLE);
                    mActivityContext.showBaseMenu();
                    resetStabilizer();
                    break;
                case 18:
                    // Ends with saving even when no photo has been counted, unlike cases 12, 23,
                    // 35 and 39.
                    onDone(true);
                    break;
                case 23: // device shaken
                    if (mCurrentPhotoCount > 0) {
                        onDone(true);
                    } else {
                        onDone(false);
                    }
                    CameraToast.makeText(mActivityContext,
                            R.string.tour_guide_do_not_shake, Toast.LENGTH_LONG).show();
                    break;
                case 25:
                    // Shows only the straight arrow, blinking, with both wheels and the pointer
                    // hidden. Earlier animations on the other arrows are not cancelled here.
                    mLeftIndicator.setVisibility(View.INVISIBLE);
                    mRightIndicator.setVisibility(View.INVISIBLE);
                    mStraightIndicator.setVisibility(View.VISIBLE);
                    mStraightWarningIndicator.setVisibility(View.INVISIBLE);
                    mHelpText.setText(mActivityContext.getString(R.string.tour_walk_in_progress));
                    setStabilizerVisibleState(STABILIZER_STATE_INVISIBLE);
                    mStraightIndicator.setAnimation(mBlinkingAnimation);
                    mStraightIndicator.startAnimation();
                    break;
                case 26:
                    // Cases 26 and 27 pass false as the extra setVisibility argument, and the same
                    // flag is forwarded to the stabilizer views through the two-argument
                    // setStabilizerVisibleState.
                    mLeftIndicator.setVisibility(View.VISIBLE, false);
                    mRightIndicator.setVisibility(View.INVISIBLE, false);
                    mStraightIndicator.setVisibility(View.INVISIBLE, false);
                    mStraightWarningIndicator.setVisibility(View.INVISIBLE);
                    mHelpText.setText(mActivityContext.getString(R.string.tour_turn_left_inprogress));
                    setStabilizerVisibleState(STABILIZER_STATE_INVISIBLE, false);
                    mLeftIndicator.setAnimation(mBlinkingAnimation);
                    mLeftIndicator.startAnimation();
                    break;
                case 27:
                    mLeftIndicator.setVisibility(View.INVISIBLE, false);
                    mRightIndicator.setVisibility(View.VISIBLE, false);
                    mStraightIndicator.setVisibility(View.INVISIBLE, false);
                    mStraightWarningIndicator.setVisibility(View.INVISIBLE);
                    mHelpText.setText(mActivityContext.getString(R.string.tour_turn_right_inprogress));
                    setStabilizerVisibleState(STABILIZER_STATE_INVISIBLE, false);
                    mRightIndicator.setAnimation(mBlinkingAnimation);
                    mRightIndicator.startAnimation();
                    break;
                case 30:
                    // Cancels and hides the left, straight and warning arrows, then shows the
                    // right arrow blinking. Case 31 mirrors this for the left arrow.
                    mLeftIndicator.cancelAnimation();
                    mStraightIndicator.cancelAnimation();
                    mStraightWarningIndicator.cancelAnimation();
                    mLeftIndicator.setVisibility(View.INVISIBLE);
                    mStraightIndicator.setVisibility(View.INVISIBLE);
                    mStraightWarningIndicator.setVisibility(View.INVISIBLE);
                    mHelpText.setText(mActivityContext.getString(R.string.tour_turn_right_inprogress));
                    setStabilizerVisibleState(STABILIZER_STATE_INVISIBLE, false);
                    mRightIndicator.setVisibility(View.VISIBLE);
                    mRightIndicator.setAnimation(mBlinkingAnimation);
                    mRightIndicator.startAnimation();
                    break;
                case 31:
                    mRightIndicator.cancelAnimation();
                    mStraightIndicator.cancelAnimation();
                    mStraightWarningIndicator.cancelAnimation();
                    mRightIndicator.setVisibility(View.INVISIBLE);
                    mStraightIndicator.setVisibility(View.INVISIBLE);
                    mStraightWarningIndicator.setVisibility(View.INVISIBLE);
                    mHelpText.setText(mActivityContext.getString(R.string.tour_turn_left_inprogress));
                    setStabilizerVisibleState(STABILIZER_STATE_INVISIBLE, false);
                    mLeftIndicator.setVisibility(View.VISIBLE);
                    mLeftIndicator.setAnimation(mBlinkingAnimation);
                    mLeftIndicator.startAnimation();
                    break;
                case 32: // too fast movement, up
                case 33: // too fast movement, down
                    // Which arrow appears depends on mOrientation and the code. The guide arrows
                    // and help text are hidden while the warning shows.
                    setWarningArrowVisibleState(true, msg.what);
                    mGuideGroup.setVisibility(View.INVISIBLE);
                    mHelpText.setVisibility(View.INVISIBLE);
                    break;
                case 35: // out of range
                    if (mCurrentPhotoCount > 0) {
                        onDone(true);
                    } else {
                        onDone(false);
                    }
                    CameraToast.makeText(mActivityContext,
                            R.string.tour_guide_out_of_range, Toast.LENGTH_LONG).show();
                    break;
                case 36: // hide too fast movement warning
                    // Help text returns only when the thumbnail list is closed, matching the check
                    // in setWarningArrowVisibleState.
                    setWarningArrowVisibleState(false, 0);
                    mGuideGroup.setVisibility(View.VISIBLE);
                    if (mThumbnailList.getVisibility() == View.INVISIBLE) {
                        mHelpText.setVisibility(View.VISIBLE);
                    }
                    break;
                case 38:
                    mLeftIndicator.cancelAnimation();
                    mRightIndicator.cancelAnimation();
                    mStraightIndicator.cancelAnimation();
                    mStraightWarningIndicator.cancelAnimation();
                    mLeftIndicator.setVisibility(View.INVISIBLE);
                    mRightIndicator.setVisibility(View.INVISIBLE);
                    mStraightIndicator.setVisibility(View.VISIBLE);
                    mStraightWarningIndicator.setVisibility(View.INVISIBLE);
                    setStabilizerVisibleState(STABILIZER_STATE_CAPTURABLE);
                    mHelpText.setText(mActivityContext.getString(R.string.tour_walk_in_progress_or_stop));
                    break;
                case 39:
                    if (mCurrentPhotoCount > 0) {
                        onDone(true);
                    } else {
                        onDone(false);
                    }
                    break;
                case MSG_DONE_WITH_SAVING:
                    onDone(true);
                    break;
                case MSG_DONE_WITHOUT_SAVING:
                    onDone(false);
                    break;
                case MSG_DONE_WITH_SAVING_ON_ORIENTATION_CHANGED:
                    onDone(true);
                    // Ends the session on a screen-rotation change that onOrientationChangedEngine
                    // detected while photos existed.
                    CameraToast.makeText(mActivityContext,
                            R.string.tour_guide_do_not_shake, Toast.LENGTH_LONG).show();
                    break;
                case MSG_WARNING_APPROACHING_WALK_MAX_BOUNDARY:
                    // For example, a data value of 3 from event 40 shows the red arrow and help
                    // text formatted with 3. A value of 0, or 6 and above, leaves the layout
                    // unchanged.
                    if (mRemainingStepCount > 0 && mRemainingStepCount < REMAIN_STEP_THRESHOLD) {
                        mLeftIndicator.setVisibility(View.INVISIBLE);
                        mRightIndicator.setVisibility(View.INVISIBLE);
                        mStraightIndicator.setVisibility(View.INVISIBLE);
                        mStraightWarningIndicator.setVisibility(View.VISIBLE);
                        mHelpText.setText(mActivityContext.getString(
                                R.string.tour_guide_warning_maximum_distance_exceeded, mRemainingStepCount));
                        setStabilizerVisibleState(STABILIZER_STATE_CAPTURABLE);
                        mStraightWarningIndicator.setAnimation(mBlinkingAnimation);
                        mStraightWarningIndicator.startAnimation();
                    }
                    break;
                case MSG_WARNING_ARROW_SOUND:
                    // Removing pending copies first keeps at most one sound message queued. The
                    // sound repeats every 1000 ms until mPlayWarningArrowSound is cleared.
                    removeMessages(MSG_WARNING_ARROW_SOUND);
                    if (mPlayWarningArrowSound) {
                        mActivityContext.playCameraSound(Camera.SHUTTER_SOUND_PANORAMA_WARNING, 0);
                        sendEmptyMessageDelayed(MSG_WARNING_ARROW_SOUND, 1 * 1000);
                    }
                    break;
                case MSG_SAVING_DONE:
                    // Re-arms the modeler and the handler flag only if the menu is still active.
                    // Otherwise the flag stays false until start or an event 5, 6, 8 or 9 sets it.
                    if (isActive()) {
                        restart();
                    }
                    if (mActivityContext.getEngine() != null) {
                        mActivityContext.getEngine().resetContinuousFileSequence();
                    }
                    // Runs whether or not the menu is still active, so the activity always learns
                    // that saving has ended.
                    mActivityContext.on3DTourComplete();
                    mActivityContext.showThumbnailButton();
                    if (mActivityContext.isSubWindowEnabled()
                            && mActivityContext.getSubViewManager() != null) {
                        mActivityContext.getSubViewManager().showBaseMenu();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Factory used by the menu system. It passes the fixed menu id 115 to the constructor.
     */
    public static MenuBase create(Camera camera, TwGLViewGroup glParentView,
            MenuResourceDepot menuResourceDepot) {
        MenuBase menu = new TwGLVirtualTourMenu(camera, 115, glParentView, menuResourceDepot);
        return menu;
    }

    /**
     * Builds the views and attaches them to glParentView or mMenuGroup. Later code only toggles
     * their visibility, text, positions and animations. The mutex object is created at the very
     * end, so no handler message or modeler callback may arrive before construction finishes.
     */
    public TwGLVirtualTourMenu(final Camera activityContext, int menuId,
            final TwGLViewGroup glParentView, MenuResourceDepot menuResourceDepot) {
        super(activityContext, menuId, glParentView, menuResourceDepot, 6, true);

        setCaptureEnabled(true);
        setTouchHandled(true);

        mActivityContext = activityContext;

        mMenuGroup = new TwGLViewGroup(activityContext.getGLContext(), 0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
        mMenuGroup.setClipping(false);
        glParentView.addView(mMenuGroup);

        Paint textPaint = new Paint();
        textPaint.setTextSize(BUTTON_TEXT_FONT_SIZE);

        // Width fits the localised undo label. For example, a label measuring 71.3 px rounds up to
        // 72, and with 16 px of padding on each side the button is 104 px wide.
        int undoButtonWidth = (int) FloatMath.ceil(textPaint.measureText(activityContext.getString(R.string.undo)))
                + UNDO_BUTTON_TEXT_PADDING * 2;
        // The undo group is right-aligned at rotation 0.
        int undoButtonPosX = SCREEN_WIDTH - undoButtonWidth;
        /** UNDO button group **/
        mUndoButtonGroup = new TwGLViewGroup(mActivityContext.getGLContext(), undoButtonPosX, 0, undoButtonWidth, UNDO_BUTTON_HEIGHT);
        mUndoButton = new TwGLButton(mActivityContext.getGLContext(), 0, 0, undoButtonWidth, UNDO_BUTTON_HEIGHT,
                0, 0, 0, 0);
        mUndoButton.setText(mActivityContext.getString(R.string.undo), BUTTON_TEXT_FONT_SIZE,
                UNDO_BUTTON_TEXT_COLOR, TwGLItemDataText.BLUE_TEXT_COLOR, true,
                TwGLContext.getColor(R.color.undo_button_shadow), false);
        mUndoButton.getText().setShadowOffset(UNDO_BUTTON_SHADOW_OFFSET_X, UNDO_BUTTON_SHADOW_OFFSET_Y);
        mUndoButton.setTitle(mActivityContext.getString(R.string.undo));

        mUndoButtonGroup.setRotatable(true);
        mUndoButtonGroup.setAnimation(TwGLUtil.getAlphaOnAnimation());
        // Corners used when the group rotates. At rotation 180 the corner is (width, height), and
        // at 270 it is (0, width).
        mUndoButtonGroup.setLeftTop(Surface.ROTATION_90, SCREEN_WIDTH, 0);
        mUndoButtonGroup.setLeftTop(Surface.ROTATION_180, undoButtonWidth, UNDO_BUTTON_HEIGHT);
        mUndoButtonGroup.setLeftTop(Surface.ROTATION_270, 0, undoButtonWidth);

        mDoneButton = new TwGLButton(
                mActivityContext.getGLContext(), DONE_BUTTON_POS_X, DONE_BUTTON_POS_Y,
                R.drawable.camera_rec_stop, R.drawable.camera_rec_stop_press, 0, 0);
        mDoneButton.setTitle(mActivityContext.getString(R.string.stop));
        // Stop starts dimmed. Case 10 undims it once a further shot is taken.
        mDoneButton.setDim(true);
        mDoneButton.setRotatable(false);
        mDoneButton.setRotateAnimation(false);
        mDoneButton.setFocusable(true);

        // Both buttons report through onClick.
        mUndoButton.setOnClickListener(this);
        mDoneButton.setOnClickListener(this);

        mUndoButtonGroup.setVisibility(View.INVISIBLE);
        mDoneButton.setVisibility(View.INVISIBLE);

        mUndoButtonGroup.addView(mUndoButton);
        // The undo group and stop button are added to the parent directly, outside mMenuGroup.
        // Hiding mMenuGroup therefore leaves them as they are, and hideCaptureLayout and onDone
        // hide them explicitly.
        glParentView.addView(mUndoButtonGroup);
        glParentView.addView(mDoneButton);

        /** Arrow indicators group **/
        mGuideGroup = new TwGLViewGroup(activityContext.getGLContext());
        // Each arrow starts at its rotation-0 position, then receives corners for 90, 180 and 270
        // from the matching arrays.
        mLeftIndicator = new TwGLImage(activityContext.getGLContext(),
                LEFT_INDICATOR_POS_X[Surface.ROTATION_0],
                LEFT_INDICATOR_POS_Y[Surface.ROTATION_0],
                R.drawable.tour_arrow_back_left_turn);
        mStraightIndicator = new TwGLImage(activityContext.getGLContext(),
                STRAIGHT_INDICATOR_POS_X[Surface.ROTATION_0],
                STRAIGHT_INDICATOR_POS_Y[Surface.ROTATION_0],
                R.drawable.tour_arrow_front);
        mRightIndicator = new TwGLImage(activityContext.getGLContext(),
                RIGHT_INDICATOR_POS_X[Surface.ROTATION_0],
                RIGHT_INDICATOR_POS_Y[Surface.ROTATION_0],
                R.drawable.tour_arrow_back_right_turn);
        mStraightWarningIndicator = new TwGLImage(activityContext.getGLContext(),
                STRAIGHT_INDICATOR_POS_X[Surface.ROTATION_0],
                STRAIGHT_INDICATOR_POS_Y[Surface.ROTATION_0],
                R.drawable.tour_arrow_front_red);

        mLeftIndicator.setLeftTop(Surface.ROTATION_90,
                LEFT_INDICATOR_POS_X[Surface.ROTATION_90],
                LEFT_INDICATOR_POS_Y[Surface.ROTATION_90]);
        mLeftIndicator.setLeftTop(Surface.ROTATION_180,
                LEFT_INDICATOR_POS_X[Surface.ROTATION_180],
                LEFT_INDICATOR_POS_Y[Surface.ROTATION_180]);
        mLeftIndicator.setLeftTop(Surface.ROTATION_270,
                LEFT_INDICATOR_POS_X[Surface.ROTATION_270],
                LEFT_INDICATOR_POS_Y[Surface.ROTATION_270]);

        mStraightIndicator.setLeftTop(Surface.ROTATION_90,
                STRAIGHT_INDICATOR_POS_X[Surface.ROTATION_90],
                STRAIGHT_INDICATOR_POS_Y[Surface.ROTATION_90]);
        mStraightIndicator.setLeftTop(Surface.ROTATION_180,
                STRAIGHT_INDICATOR_POS_X[Surface.ROTATION_180],
                STRAIGHT_INDICATOR_POS_Y[Surface.ROTATION_180]);
        mStraightIndicator.setLeftTop(Surface.ROTATION_270,
                STRAIGHT_INDICATOR_POS_X[Surface.ROTATION_270],
                STRAIGHT_INDICATOR_POS_Y[Surface.ROTATION_270]);

        mRightIndicator.setLeftTop(Surface.ROTATION_90,
                RIGHT_INDICATOR_POS_X[Surface.ROTATION_90],
                RIGHT_INDICATOR_POS_Y[Surface.ROTATION_90]);
        mRightIndicator.setLeftTop(Surface.ROTATION_180,
                RIGHT_INDICATOR_POS_X[Surface.ROTATION_180],
                RIGHT_INDICATOR_POS_Y[Surface.ROTATION_180]);
        mRightIndicator.setLeftTop(Surface.ROTATION_270,
                RIGHT_INDICATOR_POS_X[Surface.ROTATION_270],
                RIGHT_INDICATOR_POS_Y[Surface.ROTATION_270]);

        mStraightWarningIndicator.setLeftTop(Surface.ROTATION_90,
                STRAIGHT_INDICATOR_POS_X[Surface.ROTATION_90],
                STRAIGHT_INDICATOR_POS_Y[Surface.ROTATION_90]);
        mStraightWarningIndicator.setLeftTop(Surface.ROTATION_180,
                STRAIGHT_INDICATOR_POS_X[Surface.ROTATION_180],
                STRAIGHT_INDICATOR_POS_Y[Surface.ROTATION_180]);
        mStraightWarningIndicator.setLeftTop(Surface.ROTATION_270,
                STRAIGHT_INDICATOR_POS_X[Surface.ROTATION_270],
                STRAIGHT_INDICATOR_POS_Y[Surface.ROTATION_270]);

        mLeftIndicator.setRotatable(true);
        mStraightIndicator.setRotatable(true);
        mRightIndicator.setRotatable(true);
        mStraightWarningIndicator.setRotatable(true);
        mGuideGroup.addView(mLeftIndicator);
        mGuideGroup.addView(mStraightIndicator);
        mGuideGroup.addView(mRightIndicator);
        mGuideGroup.addView(mStraightWarningIndicator);
        mGuideGroup.setClipping(false);
        // Hidden until the first shot in case 7.
        mGuideGroup.setVisibility(View.INVISIBLE);
        mMenuGroup.addView(mGuideGroup);

        mCounterIndicatorGroup = new TwGLViewGroup(activityContext.getGLContext(),
                COUNTER_INDICATOR_POS_X, COUNTER_INDICATOR_POS_Y);
        mCounterIndicatorGroup.setClipping(false);
        mCounterIndicatorGroup.setRotatable(true);
        mCounterIndicatorGroup.setAnimation(TwGLUtil.getAlphaOnAnimation());
        // The rotated corners follow the help text's rotated corners, shifted by the counter
        // height so the counter stays beside the help text in each rotation.
        mCounterIndicatorGroup.setLeftTop(Surface.ROTATION_90,
                HELP_TEXT_HEIGHT_VERITCAL + HELP_TEXT_SIDE_MARGIN + COUNTER_INDICATOR_HEIGHT,
                ((float) SCREEN_HEIGHT - COUNTER_INDICATOR_WIDTH) / 2.0f);
        mCounterIndicatorGroup.setLeftTop(Surface.ROTATION_180,
                (SCREEN_WIDTH + COUNTER_INDICATOR_WIDTH) / 2,
                HELP_TEXT_HEIGHT + COUNTER_INDICATOR_HEIGHT);
        mCounterIndicatorGroup.setLeftTop(Surface.ROTATION_270,
                SCREEN_WIDTH - HELP_TEXT_HEIGHT_VERITCAL - HELP_TEXT_SIDE_MARGIN - COUNTER_INDICATOR_HEIGHT,
                (SCREEN_HEIGHT + COUNTER_INDICATOR_WIDTH) / 2);
        mCounterIndicatorGroup.setVisibility(View.INVISIBLE);
        mCounterText = new TwGLText(activityContext.getGLContext(),
                0.0f, 0.0f, COUNTER_INDICATOR_WIDTH, COUNTER_INDICATOR_HEIGHT,
                "", BUTTON_TEXT_FONT_SIZE);
        mCounterText.setAlign(2, 2);
        mCounterText.setShadowOffset(0, COUNTER_TEXT_STROKE_WIDTH);

        mCounterIndicatorGroup.addView(mCounterText);
        mMenuGroup.addView(mCounterIndicatorGroup);

        // Closing is reported back through onOnThumbnailListCloseListener.
        mThumbnailList = new TwGLVirtualTourThumbnailList(activityContext.getGLContext(),
                THUMBNAIL_LIST_POS_X, THUMBNAIL_LIST_POS_Y,
                THUMBNAIL_LIST_WIDTH, THUMBNAIL_LIST_HEIGHT);
        mThumbnailList.setClipping(false);
        mThumbnailList.setOnThumbnailListCloseListener(this);
        mThumbnailList.setVisibility(View.INVISIBLE);
        mMenuGroup.addView(mThumbnailList);

        mThumbnailOpenButton = new TwGLButton(activityContext.getGLContext(),
                THUMBNAIL_LIST_POS_X, THUMBNAIL_LIST_POS_Y,
                THUMBNAIL_CLOSE_BUTTON_WIDTH, THUMBNAIL_CLOSE_BUTTON_HEIGHT,
                R.drawable.camera_recording_thumbnail_open,
                R.drawable.camera_recording_thumbnail_open_press,
                R.drawable.camera_recording_thumbnail_open_dim, 0);
        // The open button uses a touch listener rather than a click: onTouch opens the list on
        // ACTION_UP.
        mThumbnailOpenButton.setOnTouchListener(this);
        mThumbnailOpenButton.setOnKeyListener(this);
        mThumbnailOpenButton.setVisibility(View.INVISIBLE);
        mThumbnailOpenButton.setTitle(mActivityContext.getString(R.string.virtual_mode_show));
        mMenuGroup.addView(mThumbnailOpenButton);

        // The up and down arrows are centred horizontally at the top and bottom edges. The left
        // and right arrows are centred vertically, and the right one ends at
        // WARNING_ARROW_SHUTTER_POS_X.
        mWarningArrow[0] = new TwGLImage(activityContext.getGLContext(),
                (SCREEN_WIDTH / 2.0f) - (WARNING_ARROW_WIDTH / 2.0f), 0,
                R.drawable.camera_panorama_warningarrow_up);
        mWarningArrow[1] = new TwGLImage(activityContext.getGLContext(),
                (SCREEN_WIDTH / 2.0f) - (WARNING_ARROW_WIDTH / 2.0f), SCREEN_HEIGHT - WARNING_ARROW_HEIGHT,
                R.drawable.camera_panorama_warningarrow_down);
        mWarningArrow[2] = new TwGLImage(activityContext.getGLContext(),
                0, (SCREEN_HEIGHT / 2.0f) - (WARNING_ARROW_WIDTH / 2.0f),
                R.drawable.camera_panorama_warningarrow_left);
        mWarningArrow[3] = new TwGLImage(activityContext.getGLContext(),
                WARNING_ARROW_SHUTTER_POS_X - WARNING_ARROW_HEIGHT,
                (SCREEN_HEIGHT / 2.0f) - (WARNING_ARROW_WIDTH / 2.0f),
                R.drawable.camera_panorama_warningarrow_right);

        // All four warning arrows start hidden and sit directly in mMenuGroup.
        for (int index = 0; index < 4; index++) {
            mWarningArrow[index].setVisibility(View.INVISIBLE);
            mMenuGroup.addView(mWarningArrow[index]);
        }

        // Created with the up text. setWarningArrowVisibleState swaps its text and moves it each
        // time a warning appears.
        mWarningText = new TwGLText(activityContext.getGLContext(),
                0, 0, WARNING_TEXT_WIDTH, WARNING_TEXT_HEIGHT,
                activityContext.getString(R.string.panorama_warning_text_up),
                HELP_TEXT_SIZE);

        mWarningText.setVisibility(View.INVISIBLE);
        mWarningText.setAlign(2, 2);
        mWarningText.setRotatable(true);

        mWarningText.setShadowOffset(0.0f, WARNING_TEXT_SHADOW_OFFSET_Y);
        mWarningText.setShadowLayer(true, 3.1415927f,
                0.0f, INDICATOR_SHADOW_Y_POS, R.color.default_black_color);

        mMenuGroup.addView(mWarningText);

        mHelpText = new TwGLText(mActivityContext.getGLContext(),
                HELP_TEXT_POS_X, HELP_TEXT_POS_Y, HELP_TEXT_WIDTH, HELP_TEXT_HEIGHT,
                activityContext.getString(R.string.tour_Helptext), HELP_TEXT_SIZE);

        mHelpText.setShadowLayer(true, 3.1415927f,
                0.0f, INDICATOR_SHADOW_Y_POS, R.color.default_black_color);
        mHelpText.setShadowVisibility(HELP_TEXT_SET_SHADOW);
        mHelpText.setShadowOffset(0.0f, SHOOTINGMODE_TEXT_SHADOW_OFFSET);

        mHelpText.setRotatable(true);
        mHelpText.setAlign(2, 2);
        mHelpText.setStroke(true, HELP_TEXT_STROKE_WIDTH, INDICATOR_TEXT_STROKE_COLOR);

        // Rotated corners: at 90 and 270 the text sits a side margin in from an edge and is
        // centred along the screen height; at 180 it uses the far corner of its rotation-0 box.
        mHelpText.setLeftTop(Surface.ROTATION_90,
                HELP_TEXT_HEIGHT_VERITCAL + HELP_TEXT_SIDE_MARGIN,
                (SCREEN_HEIGHT - HELP_TEXT_WIDTH_VERITCAL) / 2);
        mHelpText.setLeftTop(Surface.ROTATION_180,
                HELP_TEXT_WIDTH + HELP_TEXT_POS_X, HELP_TEXT_HEIGHT + HELP_TEXT_POS_Y);
        mHelpText.setLeftTop(Surface.ROTATION_270,
                SCREEN_WIDTH - HELP_TEXT_HEIGHT_VERITCAL - HELP_TEXT_SIDE_MARGIN,
                (SCREEN_HEIGHT + HELP_TEXT_WIDTH_VERITCAL) / 2);
        mMenuGroup.addView(mHelpText);

        /** Setting Stabilizer Progress Wheel **/
        mCalibrationProgressWheel = new TwGLProgressWheel(activityContext.getGLContext(),
                PROGRESSWHEEL_CALIBRATION_POS_X, PROGRESSWHEEL_CALIBRATION_POS_Y,
                PROGRESSWHEEL_CALIBRATION_WIDTH, PROGRESSWHEEL_CALIBRATION_HEIGHT);
        mCalibrationProgressWheel.setRotatable(true);
        // Both wheels pivot on their centre when the screen rotates.
        mCalibrationProgressWheel.setCenterPivot(true);

        mCapturableProgressWheel = new TwGLProgressWheel(activityContext.getGLContext(),
                PROGRESSWHEEL_CAPTURABLE_POS_X, PROGRESSWHEEL_CAPTURABLE_POS_Y,
                PROGRESSWHEEL_CAPTURABLE_WIDTH, PROGRESSWHEEL_CAPTURABLE_HEIGHT);
        mCapturableProgressWheel.setRotatable(true);
        mCapturableProgressWheel.setCenterPivot(true);
        mCapturableProgressWheel.setVisibility(View.INVISIBLE);

        mHorizonIndicator = new TwGLImage(activityContext.getGLContext(), 0, 0,
                R.drawable.tour_target_pointer);
        // Centred on the screen from the pointer drawable's own size. horizonIndicatorUpdate later
        // passes offsets to it.
        mHorizonIndicator.moveBaseLayout(
                (SCREEN_WIDTH / 2.0f) - (mHorizonIndicator.getWidth() / 2.0f),
                (SCREEN_HEIGHT / 2.0f) - (mHorizonIndicator.getHeight() / 2.0f));

        mMenuGroup.addView(mCalibrationProgressWheel);
        mMenuGroup.addView(mCapturableProgressWheel);
        mMenuGroup.addView(mHorizonIndicator);

        mVirtualTourModeler = new VirtualTourModeler();

        // Slide animations for the thumbnail list. Only the hide animation has a listener, which
        // restores the open button once the list has slid out.
        mShowAnimation = TwGLUtil.getSlideInAnimation(mThumbnailList, 0, true);
        mHideAnimation = TwGLUtil.getSlideOutAnimation(mThumbnailList, 0, true);
        mHideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (mThumbnailOpenButton != null) {
                    mThumbnailOpenButton.setVisibility(View.VISIBLE);
                }
                if (mThumbnailList != null) {
                    mThumbnailList.setVisibility(View.INVISIBLE);
                }
            }
        });
        // Shared blink animation reused by whichever arrow is blinking.
        mBlinkingAnimation = TwGLUtil.getBlinkAnimation(true);

        // Created last, so the handler's lock exists only once construction has finished.
        mHandlerFlagMutexObject = new Object();
    }

    /**
     * Empties the hidden shot directory and resets the stabilizer. It registers the listener
     * unless the help mode is 203. The current rotation must be read before start, because start
     * picks the modeler's orientation code from it; the calibration layout is shown afterwards.
     */
    @Override
    public void onShow() {
        Log.v(TAG, "onShow");
        prepareDirectories();
        resetStabilizer();
        if (mActivityContext.getCameraSettings().getHelpMode() != 203) {
            VirtualTourModeler.getInstance().setStackStateListener(this);
        }
        mOrientation = TwGLContext.getLastOrientation();
        Log.v(TAG, "orientation = " + mOrientation);

        start();
        showCaptureLayout();
    }

    /**
     * Hides the layout, then stops the modeler. The hidden shot files remain until the next
     * prepareDirectories call.
     */
    @Override
    public void onHide() {
        Log.v(TAG, "onHide");
        hideCaptureLayout();
        stop();
    }

    /**
     * Does what onHide does, then empties the hidden directory and resets the engine's file
     * sequence, so a resumed session starts from no shots.
     */
    @Override
    public void onPause() {
        Log.v(TAG, "onPause");
        hideCaptureLayout();
        stop();
        prepareDirectories();
        if (mActivityContext.getEngine() != null) {
            mActivityContext.getEngine().resetContinuousFileSequence();
        }
    }

    /**
     * Re-reads the rotation and starts again like onShow, but without clearing directories or
     * registering the listener.
     */
    @Override
    public void onResume() {
        Log.v(TAG, "onResume");
        mOrientation = TwGLContext.getLastOrientation();
        start();
        showCaptureLayout();
    }

    /**
     * The activity handles back first, then the base class.
     */
    @Override
    public void onBack() {
        Log.v(TAG, "onBack");
        if (mActivityContext != null) {
            mActivityContext.processBack();
        }
        super.onBack();
    }

    /**
     * Undo deletes the newest shot file, rewinds the engine's sequence and tells the modeler. Stop
     * posts a save request only once a photo has been counted. Any other view returns false.
     */
    @Override
    public boolean onClick(TwGLView view) {
        boolean handled = true;
        Log.v(TAG, "onClick");
        if (view.equals(mUndoButton)) {
            mActivityContext.getCameraBaseIndicator().hideHelpText();
            // For example, with 3 shots it deletes "3DTour_3.jpg" in the hidden folder, rewinds
            // the sequence and leaves 2. With 1 shot nothing is deleted or decremented.
            if (mCurrentPhotoCount >= UNDO_THRESHOLD) {
                mThumbnailList.removeLastThumbnail();
                String tempDir = ImageSavingUtils
                        .getHiddenSavingDir(mActivityContext.getCameraSettings().getStorage(), "/.3DTour");
                String FileName = tempDir + File.separator + "3DTour_" + Integer.toString(mCurrentPhotoCount)
                        + ".jpg";
                File temp = new File(FileName);
                if (temp.exists()) {
                    temp.delete();
                }
                // Called once per deleted file, paired with the decrement that follows.
                mActivityContext.getEngine().reduceContinuousFileSequence();
                mCurrentPhotoCount--;
                if (mCurrentPhotoCount == 0) {
                    mDoneButton.setDim(true);
                }
            }
            // Restores the calibration layout and the base menu when no photo is counted.
            if (mCurrentPhotoCount == 0) {
                mUndoButtonGroup.setVisibility(View.INVISIBLE);
                mDoneButton.setVisibility(View.INVISIBLE);
                mGuideGroup.setVisibility(View.INVISIBLE);
                setStabilizerVisibleState(STABILIZER_STATE_CALIBRATION);
                mThumbnailOpenButton.setVisibility(View.INVISIBLE);
                mHelpText.setText(mActivityContext.getString(R.string.tour_Helptext));
                mActivityContext.showBaseMenu();
            }
            // Undo is dimmed and the modeler told in every undo path. onImageStoringCompleted is
            // what undims undo again.
            mUndoButton.setDim(true);
            mVirtualTourModeler.onUndo();
            setRemainCounter();
        } else if (mCurrentPhotoCount > 0 && view.equals(mDoneButton)) {
            mHandler.sendEmptyMessage(MSG_DONE_WITH_SAVING);
        } else {
            handled = false;
        }
        return handled;
    }

    @Override
    public boolean onTouch(TwGLView view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                if (view.equals(mThumbnailOpenButton)) {
                    showThumbnailList();
                }
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Ends the session. The handler flag is cleared first, so later modeler events are dropped,
     * then the capture UI is reset. When saving, the stabilizer is hidden and saveSEFFile starts;
     * the flag stays false until MSG_SAVING_DONE restarts the modeler. Without saving, the modeler
     * restarts at once, the hidden files are deleted and the engine's sequence is reset.
     */
    private void onDone(boolean saveOutput) {
        Log.v(TAG, "onDone");
        synchronized (mHandlerFlagMutexObject) {
            mHandlerActiveFlag = false;
        }
        // Without the activity or its base menu, only the modeler is stopped, and the handler flag
        // stays cleared.
        if (mActivityContext == null || mActivityContext.getCameraBaseMenu() == null) {
            stop();
            return;
        }
        mActivityContext.getCameraBaseMenu().setEditableSideBarDraggable(true);

        mGuideGroup.setVisibility(View.INVISIBLE);
        mActivityContext.getCameraBaseIndicator().hideHelpText();
        mUndoButtonGroup.setVisibility(View.INVISIBLE);
        mDoneButton.setVisibility(View.INVISIBLE);
        mThumbnailOpenButton.setVisibility(View.INVISIBLE);
        mThumbnailList.setVisibility(View.INVISIBLE);
        mHelpText.setVisibility(View.VISIBLE);
        // A save hides the stabilizer until postSEFEncode shows the calibration wheel again. A
        // discard shows the calibration wheel straight away.
        if (saveOutput) {
            mActivityContext.hideThumbnailButton();
            setStabilizerVisibleState(STABILIZER_STATE_INVISIBLE);
        } else {
            setStabilizerVisibleState(STABILIZER_STATE_CALIBRATION);
        }
        mCounterIndicatorGroup.setVisibility(View.INVISIBLE);
        setWarningArrowVisibleState(false, 0);
        mActivityContext.showBaseMenu();
        // Zero offsets send the horizon pointer back to its base position.
        horizonIndicatorUpdate(0, 0);
        // Thumbnails are cleared before saving or restarting, so a new session starts with an
        // empty strip.
        mThumbnailList.resetList();

        if (saveOutput) {
            saveSEFFile();
        } else {
            restart();
            prepareDirectories();
            mActivityContext.getEngine().resetContinuousFileSequence();
            mActivityContext.on3DTourComplete();
        }
        mHelpText.setText(mActivityContext.getString(R.string.tour_Helptext));
    }

    /**
     * Shows mMenuGroup in the calibration layout with the capture controls hidden.
     * setRemainCounter decides whether the counter appears.
     */
    public void showCaptureLayout() {
        mUndoButtonGroup.setVisibility(View.INVISIBLE);
        mDoneButton.setVisibility(View.INVISIBLE);
        mThumbnailOpenButton.setVisibility(View.INVISIBLE);
        mGuideGroup.setVisibility(View.INVISIBLE);
        setStabilizerVisibleState(STABILIZER_STATE_CALIBRATION);
        mMenuGroup.setVisibility(View.VISIBLE);
        setRemainCounter();
    }

    /**
     * Also empties the thumbnail list and gives the base menu back. Undo and stop are hidden here
     * separately because they are not inside mMenuGroup.
     */
    public void hideCaptureLayout() {
        mThumbnailList.resetList();
        mMenuGroup.setVisibility(View.INVISIBLE);
        mUndoButtonGroup.setVisibility(View.INVISIBLE);
        mDoneButton.setVisibility(View.INVISIBLE);
        mThumbnailOpenButton.setVisibility(View.INVISIBLE);
        mGuideGroup.setVisibility(View.INVISIBLE);
        setStabilizerVisibleState(STABILIZER_STATE_INVISIBLE);
        mThumbnailList.setVisibility(View.INVISIBLE);
        setWarningArrowVisibleState(false, 0);
        mActivityContext.showBaseMenu();
    }

    /**
     * Receives the stored file's name. The number parsed from it decides whether undo is enabled:
     * for example, "…_1.jpg" keeps undo dim and "…_2.jpg" enables it.
     */
    public void onImageStoringCompleted(String fileName) {
        mCapturing = false;
        mVirtualTourModeler.updateCapturingStatusAsFalse(mCapturing, fileName);
        if (getFileNumber(fileName) >= UNDO_THRESHOLD) {
            mUndoButton.setDim(false);
        }
    }

    /** Reads the sequence number between the last '_' and the ".jpg" extension **/
    private int getFileNumber(String FileName) {
        final char UNDER_SCORE = '_';

        // Expects a name ending in a four-character extension, with at least one digit after an
        // underscore. For example, "3DTour_12.jpg" starts at index 13 − 5 = 8 ('2'), collects '2'
        // and '1' backwards until '_', reverses them to "12" and returns 12.
        int i = FileName.length() - 5;
        char ch = FileName.charAt(i);
        StringBuffer buff = new StringBuffer();
        do {
            buff.append(ch);
            i--;
            ch = FileName.charAt(i);
        } while (ch != UNDER_SCORE);
        buff.reverse();

        return Integer.parseInt(buff.toString());
    }

    /**
     * Purges queued modeler events, re-arms the handler flag and zeroes the count, then starts the
     * modeler with the capture size, preview size, orientation code and screen size. The flag is
     * re-armed and the count zeroed even when the settings check below returns early.
     */
    private void start() {
        Log.v(TAG, "start");
        if (mHandler == null || mVirtualTourModeler == null) {
            Log.e(TAG, "Return because of null pointer");
            return;
        }
        // Removes codes 1 to 39 plus 101, 102 and 203. Codes 200 to 202, 204 and 1000 stay queued.
        for (int i = 1; i <= 39; i++) {
            mHandler.removeMessages(i);
        }
        mHandler.removeMessages(MSG_GUIDE_ROTATE_DEVICE_CLOCKWISE);
        mHandler.removeMessages(MSG_GUIDE_ROTATE_DEVICE_ANTICLOCKWISE);
        mHandler.removeMessages(MSG_WARNING_APPROACHING_WALK_MAX_BOUNDARY);
        synchronized (mHandlerFlagMutexObject) {
            mHandlerActiveFlag = true;
        }

        mCurrentPhotoCount = 0;

        if (mActivityContext == null || mActivityContext.getCameraSettings() == null) {
            Log.v(TAG, "return because of null pointer");
            return;
        }
        // The modeler takes its own orientation codes (1..4)
        switch (mOrientation) {
            // The mapping is ROTATION_0 to code 2, 90 to 3, 180 to 4 and 270 to 1;
            // onOrientationChangedEngine applies the inverse. Every case passes SCREEN_HEIGHT
            // before SCREEN_WIDTH and the same two float arguments.
            case Surface.ROTATION_0:
                mVirtualTourModeler.start(
                        CameraResolution.getIntWidth(
                                mActivityContext.getCameraSettings().getCameraResolution()),
                        CameraResolution.getIntHeight(
                                mActivityContext.getCameraSettings().getCameraResolution()),
                        mActivityContext.getEngine().getPreviewWidth(),
                        mActivityContext.getEngine().getPreviewHeight(),
                        2, SCREEN_HEIGHT, SCREEN_WIDTH,
                        62.0f, 45.5f);
                break;
            case Surface.ROTATION_90:
                mVirtualTourModeler.start(
                        CameraResolution.getIntWidth(
                                mActivityContext.getCameraSettings().getCameraResolution()),
                        CameraResolution.getIntHeight(
                                mActivityContext.getCameraSettings().getCameraResolution()),
                        mActivityContext.getEngine().getPreviewWidth(),
                        mActivityContext.getEngine().getPreviewHeight(),
                        3, SCREEN_HEIGHT, SCREEN_WIDTH,
                        62.0f, 45.5f);
                break;
            case Surface.ROTATION_180:
                mVirtualTourModeler.start(
                        CameraResolution.getIntWidth(
                                mActivityContext.getCameraSettings().getCameraResolution()),
                        CameraResolution.getIntHeight(
                                mActivityContext.getCameraSettings().getCameraResolution()),
                        mActivityContext.getEngine().getPreviewWidth(),
                        mActivityContext.getEngine().getPreviewHeight(),
                        4, SCREEN_HEIGHT, SCREEN_WIDTH,
                        62.0f, 45.5f);
                break;
            case Surface.ROTATION_270:
                mVirtualTourModeler.start(
                        CameraResolution.getIntWidth(
                                mActivityContext.getCameraSettings().getCameraResolution()),
                        CameraResolution.getIntHeight(
                                mActivityContext.getCameraSettings().getCameraResolution()),
                        mActivityContext.getEngine().getPreviewWidth(),
                        mActivityContext.getEngine().getPreviewHeight(),
                        1, SCREEN_HEIGHT, SCREEN_WIDTH,
                        62.0f, 45.5f);
                break;
            default:
                break;
        }
    }

    /**
     * Synchronized on the menu instance, not on the mutex object. It leaves the handler flag as it
     * is.
     */
    private synchronized void stop() {
        Log.v(TAG, "stop");

        if (mVirtualTourModeler == null) {
            Log.e(TAG, "Return because of null pointer");
            return;
        }
        mVirtualTourModeler.stop();
    }

    /**
     * Works like start but calls the modeler's restart without the screen size, and re-arms the
     * handler flag only after the modeler call. Unlike start, it has no settings null check.
     */
    private void restart() {
        Log.v(TAG, "restart");

        if (mHandler == null || mVirtualTourModeler == null) {
            Log.e(TAG, "Return because of null pointer");
            return;
        }
        for (int i = 1; i <= 39; i++) {
            mHandler.removeMessages(i);
        }
        mHandler.removeMessages(MSG_GUIDE_ROTATE_DEVICE_CLOCKWISE);
        mHandler.removeMessages(MSG_GUIDE_ROTATE_DEVICE_ANTICLOCKWISE);
        mHandler.removeMessages(MSG_WARNING_APPROACHING_WALK_MAX_BOUNDARY);

        mCurrentPhotoCount = 0;

        switch (mOrientation) {
            case Surface.ROTATION_0:
                mVirtualTourModeler.restart(
                        CameraResolution.getIntWidth(
                                mActivityContext.getCameraSettings().getCameraResolution()),
                        CameraResolution.getIntHeight(
                                mActivityContext.getCameraSettings().getCameraResolution()),
                        mActivityContext.getEngine().getPreviewWidth(),
                        mActivityContext.getEngine().getPreviewHeight(),
                        2, 62.0f, 45.5f);
                break;
            case Surface.ROTATION_90:
                mVirtualTourModeler.restart(
                        CameraResolution.getIntWidth(
                                mActivityContext.getCameraSettings().getCameraResolution()),
                        CameraResolution.getIntHeight(
                                mActivityContext.getCameraSettings().getCameraResolution()),
                        mActivityContext.getEngine().getPreviewWidth(),
                        mActivityContext.getEngine().getPreviewHeight(),
                        3, 62.0f, 45.5f);
                break;
            case Surface.ROTATION_180:
                mVirtualTourModeler.restart(
                        CameraResolution.getIntWidth(
                                mActivityContext.getCameraSettings().getCameraResolution()),
                        CameraResolution.getIntHeight(
                                mActivityContext.getCameraSettings().getCameraResolution()),
                        mActivityContext.getEngine().getPreviewWidth(),
                        mActivityContext.getEngine().getPreviewHeight(),
                        4, 62.0f, 45.5f);
                break;
            case Surface.ROTATION_270:
                mVirtualTourModeler.restart(
                        CameraResolution.getIntWidth(
                                mActivityContext.getCameraSettings().getCameraResolution()),
                        CameraResolution.getIntHeight(
                                mActivityContext.getCameraSettings().getCameraResolution()),
                        mActivityContext.getEngine().getPreviewWidth(),
                        mActivityContext.getEngine().getPreviewHeight(),
                        1, 62.0f, 45.5f);
                break;
            default:
                break;
        }
        // Until this point onStateChanged forwards only events 5, 6, 8 and 9.
        synchronized (mHandlerFlagMutexObject) {
            mHandlerActiveFlag = true;
        }
    }

    /**
     * The GL key callbacks on the open button consume nothing.
     */
    @Override
    public boolean onKeyDown(TwGLView view, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onKeyUp(TwGLView view, KeyEvent event) {
        switch (event.getKeyCode()) {
            default:
                return false;
        }
    }

    /**
     * The back key ends a running session only while the stop button is visible: it saves if at
     * least one photo exists and discards otherwise. In any other state the key is left unhandled.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean handled = false;
        if (keyCode == KeyEvent.KEYCODE_BACK && mDoneButton.getVisibility() == View.VISIBLE){
            Log.v(TAG, "back button pressed current = " + mCurrentPhotoCount);
            if (mCurrentPhotoCount <= 0) {
                mHandler.sendEmptyMessage(MSG_DONE_WITHOUT_SAVING);
            } else {
                mHandler.sendEmptyMessage(MSG_DONE_WITH_SAVING);
            }
            handled = true;
        }
        return handled;
    }

    /**
     * Builds the output name from the current time and makes sure the gallery and hidden
     * directories exist. It then hands the hidden directory, target path, name and time to the
     * modeler. The shutter animation started here is ended in postSEFEncode.
     */
    private void saveSEFFile() {
        Log.i(TAG, "saveSEFFile");
        Log.e(TAG, "Total Photos:" + mCurrentPhotoCount);

        mActivityContext.getCameraBaseMenu().startShutterAnimation();

        GregorianCalendar calendar = new GregorianCalendar();
        Time time = new Time();
        // Time's default timezone string sets the calendar zone. getTimeInMillis is the current
        // instant either way.
        TimeZone timezone = TimeZone.getTimeZone(time.timezone);

        calendar.setTimeZone(timezone);
        long dateTaken = calendar.getTimeInMillis();
        String fileName = ImageSavingUtils.createName(dateTaken)
                + ".jpg";

        String dstDir = ImageSavingUtils.getImageSavingDir(mActivityContext.getCameraSettings().getStorage());
        String strFilePath = dstDir + "/" + fileName;
        String tempDir = ImageSavingUtils.getHiddenSavingDir(mActivityContext.getCameraSettings().getStorage(),
                "/.3DTour");

        File dst = new File(dstDir);
        if (!dst.exists()) {
            dst.mkdirs();
        }
        File temp = new File(tempDir);
        if (!temp.exists()) {
            temp.mkdirs();
        }

        mVirtualTourModeler.saveTour(tempDir, strFilePath, fileName, dateTaken);
    }

    /**
     * Takes the encode result and the values chosen in saveSEFFile. It always empties the hidden
     * folder, zeroes the count, ends the shutter animation, shows the calibration wheel and posts
     * MSG_SAVING_DONE. Only result 1 registers the file with MediaStore, broadcasts it, may open
     * review and updates the thumbnail; otherwise shutter progress stays at 30.
     */
    public void postSEFEncode(int result, String strFilePath, String fileName, long dateTaken) {
        Log.v(TAG, "result = " + result);
        prepareDirectories();
        mCurrentPhotoCount = 0;

        mActivityContext.setShutterProgress(30);

        if (result == 1) {
            ContentValues values = new ContentValues(5);
            values.put(ImageColumns.DISPLAY_NAME, fileName);
            values.put(ImageColumns.DATE_TAKEN, dateTaken);
            values.put(ImageColumns.MIME_TYPE, "image/jpeg");
            values.put(ImageColumns.DATA, strFilePath);
            values.put(ImageColumns.HEIGHT, CameraResolution.getIntHeight(
                    mActivityContext.getCameraSettings().getCameraResolution()));
            values.put(ImageColumns.WIDTH, CameraResolution.getIntWidth(
                    mActivityContext.getCameraSettings().getCameraResolution()));
            // For example, mOrientationForPicture 1 gives 90, which becomes 270 for the back
            // camera.
            values.put(ImageColumns.ORIENTATION,
                    calculateOrientationForPicture(mOrientationForPicture * 90));
            values.put("sef_file_type", 2128);

            Location loc = mActivityContext.getEngine().getGpsLocation();
            if (loc != null) {
                values.put(ImageColumns.LATITUDE, loc.getLatitude());
                values.put(ImageColumns.LONGITUDE, loc.getLongitude());
            }

            mActivityContext.setShutterProgress(50);

            // Insert and broadcast failures are logged, and the review, progress and thumbnail
            // steps still run.
            try {
                Uri fileUri = mActivityContext.getContentResolver()
                        .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                mActivityContext.setLastContentUri(fileUri);
                Bundle extras = ContextProviderUtils.getTakePhotoSet(
                        mActivityContext.getPackageName(),
                        calculateOrientationForPicture(mOrientationForPicture * 90),
                        CameraResolution.getIntWidth(
                                mActivityContext.getCameraSettings().getCameraResolution()),
                        CameraResolution.getIntHeight(
                                mActivityContext.getCameraSettings().getCameraResolution()),
                        fileUri, mActivityContext.getCameraSettings().getShootingModeType(),
                        mActivityContext.getCameraSettings().getCameraId(), 0);
                Util.broadcastNewPicture(mActivityContext, fileUri, extras);

            } catch (Exception e) {
                Log.secE(TAG, "Something is wrong to update media");
                e.printStackTrace();
            }

            mActivityContext.setShutterProgress(70);
            // Review opens only when the review setting is 1.
            if (mActivityContext.getCameraSettings().getReview() == 1) {
                mActivityContext.onLaunchGalleryForImage("reviewon", null);
            }
            mActivityContext.setShutterProgress(100);
            // The sample size comes from the square roots of the capture and viewfinder pixel
            // counts. For example, 4000×3000 gives 3464 and 1440×1080 gives 1247.
            mActivityContext.updateThumbnail(Util.makeBitmap(strFilePath,
                    TwGLUtil.calculateSampleSize(
                            (int) Math.sqrt(CameraResolution.getIntWidth(
                                    mActivityContext.getCameraSettings().getCameraResolution())
                                    * CameraResolution.getIntHeight(
                                            mActivityContext.getCameraSettings().getCameraResolution())),
                            (int) Math.sqrt(mActivityContext.getEngine().getOriginalViewFinderWidth()
                                    * mActivityContext.getEngine().getOriginalViewFinderHeight()))),
                    calculateOrientationForPicture(mOrientationForPicture * 90));
        }
        mActivityContext.getCameraBaseMenu().endShutterAnimation();
        setStabilizerVisibleState(STABILIZER_STATE_CALIBRATION);

        mHandler.sendEmptyMessage(MSG_SAVING_DONE);
    }

    /**
     * Restarts the 14-notification cycle and empties the calibration wheel.
     */
    private void resetStabilizer() {
        mCalibrationInProgressCount = 0;
        setProgress(0);
    }

    /**
     * Keeps mProgressDegree and the calibration wheel in step. Case 9 adds to the stored degree,
     * so the two must not be set separately.
     */
    private void setProgress(int progress) {
        mProgressDegree = progress;
        mCalibrationProgressWheel.setProgress(mProgressDegree);
    }

    /**
     * Passes dx and dy to translateAbsolute on the horizon pointer. onDone passes 0, 0.
     */
    public void horizonIndicatorUpdate(float dx, float dy) {
        mHorizonIndicator.translateAbsolute(dx, dy);
    }

    /**
     * For example, 22 shots give "22/30". Below 20 the whole group is hidden.
     */
    private void setRemainCounter() {
        if (mCurrentPhotoCount >= COUNTER_DISPLAY_THRESHOLD) {
            mCounterIndicatorGroup.setVisibility(View.VISIBLE);

            mCounterText.setText(mCurrentPhotoCount + "/"
                    + Integer.toString(MAX_SWEEP_COUNT));
        } else {
            mCounterIndicatorGroup.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Hides the help text and the open button while the list slides in. The close listener and the
     * hide animation reverse this.
     */
    public void showThumbnailList() {
        mHelpText.setVisibility(View.INVISIBLE);

        mThumbnailList.setVisibility(View.VISIBLE);
        mThumbnailOpenButton.setVisibility(View.INVISIBLE);
        mThumbnailList.setAnimation(mShowAnimation);
        mThumbnailList.startAnimation();
    }

    @Override
    public void onOnThumbnailListCloseListener(TwGLView view) {
        if (mThumbnailList != null) {
            if (mWarningText.getVisibility() == View.INVISIBLE) {
                mHelpText.setVisibility(View.VISIBLE);
            }
            mThumbnailList.setAnimation(mHideAnimation, true);
            mThumbnailList.startAnimation();
        }
    }

    /**
     * Creates both directories if missing and deletes the top-level entries of the hidden one, so
     * the next session's shot files start in an empty folder. Results of the deletes are not
     * checked.
     */
    private void prepareDirectories() {
        if (mActivityContext == null || mActivityContext.getCameraSettings() == null) {
            Log.v(TAG, "prepareDirectories return because of null pointer");
            return;
        } else {
            String dstDir = ImageSavingUtils.getImageSavingDir(mActivityContext.getCameraSettings().getStorage());
            String tempDir = ImageSavingUtils.getHiddenSavingDir(mActivityContext.getCameraSettings().getStorage(),
                    "/.3DTour");

            File dst = new File(dstDir);
            if (!dst.exists()) {
                dst.mkdirs();
            }
            File temp = new File(tempDir);
            if (!temp.exists()) {
                temp.mkdirs();
            } else {
                File[] files = temp.listFiles();
                if (files != null) {
                    for (int i = 0; i < files.length; i++) {
                        if (files[i].exists()) {
                            files[i].delete();
                        }
                    }
                }
            }
        }
    }

    /**
     * For 90 and 270, adds 180 on the back camera, and on the front camera only when self flip is
     * 1; 0 and 180 pass through. For example, 270 on the back camera becomes 90.
     */
    private int calculateOrientationForPicture(int orientation) {
        int rotation = orientation;

        if (orientation == 90
                || orientation == 270) {
            if (mActivityContext.getCameraSettings().isBackCamera()) {
                rotation = (orientation + 180) % 360;
            } else {
                if(mActivityContext.getCameraSettings().getSelfFlip() == 1) {
                    rotation = (orientation + 180) % 360;
                }
            }
        }
        return rotation;
    }

    /**
     * Adds a thumbnail tagged with the direction in mPs32Direction and the frozen picture
     * orientation.
     */
    public void updateThumbnail(byte[] jpegData) {
        mThumbnailList.addThumbnail(jpegData, mPs32Direction[0], mOrientationForPicture);
    }

    /**
     * Modeler callback that decides, under the lock, whether an event reaches the handler. Event
     * 40 stores data as the remaining step count and becomes
     * MSG_WARNING_APPROACHING_WALK_MAX_BOUNDARY. Other codes are posted as they are, and their
     * data is not used. With the flag false, only events 5, 6, 8 and 9 get through, and they
     * re-arm the flag.
     */
    @Override
    public void onStateChanged(int msg, int data) {
        synchronized (mHandlerFlagMutexObject) {
            if (mHandlerActiveFlag == true) {
                // To store remaining step count
                if (msg == 40) {
                    Log.v(TAG, "Remaining StepCount - " + data);
                    mRemainingStepCount = data;
                    mHandler.sendEmptyMessage(MSG_WARNING_APPROACHING_WALK_MAX_BOUNDARY);
                } else {
                    mHandler.sendEmptyMessage(msg);
                }
            } else if (msg == 5 || msg == 6 || msg == 8 || msg == 9) {
                Log.v(TAG, "Handler was inactive and msg = " + msg + " has come");
                mHandlerActiveFlag = true;
                mHandler.sendEmptyMessage(msg);
            }
        }
    }

    /** Converts the engine's orientation (1..4) to the GL rotation index (0..3) **/
    public void onOrientationChangedEngine(int orientation) {
        // For example, engine code 1 becomes ROTATION_270 (3) and code 2 becomes ROTATION_0 (0).
        // Values outside 1 to 4 pass through unchanged.
        switch (orientation) {
            case 1:
                orientation = 3;
                break;
            case 2:
                orientation = 0;
                break;
            case 3:
                orientation = 1;
                break;
            case 4:
                orientation = 2;
                break;
        default:
            break;
        }
        Log.v(TAG, "onOrientationChangedEngine: " + orientation);
        // A rotation change while the menu is active ends the session: it saves with a toast if
        // photos exist and discards otherwise. mOrientation is updated first, so the following
        // restart uses the new rotation.
        if (mOrientation != orientation && isActive()) {
            mOrientation = orientation;
            if (mCurrentPhotoCount > 0) {
                mHandler.sendEmptyMessage(MSG_DONE_WITH_SAVING_ON_ORIENTATION_CHANGED);
            } else {
                mHandler.sendEmptyMessage(MSG_DONE_WITHOUT_SAVING);
            }
        }
    }

    /**
     * With visible true and msg 32 or 33, shows one arrow, places the warning text, hides the help
     * text and starts the sound loop; any other msg only clears the sound flag. With visible
     * false, hides all arrows and the text and restores the help text when the list is closed.
     * Pending sound messages are removed first in every case.
     */
    private void setWarningArrowVisibleState(boolean visible, int msg) {
        float rect_x = 0f;
        float rect_y = 0f;
        float positon_adjust = TwGLContext.getDimension(R.dimen.tour_warning_text_position_adjust);

        mHandler.removeMessages(MSG_WARNING_ARROW_SOUND);

        if (visible) {
            switch (msg) {
                case 32: // too fast movement, up
                    // Up warning: rotation 0 uses arrow 0, 180 uses arrow 1, 90 uses arrow 3 and
                    // 270 uses arrow 2. The down warning in case 33 uses the opposite arrow in
                    // each rotation.
                    if (mOrientation == Surface.ROTATION_0) {
                        // For example, a 1080-wide screen and 600-wide text give x = 240, with y
                        // one margin below the top.
                        rect_x = SCREEN_WIDTH / 2f - WARNING_TEXT_WIDTH / 2f;
                        rect_y = WARNING_TEXT_MARGIN;

                        mWarningArrow[0].setAnimation(getAnimation(0));
                        mWarningArrow[0].startAnimation();
                        mWarningArrow[0].setVisibility(View.VISIBLE);
                        mWarningArrow[1].setVisibility(View.INVISIBLE);
                        mWarningArrow[2].setVisibility(View.INVISIBLE);
                        mWarningArrow[3].setVisibility(View.INVISIBLE);
                    } else if (mOrientation == Surface.ROTATION_180) {
                        // At 180 and 270 the anchor is offset by half the text width in the other
                        // direction than at 0 and 90.
                        rect_x = SCREEN_WIDTH / 2f + WARNING_TEXT_WIDTH / 2f;
                        rect_y = SCREEN_HEIGHT - WARNING_TEXT_MARGIN - positon_adjust;

                        mWarningArrow[1].setAnimation(getAnimation(1));
                        mWarningArrow[1].startAnimation();
                        mWarningArrow[0].setVisibility(View.INVISIBLE);
                        mWarningArrow[1].setVisibility(View.VISIBLE);
                        mWarningArrow[2].setVisibility(View.INVISIBLE);
                        mWarningArrow[3].setVisibility(View.INVISIBLE);
                    } else if (mOrientation == Surface.ROTATION_90) {
                        rect_x = WARNING_ARROW_SHUTTER_POS_X - WARNING_TEXT_MARGIN - positon_adjust;
                        rect_y = SCREEN_HEIGHT / 2f - WARNING_TEXT_WIDTH / 2f;

                        mWarningArrow[3].setAnimation(getAnimation(3));
                        mWarningArrow[3].startAnimation();
                        mWarningArrow[0].setVisibility(View.INVISIBLE);
                        mWarningArrow[1].setVisibility(View.INVISIBLE);
                        mWarningArrow[2].setVisibility(View.INVISIBLE);
                        mWarningArrow[3].setVisibility(View.VISIBLE);
                    } else if (mOrientation == Surface.ROTATION_270) {
                        rect_x = WARNING_TEXT_MARGIN;
                        rect_y = SCREEN_HEIGHT / 2f + WARNING_TEXT_WIDTH / 2f;

                        mWarningArrow[2].setAnimation(getAnimation(2));
                        mWarningArrow[2].startAnimation();
                        mWarningArrow[0].setVisibility(View.INVISIBLE);
                        mWarningArrow[1].setVisibility(View.INVISIBLE);
                        mWarningArrow[2].setVisibility(View.VISIBLE);
                        mWarningArrow[3].setVisibility(View.INVISIBLE);
                    }
                    mHelpText.setVisibility(View.INVISIBLE);
                    // The text, position and alignment are set before the text is shown, so it
                    // appears in its final place.
                    mWarningText.setText(mActivityContext.getString(R.string.panorama_warning_text_up));
                    mWarningText.translateAbsolute(rect_x, rect_y);
                    mWarningText.setAlign(2, 2);
                    mWarningText.setVisibility(View.VISIBLE);

                    mPlayWarningArrowSound = true;
                    mHandler.sendEmptyMessage(MSG_WARNING_ARROW_SOUND);
                    break;

                case 33: // too fast movement, down
                    if (mOrientation == Surface.ROTATION_0) {
                        rect_x = SCREEN_WIDTH / 2f - WARNING_TEXT_WIDTH / 2f;
                        // Down warning at rotation 0: the text sits one margin plus its own height
                        // above the bottom edge, less the position adjustment.
                        rect_y = SCREEN_HEIGHT - WARNING_TEXT_HEIGHT - WARNING_TEXT_MARGIN - positon_adjust;

                        mWarningArrow[1].setAnimation(getAnimation(1));
                        mWarningArrow[1].startAnimation();
                        mWarningArrow[0].setVisibility(View.INVISIBLE);
                        mWarningArrow[1].setVisibility(View.VISIBLE);
                        mWarningArrow[2].setVisibility(View.INVISIBLE);
                        mWarningArrow[3].setVisibility(View.INVISIBLE);
                    } else if (mOrientation == Surface.ROTATION_180) {
                        rect_x = SCREEN_WIDTH / 2f + WARNING_TEXT_WIDTH / 2f;
                        rect_y = WARNING_TEXT_HEIGHT + WARNING_TEXT_MARGIN;

                        mWarningArrow[0].setAnimation(getAnimation(0));
                        mWarningArrow[0].startAnimation();
                        mWarningArrow[0].setVisibility(View.VISIBLE);
                        mWarningArrow[1].setVisibility(View.INVISIBLE);
                        mWarningArrow[2].setVisibility(View.INVISIBLE);
                        mWarningArrow[3].setVisibility(View.INVISIBLE);
                    } else if (mOrientation == Surface.ROTATION_90) {
                        rect_x = WARNING_TEXT_HEIGHT + WARNING_TEXT_MARGIN;
                        rect_y = SCREEN_HEIGHT / 2f - WARNING_TEXT_WIDTH / 2f;

                        mWarningArrow[2].setAnimation(getAnimation(2));
                        mWarningArrow[2].startAnimation();
                        mWarningArrow[0].setVisibility(View.INVISIBLE);
                        mWarningArrow[1].setVisibility(View.INVISIBLE);
                        mWarningArrow[2].setVisibility(View.VISIBLE);
                        mWarningArrow[3].setVisibility(View.INVISIBLE);
                    } else if (mOrientation == Surface.ROTATION_270) {
                        rect_x = WARNING_ARROW_SHUTTER_POS_X - WARNING_TEXT_HEIGHT - WARNING_TEXT_MARGIN - positon_adjust;
                        rect_y = SCREEN_HEIGHT / 2f + WARNING_TEXT_WIDTH / 2f;

                        mWarningArrow[3].setAnimation(getAnimation(3));
                        mWarningArrow[3].startAnimation();
                        mWarningArrow[0].setVisibility(View.INVISIBLE);
                        mWarningArrow[1].setVisibility(View.INVISIBLE);
                        mWarningArrow[2].setVisibility(View.INVISIBLE);
                        mWarningArrow[3].setVisibility(View.VISIBLE);
                    }
                    mHelpText.setVisibility(View.INVISIBLE);
                    mWarningText.setText(mActivityContext.getString(R.string.panorama_warning_text_down));
                    mWarningText.translateAbsolute(rect_x, rect_y);
                    mWarningText.setAlign(2, 2);
                    mWarningText.setVisibility(View.VISIBLE);

                    mPlayWarningArrowSound = true;
                    mHandler.sendEmptyMessage(MSG_WARNING_ARROW_SOUND);
                    break;
            default:
                mPlayWarningArrowSound = false;
                break;
            }
        } else {
            mWarningArrow[0].setVisibility(View.INVISIBLE);
            mWarningArrow[1].setVisibility(View.INVISIBLE);
            mWarningArrow[2].setVisibility(View.INVISIBLE);
            mWarningArrow[3].setVisibility(View.INVISIBLE);
            mWarningText.setVisibility(View.INVISIBLE);
            if (mThumbnailList.getVisibility() == View.INVISIBLE) {
                mHelpText.setVisibility(View.VISIBLE);
            }
            mPlayWarningArrowSound = false;
        }
    }

    /**
     * Builds a looping swing for arrow index 0 to 3: it moves WARNING_ARROW_SWING_DISTANCE up,
     * down, left or right over 150 ms, reverses, and repeats without end. Any other index gives a
     * zero-distance translation.
     */
    private AnimationSet getAnimation(int warningArrowIndex) {
        AnimationSet animation = new AnimationSet(false);
        Animation anim = null;

        float xDistance = 0f;
        float yDistance = 0f;

        switch (warningArrowIndex) {
        case 0:
            xDistance = 0f;
            yDistance = -1 * WARNING_ARROW_SWING_DISTANCE;
            break;
        case 1:
            xDistance = 0f;
            yDistance = WARNING_ARROW_SWING_DISTANCE;
            break;
        case 2:
            xDistance = -1 * WARNING_ARROW_SWING_DISTANCE;
            yDistance = 0f;
            break;
        case 3:
            xDistance = WARNING_ARROW_SWING_DISTANCE;
            yDistance = 0f;
            break;
        default:
            break;
        }
        anim = new TranslateAnimation(0, xDistance, 0, yDistance);
        // The arrow's size is given as both the object and parent size before the animation is
        // attached.
        anim.initialize(WARNING_ARROW_WIDTH, WARNING_ARROW_HEIGHT, WARNING_ARROW_WIDTH,
                WARNING_ARROW_HEIGHT);

        if (anim != null) {
            anim.setDuration(ANIMATION_SPEED_FAST);
            anim.setRepeatCount(Animation.INFINITE);
            anim.setRepeatMode(Animation.REVERSE);
            anim.setInterpolator(new AccelerateInterpolator());
            animation.addAnimation(anim);
        }
        return animation;
    }

    /**
     * Each state shows one fixed combination of the two wheels and the horizon pointer. An unknown
     * state changes nothing.
     */
    private void setStabilizerVisibleState(int state) {
        switch (state) {
            case STABILIZER_STATE_INVISIBLE:
                mCalibrationProgressWheel.setVisibility(View.INVISIBLE);
                mCapturableProgressWheel.setVisibility(View.INVISIBLE);
                mHorizonIndicator.setVisibility(View.INVISIBLE);
                break;
            case STABILIZER_STATE_CALIBRATION:
                mCalibrationProgressWheel.setVisibility(View.VISIBLE);
                mCapturableProgressWheel.setVisibility(View.INVISIBLE);
                mHorizonIndicator.setVisibility(View.VISIBLE);
                break;
            case STABILIZER_STATE_CAPTURABLE:
                mCalibrationProgressWheel.setVisibility(View.INVISIBLE);
                mCapturableProgressWheel.setVisibility(View.VISIBLE);
                mHorizonIndicator.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * The same table as the single-argument version, with update forwarded to every setVisibility
     * call.
     */
    private void setStabilizerVisibleState(int state, boolean update) {
        switch (state) {
            case STABILIZER_STATE_INVISIBLE:
                mCalibrationProgressWheel.setVisibility(View.INVISIBLE, update);
                mCapturableProgressWheel.setVisibility(View.INVISIBLE, update);
                mHorizonIndicator.setVisibility(View.INVISIBLE, update);
                break;
            case STABILIZER_STATE_CALIBRATION:
                mCalibrationProgressWheel.setVisibility(View.VISIBLE, update);
                mCapturableProgressWheel.setVisibility(View.INVISIBLE, update);
                mHorizonIndicator.setVisibility(View.VISIBLE, update);
                break;
            case STABILIZER_STATE_CAPTURABLE:
                mCalibrationProgressWheel.setVisibility(View.INVISIBLE, update);
                mCapturableProgressWheel.setVisibility(View.VISIBLE, update);
                mHorizonIndicator.setVisibility(View.VISIBLE, update);
                break;
            default:
                break;
        }
    }

    /**
     * Returns the fixed 20 MiB figure, whatever the resolution or shot count.
     */
    public long getRequiredStorageSize() {
        return REQUIRED_STORAGE_SIZE;
    }
}
