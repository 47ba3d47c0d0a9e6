/*
 * Shows a step-by-step overlay for video recording: a blinking tap marker over a side-menu button,
 * a pointer image beside it, and a nine-patch popup holding the instruction text. The constructor
 * builds this view tree and immediately shows the first step. Each setStep method moves the marker
 * and pointer to that step's button, then calls setHelpText, which loads the step's string, sizes
 * the popup from the text's measured width and row count, and records popup positions for all four
 * orientation indices relative to the pointer. Orientation changes only resize the text and popup
 * through setSizeForOrientation and reuse the stored positions. After hideHelpTutorial has cleared
 * every child view, the step methods can no longer be used.
 */
package com.sec.android.app.camera.glwidget;

import android.graphics.Paint;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.util.Util;
import com.sec.android.glview.TwGLContext;
import com.sec.android.glview.TwGLImage;
import com.sec.android.glview.TwGLText;
import com.sec.android.glview.TwGLView;
import com.sec.android.glview.TwGLViewGroup;

/**
 * Full-screen group that hosts the tutorial overlay. Each public setStep method sets mTutorialStep
 * and redraws the overlay for that step.
 */
public class TwGLTutorialRecordingMode extends TwGLViewGroup {
    private static final int SUBVIEW_HELP_FOCUS_WIDTH = 160;
    private static final int SUBVIEW_HELP_FOCUS_HEIGHT = 160;
    /**
     * Screen size in pixels, truncated to int. The help group is created offset by minus half of
     * these values, and many placements below add or subtract half of them.
     */
    private static final int SCREEN_WIDTH = (int) TwGLContext.getDimension(R.dimen.screen_width);
    private static final int SCREEN_HEIGHT = (int) TwGLContext.getDimension(R.dimen.screen_height);

    /**
     * The width margin pads the text on its left and right, and the height margin pads it on top
     * and bottom. The placements for orientation indices 1 and 3 also use the width margin as a
     * small fixed offset.
     */
    private static final float HELP_TEXT_WIDTH_MARGIN = TwGLContext.getDimension(R.dimen.help_tutorial_text_width_margin);
    private static final float HELP_TEXT_WIDTH_EXTRA_MARGIN = TwGLContext.getDimension(R.dimen.help_tutorial_text_width_extra_margin);
    private static final float HELP_TEXT_HEIGHT_MARGIN = TwGLContext.getDimension(R.dimen.help_tutorial_text_height_margin);
    /**
     * Index 0 is the wrap width for orientation indices 0 and 2, and index 1 is the wrap width for
     * indices 1 and 3. Text that does not fit on one row at this width wraps onto more rows, and
     * the popup grows taller.
     */
    private static final float HELP_TEXT_WIDTH[] = {TwGLContext.getDimension(R.dimen.help_tutorial_text_width),
            TwGLContext.getDimension(R.dimen.help_tutorial_text_width_port)};
    private static final float HELP_TEXT_HEIGHT = TwGLContext.getDimension(R.dimen.help_tutorial_text_height);
    /**
     * Full popup width for multi-row text, which is the wrap width plus one margin on each side.
     * Single-row text instead uses its measured width plus the same two margins, so short strings
     * get a narrower popup; for example, a margin of 12 and a 200 px string give 224.
     */
    private static final float HELP_POPUP_WIDTH[] = {
            HELP_TEXT_WIDTH[0] + HELP_TEXT_WIDTH_MARGIN * 2, HELP_TEXT_WIDTH[1] + HELP_TEXT_WIDTH_MARGIN * 2
    };
    /**
     * Height of a one-row popup; each extra row adds HELP_TEXT_HEIGHT. For example, a text height
     * of 40 and a margin of 12 give 64 for one row and 64 + 2 * 40 = 144 for three rows.
     */
    private static final float HELP_POPUP_HEIGHT = HELP_TEXT_HEIGHT + HELP_TEXT_HEIGHT_MARGIN * 2;
    private static final float HELP_POPUP_PICKER_PADDING = TwGLContext.getDimension(R.dimen.help_tutorial_popup_picker_padding);
    private static final float HELP_POPUP_PICKER_EXTRA_PADDING_2 = TwGLContext.getDimension(R.dimen.help_tutorial_popup_picker_extra_padding_2);
    /**
     * Extra shift used in some multi-row placements and in the stop step to move the popup further
     * from the pointer.
     */
    private static final float HELP_POPUP_PICKER_OFFSET = TwGLContext.getDimension(R.dimen.help_toturial_picker_position_adjust);
    // right, up, left, down
    private static final float HELP_POPUP_PADDING[] = { TwGLContext.getDimension(R.dimen.help_tutorial_popup_right_padding),
            TwGLContext.getDimension(R.dimen.help_tutorial_popup_up_padding),
            TwGLContext.getDimension(R.dimen.help_tutorial_popup_left_padding),
            TwGLContext.getDimension(R.dimen.help_tutorial_popup_down_padding) };

    private static final float RIGHT_SIDE_MENU_X = SCREEN_WIDTH - TwGLContext.getDimension(R.dimen.sidemenu_width);
    private static final float RIGHT_SIDE_BUTTON_WIDTH = TwGLContext.getDimension(R.dimen.sidemenu_right_buttons_width);
    private static final float RIGHT_SIDE_BUTTON_HEIGHT = TwGLContext.getDimension(R.dimen.sidemenu_right_buttons_height);
    /**
     * Top-left corner of the record button. The tap marker is centered inside a
     * RIGHT_SIDE_BUTTON_WIDTH by RIGHT_SIDE_BUTTON_HEIGHT box from this point, and the snapshot
     * and stop steps reuse this X with their own Y values.
     */
    private static final float CAMCORDER_BUTTON_X = TwGLContext.getDimension(R.dimen.sidemenu_recording_button_pos_x);
    private static final float CAMCORDER_BUTTON_Y = TwGLContext.getDimension(R.dimen.sidemenu_recording_button_pos_y);

    private static final float RECORDING_BUTTON_GROUP_X = RIGHT_SIDE_MENU_X + TwGLContext.getDimension(R.dimen.recording_pause_button_pos_x);

    /**
     * Y positions of the snapshot and stop buttons. Both are paired with CAMCORDER_BUTTON_X
     * because the marker stays in the record button's column.
     */
    private static final float RECORDING_SNAPSHOT_BUTTON_Y = TwGLContext.getDimension(R.dimen.recording_shutter_button_pos_y);
    private static final float RECORDING_SNAPSHOT_MARGIN_Y = TwGLContext.getDimension(R.dimen.recording_snapshot_margin_y);
    private static final float RECORDING_STOP_BUTTON_Y = TwGLContext.getDimension(R.dimen.recording_stop_button_pos_y);
    /**
     * Geometry of the shutter-sized button that serves as the stop target in easy mode.
     */
    private static final float EASY_RECORDING_STOP_BUTTON_WIDTH = TwGLContext.getDimension(R.dimen.sidemenu_shutter_button_width);
    private static final float EASY_RECORDING_STOP_BUTTON_HEIGHT = TwGLContext.getDimension(R.dimen.sidemenu_shutter_button_height);
    private static final float EASY_RECORDING_STOP_BUTTON_X = TwGLContext.getDimension(R.dimen.sidemenu_shutter_button_pos_x);
    private static final float EASY_RECORDING_STOP_BUTTON_Y = TwGLContext.getDimension(R.dimen.sidemenu_shutter_button_pos_y);

    private static final float EASY_HELP_FOCUS_PADDING_Y = TwGLContext.getDimension(R.dimen.easy_help_focus_padding_y);

    /**
     * Size used both to render the help text and to measure it with a Paint, so the popup sizing
     * and the drawn text share one size.
     */
    private static final int FONT_SIZE = TwGLContext.getInteger(R.integer.dialogpopup_message_font_size);
    private static final int FONT_COLOR = TwGLContext.getColor(R.color.default_black_color);

    /**
     * Step identifiers, stored in mTutorialStep and passed to setHelpText and refreshButtonDim.
     * setHelpText recognises only these four values.
     */
    public static final int STEP_RECORDING_START = 1;
    public static final int STEP_SNAP_SHOT = 2;
    public static final int STEP_RECORDING_STOP = 3;
    public static final int STEP_COMPLETE = 4;

    /**
     * Last orientation seen, shared by every instance because it is static. The constructor and
     * onOrientationChanged write it, and it is read only for the change check in
     * onOrientationChanged.
     */
    private static int mOrientation = -1;

    private Camera mActivityContext;

    private TwGLViewGroup mHelpViewGroup;
    private TwGLText mHelpText;
    private TwGLViewGroup mHelpPopup;
    private TwGLImage mHelpPopupPicker;
    private TwGLImage mHelpFocus;

    /**
     * Current step, one of the STEP_ constants. setSizeForOrientation reads it to leave the
     * completion popup's size untouched.
     */
    public int mTutorialStep;
    /**
     * Blink animation attached to the tap marker in the constructor and restarted each time a step
     * shows the marker.
     */
    public Animation blinkAnimation;

    /**
     * Same object as mShowAnimationSet. This one instance is attached to both the popup and the
     * pointer, so they fade and scale in together.
     */
    private Animation mShowAnimation;

    private final AlphaAnimation mShowAlphaViewAnimation = new AlphaAnimation(0.f, 1.f);
    /**
     * Grows from 60% to full size around the view's own center. The overshoot interpolator set in
     * the constructor makes it swell slightly past full size before settling.
     */
    private final ScaleAnimation mShowScaleAnimation = new ScaleAnimation(0.6f, 1.f, 0.6f, 1.f,
            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

    /**
     * Passing false lets each child keep its own interpolator, so the fade keeps its default
     * timing while the scale overshoots.
     */
    private final AnimationSet mShowAnimationSet = new AnimationSet(false);

    protected static final String TAG = "TwGLTutorialRecordingMode";

    /**
     * Builds the overlay tree and shows the first step at once. The help group spans the whole
     * screen and starts shifted up and left by half a screen. The group stays hidden until a step
     * makes it visible.
     */
    public TwGLTutorialRecordingMode(Camera activityContext, float left, float top, float width, float height) {
        super(activityContext.getGLContext(), left, top, width, height);

        mActivityContext = activityContext;

        mHelpViewGroup = new TwGLViewGroup(mActivityContext.getGLContext(), -(float) (SCREEN_WIDTH) / 2,
                -(float) (SCREEN_HEIGHT) / 2, SCREEN_WIDTH, SCREEN_HEIGHT);
        // The text sits inside the popup, one margin from its left and top edges. It starts at the
        // wrap width for orientation indices 0 and 2, and setHelpText resizes it for each step.
        mHelpText = new TwGLText(mActivityContext.getGLContext(), HELP_TEXT_WIDTH_MARGIN, HELP_TEXT_HEIGHT_MARGIN, HELP_TEXT_WIDTH[0],
                HELP_TEXT_HEIGHT, "", FONT_SIZE, FONT_COLOR, false);
        mHelpPopup = new TwGLViewGroup(mActivityContext.getGLContext(), 0, 0, HELP_POPUP_WIDTH[0], HELP_POPUP_HEIGHT);
        mHelpPopup.setNinePatchBackground(R.drawable.help_popup_picker_bg_w_01);

        mHelpPopupPicker = new TwGLImage(mActivityContext.getGLContext(), 0, 0, R.drawable.help_popup_picker_l_c);
        blinkAnimation = AnimationUtils.loadAnimation(activityContext, R.anim.blinkanimation);

        mHelpFocus = new TwGLImage(mActivityContext.getGLContext(), 0, 0, R.drawable.help_tap);
        mHelpFocus.setAnimation(blinkAnimation);
        mShowScaleAnimation.setInterpolator(new OvershootInterpolator());

        mShowAnimationSet.addAnimation(mShowAlphaViewAnimation);
        mShowAnimationSet.addAnimation(mShowScaleAnimation);
        // Both children run for 500 ms, so the whole set ends after 500 ms.
        mShowAlphaViewAnimation.setDuration(500);
        mShowScaleAnimation.setDuration(500);

        mShowAnimation = mShowAnimationSet;

        // Only the text is nested in the popup. The pointer and marker are siblings of the popup,
        // so each can be placed on its own in the group's coordinates.
        mHelpPopup.addView(mHelpText);
        mHelpViewGroup.addView(mHelpPopup);
        mHelpViewGroup.addView(mHelpPopupPicker);
        mHelpViewGroup.addView(mHelpFocus);
        mHelpViewGroup.setVisibility(View.INVISIBLE);
        mHelpViewGroup.setBypassTouch(true);
        this.addView(mHelpViewGroup);

        mOrientation = TwGLContext.getLastOrientation();

        // Runs last because it positions the views created above and calls setHelpText, which
        // needs mHelpText, mHelpPopup and mHelpPopupPicker.
        setStepRecordingStart();
    }

    /**
     * Clears each child view and drops the reference to it; every field is null-checked, so a
     * second call does nothing. setHelpText and the setStep methods use these fields without
     * checks, so they must not run after this. setSizeForOrientation checks for null and only
     * skips its work.
     */
    public void hideHelpTutorial() {
        if (mHelpViewGroup != null) {
            mHelpViewGroup.clear();
            mHelpViewGroup = null;
        }

        if (mHelpPopup != null) {
            mHelpPopup.clear();
            mHelpPopup = null;
        }
        if (mHelpText != null) {
            mHelpText.clear();
            mHelpText = null;
        }
        if (mHelpPopupPicker != null) {
            mHelpPopupPicker.clear();
            mHelpPopupPicker = null;
        }
        if (mHelpFocus != null) {
            mHelpFocus.clear();
            mHelpFocus = null;
        }
    }

    /**
     * Only hides the group. Position, text and step stay as they were, so a later setStep call can
     * show the group again.
     */
    public void setStepHide() {
        mHelpViewGroup.setVisibility(View.INVISIBLE);
    }

    /**
     * Loads the string for the given step, sizes the text and popup for the current orientation,
     * and records a popup position for each of the four orientation indices so that a later
     * rotation can switch placement without recomputing. For the first three steps the positions
     * are offsets from the pointer's current translation, so the setStep methods must place
     * mHelpPopupPicker before calling this. Any other step value leaves helptext null, and that
     * null is passed to setText.
     */
    public void setHelpText(int step) {
        String helptext = null;
        int orientation;
        int rows = 0;
        // A new Paint at FONT_SIZE measures the string's single-line pixel width. That width
        // becomes the popup width when the string fits on one row.
        Paint paint = new Paint();
        float mTextSize = 0;

        paint.setTextSize(FONT_SIZE);
        mHelpText.setTextFont(Util.getRobotoLightFont());

        orientation = TwGLContext.getLastOrientation();

        switch (step) {
            // Sizing: if the string fits on one row at the wrap width for the current orientation,
            // the text and popup shrink to the measured width plus two margins. Otherwise they
            // take the full wrap width and grow by one text height for each extra row. Orientation
            // values outside 0 to 3 leave both sizes unchanged.
            case STEP_RECORDING_START:
                helptext = mActivityContext.getString(R.string.help_tutorial_recording_start);
                mTextSize = paint.measureText(helptext);
                switch (TwGLContext.getLastOrientation()) {
                    case 0:
                    case 2:
                        rows = TwGLText.measureRows(HELP_TEXT_WIDTH[0], helptext, FONT_SIZE, null);
                        if (rows == 1) {
                            mHelpText.setSize(HELP_TEXT_WIDTH_MARGIN * 2 + mTextSize, HELP_TEXT_HEIGHT * rows);
                            mHelpPopup.setSize(HELP_TEXT_WIDTH_MARGIN * 2 + mTextSize, HELP_POPUP_HEIGHT + HELP_TEXT_HEIGHT * (rows - 1));

                        } else {
                            mHelpText.setSize(HELP_TEXT_WIDTH[0], HELP_TEXT_HEIGHT * rows);
                            mHelpPopup.setSize(HELP_POPUP_WIDTH[0], HELP_POPUP_HEIGHT + HELP_TEXT_HEIGHT * (rows - 1));
                        }
                        break;
                    case 1:
                    case 3:
                        rows = TwGLText.measureRows(HELP_TEXT_WIDTH[1], helptext, FONT_SIZE, null);
                        if (rows == 1) {
                            mHelpText.setSize(HELP_TEXT_WIDTH_MARGIN * 2 + mTextSize, HELP_TEXT_HEIGHT * rows);
                            mHelpPopup.setSize(HELP_TEXT_WIDTH_MARGIN * 2 + mTextSize, HELP_POPUP_HEIGHT + HELP_TEXT_HEIGHT * (rows - 1));
                        } else {
                            mHelpText.setSize(HELP_TEXT_WIDTH[1], HELP_TEXT_HEIGHT * rows);
                            mHelpPopup.setSize(HELP_POPUP_WIDTH[1], HELP_POPUP_HEIGHT + HELP_TEXT_HEIGHT * (rows - 1));
                        }
                        break;
                    default:
                        break;

                }

                // Placement for orientation indices 0 and 2 uses the row count at the index-0 wrap
                // width, whatever the current orientation is. Index 0 puts the popup's right side
                // near the pointer's X plus padding and centers the popup vertically on the
                // pointer: top = pointerY - (popupHeight - pointerHeight) / 2. For example, a
                // popup 64 high beside a pointer 24 high at y 300 gets top 300 - 20 = 280.
                rows = TwGLText.measureRows(HELP_TEXT_WIDTH[0], helptext, FONT_SIZE, null);
                if (rows == 1) {
                    mHelpPopup.setLeftTop(
                            0,
                            mHelpPopupPicker.getTranslateX() + HELP_POPUP_PICKER_PADDING + HELP_POPUP_PADDING[0]
                                    - HELP_POPUP_PICKER_EXTRA_PADDING_2 - (HELP_TEXT_WIDTH_MARGIN * 2 + mTextSize) + HELP_TEXT_WIDTH_EXTRA_MARGIN,
                            mHelpPopupPicker.getTranslateY() - (HELP_POPUP_HEIGHT + HELP_TEXT_HEIGHT * (rows - 1) - mHelpPopupPicker.getHeight()) / 2);
                    // Index 2 starts the popup at the pointer's X plus padding, without
                    // subtracting the popup width. It places the popup below the pointer's Y by
                    // half of the popup and pointer heights combined.
                    mHelpPopup.setLeftTop(
                            2,
                            mHelpPopupPicker.getTranslateX() + (HELP_POPUP_PICKER_PADDING * 3 / 2) + HELP_POPUP_PADDING[0] - HELP_POPUP_PICKER_EXTRA_PADDING_2 * 2 / 3,
                            mHelpPopupPicker.getTranslateY()
                                    + (HELP_POPUP_HEIGHT + HELP_TEXT_HEIGHT * (rows - 1) + mHelpPopupPicker.getHeight()) / 2);
                } else {
                    mHelpPopup.setLeftTop(0, mHelpPopupPicker.getTranslateX() - HELP_POPUP_WIDTH[0] + HELP_POPUP_PICKER_PADDING
                            + HELP_POPUP_PADDING[0] - HELP_POPUP_PICKER_OFFSET,
                            mHelpPopupPicker.getTranslateY() - (HELP_POPUP_HEIGHT + HELP_TEXT_HEIGHT * (rows - 1) - mHelpPopupPicker.getHeight()) / 2);
                    mHelpPopup.setLeftTop(
                            2,
                            mHelpPopupPicker.getTranslateX() + (HELP_POPUP_PICKER_PADDING * 3 / 2) + HELP_POPUP_PADDING[2] - HELP_POPUP_PICKER_OFFSET,
                            mHelpPopupPicker.getTranslateY()
                                    + (HELP_POPUP_HEIGHT + HELP_TEXT_HEIGHT * (rows - 1) + mHelpPopupPicker.getHeight()) / 2);

                }

                // Orientation indices 1 and 3 use the row count at the index-1 wrap width. For one
                // row, the Y values come from the pointer's Y and fixed margins. For several rows,
                // the Y centers the full popup width within the screen height and adds half a
                // screen height.
                rows = TwGLText.measureRows(HELP_TEXT_WIDTH[1], helptext, FONT_SIZE, null);
                if (rows == 1) {
                    mHelpPopup.setLeftTop(1, mHelpPopupPicker.getTranslateX() + HELP_POPUP_PICKER_PADDING + HELP_POPUP_PADDING[1],
                            mHelpPopupPicker.getTranslateY() - HELP_TEXT_WIDTH_MARGIN * 3);
                    mHelpPopup.setLeftTop(
                            3,
                            mHelpPopupPicker.getTranslateX() - (HELP_POPUP_HEIGHT + HELP_TEXT_HEIGHT * (rows - 1)) + HELP_POPUP_PADDING[3]
                                    + HELP_POPUP_PICKER_PADDING, mHelpPopupPicker.getTranslateY() + mTextSize - HELP_TEXT_WIDTH_MARGIN);
                } else {
                    // For example, a screen height of 1080 and a popup width of 400 give index 1 a
                    // Y of (1080 - 400) / 2 + 540 = 880, and index 3 a Y of 1080 - 340 + 540 =
                    // 1280.
                    mHelpPopup.setLeftTop(1, mHelpPopupPicker.getTranslateX() + HELP_POPUP_PICKER_PADDING + HELP_POPUP_PADDING[1]
                            + HELP_POPUP_PICKER_OFFSET * 2, (SCREEN_HEIGHT - HELP_POPUP_WIDTH[1]) / 2 + (SCREEN_HEIGHT / 2.0f));
                    mHelpPopup.setLeftTop(3,
                            mHelpPopupPicker.getTranslateX() - (HELP_POPUP_HEIGHT + HELP_TEXT_HEIGHT * (rows - 1)) + HELP_POPUP_PADDING[3]
                                    + HELP_POPUP_PICKER_PADDING, SCREEN_HEIGHT - ((SCREEN_HEIGHT - HELP_POPUP_WIDTH[1]) / 2) + (SCREEN_HEIGHT / 2));
                }

                // The orientation is applied only after all four positions are recorded, and then
                // the layout is refreshed. The popup and pointer both get the shared show
                // animation, which the calling setStep method starts.
                mHelpPopup.setOrientation(TwGLContext.getLastOrientation());
                mHelpPopup.setAnimation(mShowAnimation);
                mHelpPopupPicker.setAnimation(mShowAnimation);
                mHelpPopup.updateLayout(true);
                break;
            // Sizing is the same as in the start step; only the constant offsets in the placements
            // differ, so the popup sits beside the snapshot button.
            case STEP_SNAP_SHOT:
                helptext = mActivityContext.getString(R.string.help_tutorial_recording_snapshot);
                mTextSize = paint.measureText(helptext);
                switch (orientation) {
                    case 0:
                    case 2:
                        rows = TwGLText.measureRows(HELP_TEXT_WIDTH[0], helptext, FONT_SIZE, null);
                        if (rows == 1) {
                            mHelpText.setSize(HELP_TEXT_WIDTH_MARGIN * 2 + mTextSize, HELP_TEXT_HEIGHT * rows);
                            mHelpPopup.setSize(HELP_TEXT_WIDTH_MARGIN * 2 + mTextSize, HELP_POPUP_HEIGHT + HELP_TEXT_HEIGHT * (rows - 1));
                        } else {
                            mHelpText.setSize(HELP_TEXT_WIDTH[0], HELP_TEXT_HEIGHT * rows);
                            mHelpPopup.setSize(HELP_POPUP_WIDTH[0], HELP_POPUP_HEIGHT + HELP_TEXT_HEIGHT * (rows - 1));
                        }
                        break;
                    case 1:
                    case 3:
                        rows = TwGLText.measureRows(HELP_TEXT_WIDTH[1], helptext, FONT_SIZE, null);
                        if (rows == 1) {
                            mHelpText.setSize(HELP_TEXT_WIDTH_MARGIN * 2 + mTextSize, HELP_TEXT_HEIGHT * rows);
                            mHelpPopup.setSize(HELP_TEXT_WIDTH_MARGIN * 2 + mTextSize, HELP_POPUP_HEIGHT + HELP_TEXT_HEIGHT * (rows - 1));
                        } else {
                            mHelpText.setSize(HELP_TEXT_WIDTH[1], HELP_TEXT_HEIGHT * rows);
                            mHelpPopup.setSize(HELP_POPUP_WIDTH[1], HELP_POPUP_HEIGHT + HELP_TEXT_HEIGHT * (rows - 1));
                        }
                        break;
                    default:
                        break;

                }

                // Unlike the start step, the single-row index-0 X has no extra-padding terms, so
                // the popup's right edge sits at the pointer's X plus the two paddings.
                rows = TwGLText.measureRows(HELP_TEXT_WIDTH[0], helptext, FONT_SIZE, null);
                if (rows == 1) {
                    mHelpPopup.setLeftTop(0,
                            mHelpPopupPicker.getTranslateX() + HELP_POPUP_PICKER_PADDING + HELP_POPUP_PADDING[0] - (HELP_TEXT_WIDTH_MARGIN * 2 + mTextSize),
                            mHelpPopupPicker.getTranslateY() - (HELP_POPUP_HEIGHT + HELP_TEXT_HEIGHT * (rows - 1) - mHelpPopupPicker.getHeight()) / 2);

                    mHelpPopup.setLeftTop(
                            2,
                            mHelpPopupPicker.getTranslateX() + (HELP_POPUP_PICKER_PADDING * 3 / 2) + HELP_POPUP_PADDING[0] - HELP_POPUP_PICKER_EXTRA_PADDING_2 * 2
                                    / 3,
                            mHelpPopupPicker.getTranslateY()
                                    + (HELP_POPUP_HEIGHT + HELP_TEXT_HEIGHT * (rows - 1) + mHelpPopupPicker.getHeight()) / 2);
                } else {
                    mHelpPopup.setLeftTop(0, mHelpPopupPicker.getTranslateX() - HELP_POPUP_WIDTH[0] + HELP_POPUP_PICKER_PADDING
                            + HELP_POPUP_PADDING[0] + (HELP_POPUP_PICKER_EXTRA_PADDING_2 / 2),
                            mHelpPopupPicker.getTranslateY() - (HELP_POPUP_HEIGHT + HELP_TEXT_HEIGHT * (rows - 1) - mHelpPopupPicker.getHeight()) / 2);

                    mHelpPopup.setLeftTop(2,
                            mHelpPopupPicker.getTranslateX() + HELP_POPUP_PICKER_PADDING + HELP_POPUP_PADDING[2] - HELP_POPUP_PICKER_EXTRA_PADDING_2,
                            mHelpPopupPicker.getTranslateY() + (HELP_POPUP_HEIGHT + HELP_TEXT_HEIGHT * (rows - 1) + mHelpPopupPicker.getHeight()) / 2);

                }

                rows = TwGLText.measureRows(HELP_TEXT_WIDTH[1], helptext, FONT_SIZE, null);
                if (rows == 1) {
                    // For one row, the index-1 Y subtracts the measured text width and the index-3
                    // Y adds four margins, where the start step uses fixed offsets instead.
                    mHelpPopup.setLeftTop(1,
                            mHelpPopupPicker.getTranslateX() + HELP_POPUP_PICKER_PADDING + HELP_POPUP_PADDING[1],
                            mHelpPopupPicker.getTranslateY() - mTextSize + (HELP_TEXT_WIDTH_MARGIN * 2));

                    mHelpPopup.setLeftTop(3,
                            mHelpPopupPicker.getTranslateX() - (HELP_POPUP_HEIGHT + HELP_TEXT_HEIGHT * (rows - 1)) + HELP_POPUP_PADDING[3]
                                    + HELP_POPUP_PICKER_PADDING, mHelpPopupPicker.getTranslateY() + (HELP_TEXT_WIDTH_MARGIN * 4));
                } else {
                    mHelpPopup.setLeftTop(1, mHelpPopupPicker.getTranslateX() + HELP_POPUP_PICKER_PADDING + HELP_POPUP_PADDING[1],
                            (SCREEN_HEIGHT - HELP_POPUP_WIDTH[1]) / 2 + (SCREEN_HEIGHT / 2));
                    mHelpPopup.setLeftTop(3,
                            mHelpPopupPicker.getTranslateX() - (HELP_POPUP_HEIGHT + HELP_TEXT_HEIGHT * (rows - 1)) + HELP_POPUP_PADDING[3]
                                    + HELP_POPUP_PICKER_PADDING, SCREEN_HEIGHT - ((SCREEN_HEIGHT - HELP_POPUP_WIDTH[1]) / 2) + (SCREEN_HEIGHT / 2));
                }

                mHelpPopup.setOrientation(orientation);
                mHelpPopup.setAnimation(mShowAnimation);
                mHelpPopupPicker.setAnimation(mShowAnimation);
                mHelpPopup.updateLayout(true);
                break;
            case STEP_RECORDING_STOP:
                helptext = mActivityContext.getString(R.string.help_tutorial_recording_stop);
                mTextSize = paint.measureText(helptext);

                switch (TwGLContext.getLastOrientation()) {
                    case 0:
                    case 2:
                        rows = TwGLText.measureRows(HELP_TEXT_WIDTH[0], helptext, FONT_SIZE, null);
                        if (rows == 1) {
                            mHelpText.setSize(HELP_TEXT_WIDTH_MARGIN * 2 + mTextSize, HELP_TEXT_HEIGHT * rows);
                            mHelpPopup.setSize(HELP_TEXT_WIDTH_MARGIN * 2 + mTextSize, HELP_POPUP_HEIGHT + HELP_TEXT_HEIGHT * (rows - 1));
                        } else {
                            mHelpText.setSize(HELP_TEXT_WIDTH[0], HELP_TEXT_HEIGHT * rows);
                            mHelpPopup.setSize(HELP_POPUP_WIDTH[0], HELP_POPUP_HEIGHT + HELP_TEXT_HEIGHT * (rows - 1));
                        }
                        break;
                    case 1:
                    case 3:
                        rows = TwGLText.measureRows(HELP_TEXT_WIDTH[1], helptext, FONT_SIZE, null);
                        if (rows == 1) {
                            mHelpText.setSize(HELP_TEXT_WIDTH_MARGIN * 2 + mTextSize, HELP_TEXT_HEIGHT * rows);
                            mHelpPopup.setSize(HELP_TEXT_WIDTH_MARGIN * 2 + mTextSize, HELP_POPUP_HEIGHT + HELP_TEXT_HEIGHT * (rows - 1));
                        } else {
                            mHelpText.setSize(HELP_TEXT_WIDTH[1], HELP_TEXT_HEIGHT * rows);
                            mHelpPopup.setSize(HELP_POPUP_WIDTH[1], HELP_POPUP_HEIGHT + HELP_TEXT_HEIGHT * (rows - 1));
                        }
                        break;
                    default:
                        break;

                }

                // The index-0 placements here also subtract HELP_POPUP_PICKER_OFFSET, which shifts
                // the popup further left than in the snapshot step.
                rows = TwGLText.measureRows(HELP_TEXT_WIDTH[0], helptext, FONT_SIZE, null);
                if (rows == 1) {
                    mHelpPopup.setLeftTop(0, mHelpPopupPicker.getTranslateX() + HELP_POPUP_PICKER_PADDING + HELP_POPUP_PADDING[0]
                            - (HELP_TEXT_WIDTH_MARGIN * 2 + mTextSize) - HELP_POPUP_PICKER_OFFSET,
                            mHelpPopupPicker.getTranslateY() - (HELP_POPUP_HEIGHT + HELP_TEXT_HEIGHT * (rows - 1) - mHelpPopupPicker.getHeight()) / 2);
                    mHelpPopup.setLeftTop(
                            2,
                            mHelpPopupPicker.getTranslateX() + (HELP_POPUP_PICKER_PADDING * 3 / 2) + HELP_POPUP_PADDING[0] - HELP_POPUP_PICKER_EXTRA_PADDING_2 * 2
                                    / 3,
                            mHelpPopupPicker.getTranslateY()
                                    + (HELP_POPUP_HEIGHT + HELP_TEXT_HEIGHT * (rows - 1) + mHelpPopupPicker.getHeight()) / 2);
                } else {
                    mHelpPopup.setLeftTop(0, mHelpPopupPicker.getTranslateX() - HELP_POPUP_WIDTH[0] + HELP_POPUP_PICKER_PADDING
                            + HELP_POPUP_PADDING[0] - HELP_POPUP_PICKER_OFFSET,
                            mHelpPopupPicker.getTranslateY() - (HELP_POPUP_HEIGHT + HELP_TEXT_HEIGHT * (rows - 1) - mHelpPopupPicker.getHeight()) / 2);
                    mHelpPopup.setLeftTop(2,
                            mHelpPopupPicker.getTranslateX() + HELP_POPUP_PICKER_PADDING + HELP_POPUP_PADDING[2] - HELP_POPUP_PICKER_OFFSET,
                            mHelpPopupPicker.getTranslateY() + (HELP_POPUP_HEIGHT + HELP_TEXT_HEIGHT * (rows - 1) + mHelpPopupPicker.getHeight()) / 2);

                }

                rows = TwGLText.measureRows(HELP_TEXT_WIDTH[1], helptext, FONT_SIZE, null);
                if (rows == 1) {
                    // In easy mode, the single-row popup for indices 1 and 3 is centered along the
                    // screen height using its measured width plus margins. The multi-row case uses
                    // the same formula with the full popup width.
                    if (!mActivityContext.getCameraSettings().isEasyMode()) {
                        mHelpPopup.setLeftTop(1, mHelpPopupPicker.getTranslateX() + HELP_POPUP_PICKER_PADDING + HELP_POPUP_PADDING[1],
                                mHelpPopupPicker.getTranslateY() - HELP_TEXT_WIDTH_MARGIN * 3);
                        mHelpPopup.setLeftTop(
                                3,
                                mHelpPopupPicker.getTranslateX() - (HELP_POPUP_HEIGHT + HELP_TEXT_HEIGHT * (rows - 1)) + HELP_POPUP_PADDING[3]
                                        + HELP_POPUP_PICKER_PADDING,
                                mHelpPopupPicker.getTranslateY() + mTextSize - HELP_TEXT_WIDTH_MARGIN);
                    } else {
                        mHelpPopup.setLeftTop(1, mHelpPopupPicker.getTranslateX() + HELP_POPUP_PICKER_PADDING + HELP_POPUP_PADDING[1],
                                (SCREEN_HEIGHT - (HELP_TEXT_WIDTH_MARGIN * 2 + mTextSize)) / 2 + (SCREEN_HEIGHT / 2));
                        mHelpPopup.setLeftTop(
                                3,
                                mHelpPopupPicker.getTranslateX() - (HELP_POPUP_HEIGHT + HELP_TEXT_HEIGHT * (rows - 1)) + HELP_POPUP_PADDING[3]
                                        + HELP_POPUP_PICKER_PADDING,
                                SCREEN_HEIGHT - ((SCREEN_HEIGHT - (HELP_TEXT_WIDTH_MARGIN * 2 + mTextSize)) / 2) + (SCREEN_HEIGHT / 2));
                    }
                } else {
                    mHelpPopup.setLeftTop(1, mHelpPopupPicker.getTranslateX() + HELP_POPUP_PICKER_PADDING + HELP_POPUP_PADDING[1],
                            (SCREEN_HEIGHT - HELP_POPUP_WIDTH[1]) / 2 + (SCREEN_HEIGHT / 2));
                    mHelpPopup.setLeftTop(3,
                            mHelpPopupPicker.getTranslateX() - (HELP_POPUP_HEIGHT + HELP_TEXT_HEIGHT * (rows - 1)) + HELP_POPUP_PADDING[3]
                                    + HELP_POPUP_PICKER_PADDING, SCREEN_HEIGHT - ((SCREEN_HEIGHT - HELP_POPUP_WIDTH[1]) / 2) + (SCREEN_HEIGHT / 2));
                }

                mHelpPopup.setOrientation(orientation);
                mHelpPopup.setAnimation(mShowAnimation);
                mHelpPopupPicker.setAnimation(mShowAnimation);
                mHelpPopup.updateLayout(true);
                break;
            // The completion message has no target button, so its placement ignores the pointer
            // and uses only the screen size and the popup's own size, read after the setSize calls
            // above. The pointer gets no show animation because setStepComplete hides it.
            case STEP_COMPLETE:
                helptext = mActivityContext.getString(R.string.help_tutorial_recording_complete);
                mTextSize = paint.measureText(helptext);
                switch (TwGLContext.getLastOrientation()) {
                    case 0:
                    case 2:
                        rows = TwGLText.measureRows(HELP_TEXT_WIDTH[0], helptext, FONT_SIZE, null);
                        if (rows == 1) {
                            // Single-row completion text uses exactly one text height. The other
                            // steps write HELP_TEXT_HEIGHT * rows, which gives the same value when
                            // rows is 1.
                            mHelpText.setSize(HELP_TEXT_WIDTH_MARGIN * 2 + mTextSize, HELP_TEXT_HEIGHT);
                            mHelpPopup.setSize(HELP_TEXT_WIDTH_MARGIN * 2 + mTextSize, HELP_POPUP_HEIGHT);
                        } else {
                            mHelpText.setSize(HELP_TEXT_WIDTH[0], HELP_TEXT_HEIGHT * rows);
                            mHelpPopup.setSize(HELP_POPUP_WIDTH[0], HELP_POPUP_HEIGHT + HELP_TEXT_HEIGHT * (rows - 1));
                        }
                        break;
                    case 1:
                    case 3:
                        rows = TwGLText.measureRows(HELP_TEXT_WIDTH[1], helptext, FONT_SIZE, null);
                        if (rows == 1) {
                            mHelpText.setSize(HELP_TEXT_WIDTH_MARGIN * 2 + mTextSize, HELP_TEXT_HEIGHT);
                            mHelpPopup.setSize(HELP_TEXT_WIDTH_MARGIN * 2 + mTextSize, HELP_POPUP_HEIGHT);
                        } else {
                            mHelpText.setSize(HELP_TEXT_WIDTH[1], HELP_TEXT_HEIGHT * rows);
                            mHelpPopup.setSize(HELP_POPUP_WIDTH[1], HELP_POPUP_HEIGHT + HELP_TEXT_HEIGHT * (rows - 1));
                        }
                        break;
                    default:
                        break;

                }

                // For example, a 1920 by 1080 screen and a popup 300 by 64 give index 0 a left of
                // 1920 - 150 = 1770 and a top of 1080 + 540 - 64 = 1556.
                mHelpPopup.setLeftTop(0, SCREEN_WIDTH - mHelpPopup.getWidth() / 2, SCREEN_HEIGHT + (SCREEN_HEIGHT / 2) - mHelpPopup.getHeight());
                mHelpPopup.setLeftTop(2, SCREEN_WIDTH + mHelpPopup.getWidth() / 2, SCREEN_HEIGHT - (SCREEN_HEIGHT / 2) + mHelpPopup.getHeight());
                mHelpPopup.setLeftTop(1, mHelpPopup.getHeight() + SCREEN_WIDTH / 2, (SCREEN_HEIGHT - mHelpPopup.getWidth()) / 2
                        + (SCREEN_HEIGHT / 2));
                // This X reduces to CAMCORDER_BUTTON_X + (RIGHT_SIDE_BUTTON_WIDTH - markerWidth) /
                // 2 - popupHeight + SCREEN_WIDTH / 2. That is the marker's X from the start step,
                // shifted left by the popup height and right by half a screen.
                mHelpPopup.setLeftTop(3, SCREEN_WIDTH - mHelpPopup.getHeight()
                        - (SCREEN_WIDTH - (CAMCORDER_BUTTON_X + (RIGHT_SIDE_BUTTON_WIDTH - mHelpFocus.getWidth()) / 2)) + SCREEN_WIDTH / 2, SCREEN_HEIGHT
                        - ((SCREEN_HEIGHT - mHelpPopup.getWidth()) / 2) + (SCREEN_HEIGHT / 2));

                mHelpPopup.setOrientation(TwGLContext.getLastOrientation());
                mHelpPopup.setAnimation(mShowAnimation);
                mHelpPopup.updateLayout(true);
                break;
        }

        // The text is set last. All the sizing above measures the local string, so it does not
        // depend on what the text view showed before.
        mHelpText.setText(helptext);

    }

    /**
     * Shows step 1. The tap marker is centered on the record button at x = CAMCORDER_BUTTON_X +
     * (RIGHT_SIDE_BUTTON_WIDTH - markerWidth) / 2, so a 100 px button and a 60 px marker give an
     * inset of 20. The pointer sits directly left of the marker, centered on it vertically. These
     * moves come before setHelpText because the popup positions are computed from the pointer.
     */
    public void setStepRecordingStart() {
        mTutorialStep = STEP_RECORDING_START;

        mHelpFocus.translateAbsolute(CAMCORDER_BUTTON_X + ((RIGHT_SIDE_BUTTON_WIDTH - mHelpFocus.getWidth()) / 2), CAMCORDER_BUTTON_Y
                + (RIGHT_SIDE_BUTTON_HEIGHT - mHelpFocus.getHeight()) / 2);

        mHelpPopupPicker.translateAbsolute(mHelpFocus.getTranslateX() - mHelpPopupPicker.getWidth(),
                mHelpFocus.getTranslateY() + (mHelpFocus.getHeight() - mHelpPopupPicker.getHeight()) / 2);

        mHelpPopup.translateAbsolute(-(float) (SCREEN_WIDTH) / 2, -(float) (SCREEN_HEIGHT) / 2);
        mHelpViewGroup.translate(SCREEN_WIDTH / 2, SCREEN_HEIGHT / 2);
        setHelpText(mTutorialStep);
        mHelpViewGroup.setVisibility(View.VISIBLE);
        mHelpPopup.startAnimation();
        mHelpPopupPicker.startAnimation();
        mHelpFocus.startAnimation();
        // Only the start and complete steps refresh the menu dimming with the current step.
        mActivityContext.getMenuDimController().refreshButtonDim(202, mTutorialStep);
    }

    /**
     * Shows step 2. Easy mode has no snapshot step: it goes straight to setStepRecordingStop,
     * which overwrites mTutorialStep with STEP_RECORDING_STOP. Otherwise the marker moves to the
     * snapshot button's Y, in the same column as the record button.
     */
    public void setStepSnapShot() {
        mTutorialStep = STEP_SNAP_SHOT;
        mHelpViewGroup.translateAbsolute(0, 0);
        if (mActivityContext.getCameraSettings().isEasyMode()) {
            setStepRecordingStop();
        } else {
            mHelpFocus.translateAbsolute(CAMCORDER_BUTTON_X + ((RIGHT_SIDE_BUTTON_WIDTH - mHelpFocus.getWidth()) / 2), RECORDING_SNAPSHOT_BUTTON_Y
                    + (RIGHT_SIDE_BUTTON_HEIGHT - mHelpFocus.getHeight()) / 2);

            mHelpPopupPicker.translateAbsolute(mHelpFocus.getTranslateX() - mHelpPopupPicker.getWidth(),
                    mHelpFocus.getTranslateY() + (mHelpFocus.getHeight() - mHelpPopupPicker.getHeight()) / 2);

            // The group is moved before setHelpText, which then reads the pointer's translation to
            // place the popup.
            mHelpViewGroup.translateAbsolute(SCREEN_WIDTH / 2.0f, SCREEN_HEIGHT / 2.0f);
            setHelpText(mTutorialStep);
            mHelpViewGroup.setVisibility(View.VISIBLE);
            mHelpPopup.startAnimation();
            mHelpPopupPicker.startAnimation();
            mHelpFocus.startAnimation();
        }
    }

    /**
     * Shows step 3. Easy mode targets the shutter-sized stop button using its own geometry;
     * otherwise the marker stays in the record button's column at RECORDING_STOP_BUTTON_Y. In both
     * cases the pointer is placed left of the marker before setHelpText computes the popup
     * positions from it.
     */
    public void setStepRecordingStop() {
        mTutorialStep = STEP_RECORDING_STOP;
        mHelpViewGroup.translateAbsolute(0, 0);
        if (mActivityContext.getCameraSettings().isEasyMode()) {
            mHelpFocus.translateAbsolute(EASY_RECORDING_STOP_BUTTON_X + ((EASY_RECORDING_STOP_BUTTON_WIDTH - mHelpFocus.getWidth()) / 2),
                    EASY_RECORDING_STOP_BUTTON_Y + (EASY_RECORDING_STOP_BUTTON_HEIGHT - mHelpFocus.getHeight()) / 2);

            mHelpPopupPicker.translateAbsolute(mHelpFocus.getTranslateX() - mHelpPopupPicker.getWidth(),
                    mHelpFocus.getTranslateY() + (mHelpFocus.getHeight() - mHelpPopupPicker.getHeight()) / 2);
        } else {
            mHelpFocus.translateAbsolute(CAMCORDER_BUTTON_X + ((RIGHT_SIDE_BUTTON_WIDTH - mHelpFocus.getWidth()) / 2), RECORDING_STOP_BUTTON_Y
                    + (RIGHT_SIDE_BUTTON_HEIGHT - mHelpFocus.getHeight()) / 2);

            mHelpPopupPicker.translateAbsolute(mHelpFocus.getTranslateX() - mHelpPopupPicker.getWidth(),
                    mHelpFocus.getTranslateY() + (mHelpFocus.getHeight() - mHelpPopupPicker.getHeight()) / 2);
        }
        mHelpViewGroup.translateAbsolute(SCREEN_WIDTH / 2.0f, SCREEN_HEIGHT / 2.0f);
        setHelpText(mTutorialStep);
        mHelpViewGroup.setVisibility(View.VISIBLE);
        mHelpPopup.startAnimation();
        mHelpPopupPicker.startAnimation();
        mHelpFocus.startAnimation();

    }

    /**
     * Shows step 4. The marker and pointer are hidden and only the popup animates in. Nothing in
     * this class makes them visible again afterwards.
     */
    public void setStepComplete() {
        mTutorialStep = STEP_COMPLETE;
        mHelpFocus.setVisibility(View.INVISIBLE);
        mHelpPopupPicker.setVisibility(View.INVISIBLE);
        setHelpText(mTutorialStep);
        mHelpViewGroup.setVisibility(View.VISIBLE);
        mHelpPopup.startAnimation();
        mActivityContext.getMenuDimController().refreshButtonDim(202, mTutorialStep);
    }

    @Override
    public synchronized boolean contains(float x, float y) {
        // Claims every touch point
        return true;
    }

    /**
     * Never resolves a coordinate to a child, so no view inside the overlay is returned as a
     * target, even though contains accepts every point.
     */
    @Override
    public synchronized TwGLView findViewByCoordinate(float x, float y) {
        return null;
    }

    /**
     * Resizes the text and popup for a new orientation from the text already shown, using the same
     * sizing as setHelpText. Positions are not recomputed, because setHelpText already stored one
     * for each orientation index. During STEP_COMPLETE the sizes are kept and only the popup
     * orientation changes. The null checks let this run after hideHelpTutorial.
     */
    public void setSizeForOrientation(int orientation) {
        int rows = 0;
        Paint paint = new Paint();
        float mTextSize = 0;
        paint.setTextSize(FONT_SIZE);

        if (mHelpText != null) {
            mTextSize = paint.measureText(mHelpText.getText());
        }
        switch (orientation) {
            case 0:
            case 2:
                if (mHelpText != null && mTutorialStep != STEP_COMPLETE) {
                    rows = TwGLText.measureRows(HELP_TEXT_WIDTH[0], mHelpText.getText(), FONT_SIZE, null);
                    if (rows == 1) {
                        mHelpText.setSize(HELP_TEXT_WIDTH_MARGIN * 2 + mTextSize, HELP_TEXT_HEIGHT * rows);
                    } else {
                        mHelpText.setSize(HELP_TEXT_WIDTH[0], HELP_TEXT_HEIGHT * rows);
                    }
                }
                if (mHelpPopup != null) {
                    if (mTutorialStep != STEP_COMPLETE) {
                        if (rows == 1) {
                            mHelpPopup.setSize(HELP_TEXT_WIDTH_MARGIN * 2 + mTextSize, HELP_POPUP_HEIGHT + HELP_TEXT_HEIGHT * (rows - 1));
                        } else {
                            mHelpPopup.setSize(HELP_POPUP_WIDTH[0], HELP_POPUP_HEIGHT + HELP_TEXT_HEIGHT * (rows - 1));
                        }
                    }
                    mHelpPopup.setOrientation(orientation);
                }
                break;
            case 1:
            case 3:
                if (mHelpText != null && mTutorialStep != STEP_COMPLETE) {
                    rows = TwGLText.measureRows(HELP_TEXT_WIDTH[1], mHelpText.getText(), FONT_SIZE, null);
                    if (rows == 1) {
                        mHelpText.setSize(HELP_TEXT_WIDTH_MARGIN * 2 + mTextSize, HELP_TEXT_HEIGHT * rows);
                    } else {
                        mHelpText.setSize(HELP_TEXT_WIDTH[1], HELP_TEXT_HEIGHT * rows);
                    }
                }
                if (mHelpPopup != null) {
                    if (mTutorialStep != STEP_COMPLETE) {
                        if (rows == 1) {
                            mHelpPopup.setSize(HELP_TEXT_WIDTH_MARGIN * 2 + mTextSize, HELP_POPUP_HEIGHT + HELP_TEXT_HEIGHT * (rows - 1));
                        } else {
                            mHelpPopup.setSize(HELP_POPUP_WIDTH[1], HELP_POPUP_HEIGHT + HELP_TEXT_HEIGHT * (rows - 1));
                        }
                    }
                    mHelpPopup.setOrientation(orientation);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Updates the static orientation, then refreshes the sizes before the superclass handles the
     * change.
     */
    @Override
    public void onOrientationChanged(int orientation) {
        if (mOrientation != orientation) {
            mOrientation = orientation;
        }
        setSizeForOrientation(orientation);
        super.onOrientationChanged(orientation);
    }

    public void onMoveHelpFocusPicker(int lastOrientation) {
    }

    public void onMoveHelpFocusPicker() {
    }

    /**
     * Reads the help text aloud when a screen reader is active and not paused. It first sleeps for
     * one second on the calling thread, which blocks that thread. It then re-checks the context
     * and text and queues the speech with QUEUE_ADD, which adds it after any utterance already
     * queued rather than interrupting it. An interrupt ends the wait early and is only logged, so
     * the speech still follows.
     */
    public void onHelpTts() {
        if (mHelpText.getText() != null && getContext() != null && getContext().isScreenReaderActive() && !getContext().isTalkbackPaused()) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (getContext() != null && mHelpText.getText() != null) {
                getContext().getTts().speak(mHelpText.getText(), TextToSpeech.QUEUE_ADD, null);
            }
        }
    }

    /**
     * Maps a rotation in degrees to a sub-view orientation index in reverse order: 0 gives 3, 90
     * gives 2, 180 gives 1 and 270 gives 0. Any other value returns -1.
     */
    public int convertOrientationForSubView(int lastOrientation) {
        int orientation = -1;
        switch (lastOrientation) {
            case 0:
                orientation = 3;
                break;
            case 90:
                orientation = 2;
                break;
            case 180:
                orientation = 1;
                break;
            case 270:
                orientation = 0;
                break;
        }

        return orientation;
    }

}
