/*
 * Draws a four-step on-screen tutorial that points at the shooting-mode button and then shows help
 * popups for swiping the mode list, changing mode and finishing. The constructor builds one
 * full-screen group holding a nine-patch text popup, a pointer image and a blinking tap marker,
 * then starts the first step at once. Each setStep method records mTutorialStep, changes which
 * images are visible and calls setHelpText. setHelpText picks the string, sizes the popup from its
 * row count and stores a left-top position for each of the four orientation indexes.
 * onOrientationChanged later resizes the same views through setSizeForOrientation, which reads
 * mTutorialStep, and hideHelpTutorial releases every view.
 */
package com.sec.android.app.camera.glwidget;

import android.graphics.Paint;
import android.view.OrientationEventListener;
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

public class TwGLTutorialSelectCameraMode extends TwGLViewGroup {

    protected static final String TAG = "TwGLTutorialSelectCameraMode";

    /**
     * Integer screen size, used as the full-screen group size and, halved, as the offset added to
     * every popup position.
     */
    private static final int SCREEN_WIDTH = (int) TwGLContext.getDimension(R.dimen.screen_width);
    private static final int SCREEN_HEIGHT = (int) TwGLContext.getDimension(R.dimen.screen_height);

    private static final float HELP_TEXT_WIDTH_MARGIN = TwGLContext.getDimension(R.dimen.help_tutorial_text_width_margin);
    private static final float HELP_TEXT_HEIGHT_MARGIN = TwGLContext.getDimension(R.dimen.help_tutorial_text_height_margin);
    /**
     * Index 0 is the text width used for orientations 0 and 2, and index 1 the width used for
     * orientations 1 and 3, everywhere in this class.
     */
    private static final float HELP_TEXT_WIDTH[] = new float[]{
            TwGLContext.getDimension(R.dimen.help_tutorial_text_width),
            TwGLContext.getDimension(R.dimen.help_tutorial_text_width_port) };
    private static final float HELP_TEXT_HEIGHT = TwGLContext.getDimension(R.dimen.help_tutorial_text_height);

    private static final float HELP_MODE_POPUP_LANDSCAPE_X = TwGLContext.getDimension(R.dimen.help_tutorial_mode_popup_landscape_x);
    private static final float HELP_MODE_POPUP_LANDSCAPE_Y = TwGLContext.getDimension(R.dimen.help_tutorial_mode_popup_landscape_y);

    private static final float HELP_MODE_POPUP_PORTRAIT_X = TwGLContext.getDimension(R.dimen.help_tutorial_mode_popup_portrait_x);

    /**
     * Text width plus one margin on each side. For example, a text width of 400 with a margin of
     * 20 gives a 440 popup width.
     */
    private static final float HELP_POPUP_WIDTH[] = new float[]{
            HELP_TEXT_WIDTH[0] + HELP_TEXT_WIDTH_MARGIN * 2f,
            HELP_TEXT_WIDTH[1] + HELP_TEXT_WIDTH_MARGIN * 2f };
    /**
     * Height of a one-row popup. Each extra row adds one HELP_TEXT_HEIGHT, so three rows of height
     * 30 with a margin of 10 give 50 + 2 * 30 = 110.
     */
    private static final float HELP_POPUP_HEIGHT = HELP_TEXT_HEIGHT + HELP_TEXT_HEIGHT_MARGIN * 2f;
    private static final float HELP_POPUP_PICKER_EXTRA_PADDING_2 = TwGLContext.getDimension(R.dimen.help_tutorial_popup_picker_extra_padding_2);
    private static final float HELP_POPUP_PICKER_PADDING = TwGLContext.getDimension(R.dimen.help_tutorial_popup_picker_padding);
    /**
     * Five padding dimensions, in resource order right, up, left, down and extra, read by index in
     * the select-mode placement formulas.
     */
    private static final float HELP_POPUP_PADDING[] = new float[]{
            TwGLContext.getDimension(R.dimen.help_tutorial_popup_right_padding),
            TwGLContext.getDimension(R.dimen.help_tutorial_popup_up_padding),
            TwGLContext.getDimension(R.dimen.help_tutorial_popup_left_padding),
            TwGLContext.getDimension(R.dimen.help_tutorial_popup_down_padding),
            TwGLContext.getDimension(R.dimen.help_tutorial_popup_extra_padding) };

    private static final float RIGHT_SIDE_BUTTON_WIDTH = TwGLContext.getDimension(R.dimen.sidemenu_right_buttons_width);
    private static final float RIGHT_SIDE_BUTTON_HEIGHT = TwGLContext.getDimension(R.dimen.sidemenu_right_buttons_height);

    private static final float MODE_BUTTON_X = TwGLContext.getDimension(R.dimen.sidemenu_shootingmode_button_pos_x);
    private static final float MODE_BUTTON_Y = TwGLContext.getDimension(R.dimen.sidemenu_shootingmode_button_pos_y);
    private static final float SHUTTER_BUTTON_WIDTH = TwGLContext.getDimension(R.dimen.sidemenu_shutter_button_width);
    private static final float SHUTTER_BUTTON_X = TwGLContext.getDimension(R.dimen.sidemenu_shutter_button_pos_x);

    private static final int SUBVIEW_HELP_FOCUS_WIDTH = 160;
    private static final int SUBVIEW_HELP_FOCUS_HEIGHT = 160;

    /**
     * This one size is used for both the Paint width measurements and the TwGLText rows, so the
     * measured widths match the drawn text size.
     */
    private static final int FONT_SIZE = TwGLContext.getInteger(R.integer.dialogpopup_message_font_size);
    private static final int FONT_COLOR = TwGLContext.getColor(R.color.default_black_color);

    /**
     * Step values stored in mTutorialStep, passed to setHelpText to choose text and layout, and
     * sent to the menu dim controller.
     */
    public static final int STEP_SELECT_MODE = 1;
    public static final int STEP_SWIPE_LIST = 2;
    public static final int STEP_CHANGE_MODE = 3;
    public static final int STEP_COMPLETE = 4;

    /**
     * Current step; setSizeForOrientation reads it to decide whether to swap the swipe text and
     * whether to reposition the popup.
     */
    public int mTutorialStep;

    /**
     * The fade and scale below form the entrance effect: the popup grows from 60% to full size
     * about its centre while fading in.
     */
    private final AlphaAnimation mShowAlphaViewAnimation = new AlphaAnimation(0, 1);
    private final ScaleAnimation mShowScaleAnimation = new ScaleAnimation(0.6f, 1f, 0.6f, 1f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
    /**
     * With false, the set does not share one interpolator, so the scale keeps its own overshoot
     * interpolator while the fade keeps the default.
     */
    private final AnimationSet mShowAnimationSet = new AnimationSet(false);

    /**
     * One animation object, set on both the popup and the picker during the select-mode step.
     */
    private Animation mShowAnimation;

    private TwGLViewGroup mHelpViewGroup;
    private TwGLViewGroup mHelpPopup;
    private TwGLText mHelpText;
    private TwGLImage mHelpPopupPicker;
    private TwGLImage mHelpFocus;
    public Animation blinkAnimation;
    /**
     * Static, so the last orientation seen is shared by every instance of this overlay.
     */
    private static int mOrientation = OrientationEventListener.ORIENTATION_UNKNOWN;

    private Camera mActivityContext;

    /**
     * Builds the overlay views, wires the show and blink animations, and starts the select-mode
     * step before returning.
     */
    public TwGLTutorialSelectCameraMode(Camera context, float l, float t, float w, float h) {
        super(context.getGLContext(), l, t, w, h);

        mActivityContext = context;

        // The group starts at minus half the screen; setStepSelectMode later translates it by plus
        // half the screen.
        mHelpViewGroup = new TwGLViewGroup(mActivityContext.getGLContext(), -((float) SCREEN_WIDTH / 2),
                -((float) SCREEN_HEIGHT / 2), SCREEN_WIDTH, SCREEN_HEIGHT);

        // The text sits one margin inside the popup. It uses the orientation-0 width and an empty
        // string until setHelpText sizes and fills it.
        mHelpText = new TwGLText(mActivityContext.getGLContext(), HELP_TEXT_WIDTH_MARGIN, HELP_TEXT_HEIGHT_MARGIN,
                HELP_TEXT_WIDTH[0], HELP_TEXT_HEIGHT, "", FONT_SIZE, FONT_COLOR, false);

        mHelpPopup = new TwGLViewGroup(mActivityContext.getGLContext(), 0, 0, HELP_POPUP_WIDTH[0], HELP_POPUP_HEIGHT);
        mHelpPopup.setNinePatchBackground(R.drawable.help_popup_picker_bg_w_01);
        mHelpPopupPicker = new TwGLImage(mActivityContext.getGLContext(), 0, 0, R.drawable.help_popup_picker_l_c);
        blinkAnimation = AnimationUtils.loadAnimation(context, R.anim.blinkanimation);
        mHelpFocus = new TwGLImage(mActivityContext.getGLContext(), 0, 0, R.drawable.help_tap);
        mHelpFocus.setAnimation(blinkAnimation);

        // The overshoot makes the scale pass full size briefly before it settles.
        mShowScaleAnimation.setInterpolator(new OvershootInterpolator());
        mShowAnimationSet.addAnimation(mShowAlphaViewAnimation);
        mShowAnimationSet.addAnimation(mShowScaleAnimation);
        mShowAlphaViewAnimation.setDuration(500);
        mShowScaleAnimation.setDuration(500);
        mShowAnimation = mShowAnimationSet;

        mHelpPopup.addView(mHelpText);
        mHelpPopup.setRotatable(true);
        mHelpViewGroup.addView(mHelpPopup);
        mHelpViewGroup.addView(mHelpPopupPicker);
        mHelpViewGroup.addView(mHelpFocus);

        // 4 is Android's View.INVISIBLE value, so the group stays hidden until a step sets it to
        // 0, which is VISIBLE.
        mHelpViewGroup.setVisibility(4);
        mHelpViewGroup.setBypassTouch(true);

        this.addView(mHelpViewGroup);

        // The first step runs here, so the pointer, focus marker and popup are placed, shown and
        // animated as soon as the object is built.
        setStepSelectMode();
    }

    /**
     * Clears each view and drops its reference. The null checks make a repeated call do nothing;
     * setSizeForOrientation also checks the text and popup for null.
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
     * Hides the whole group, including the popup, picker and focus marker.
     */
    public void setStepHide() {
        mHelpViewGroup.setVisibility(4);
    }

    /**
     * Chooses the help string for the step, then sizes the text and popup for the current
     * orientation. It then stores positions for all four orientation indexes and finally sets the
     * text. Sizes come first because some positions read the popup's new width and height.
     */
    public void setHelpText(int step) {

        String helptext = null;
        // This Paint only measures the unwrapped pixel width of the string at FONT_SIZE; that
        // width becomes the popup width when the text fits on one row.
        Paint paint = new Paint();
        paint.setTextSize(FONT_SIZE);
        float mTextSize;
        int rows;

        mHelpText.setTextFont(Util.getRobotoLightFont());

        switch (step) {
            case STEP_SELECT_MODE:
                helptext = mActivityContext.getString(R.string.help_tutorial_camera_mode_start);
                mTextSize = paint.measureText(helptext);

                // The current orientation selects which width index wraps the text and sizes both
                // views.
                switch (TwGLContext.getLastOrientation()) {
                    case 0:
                    case 2:
                        rows = TwGLText.measureRows(HELP_TEXT_WIDTH[0], helptext, FONT_SIZE, null);

                        // For a single row the popup shrinks to the text: a string 300 wide with a
                        // margin of 20 gives a width of 340 instead of the fixed HELP_POPUP_WIDTH.
                        if (rows == 1) {
                            mHelpText.setSize(mTextSize + HELP_TEXT_WIDTH_MARGIN * 2f, HELP_TEXT_HEIGHT * rows);
                            // With rows equal to 1 the extra-row term is zero, so the height is
                            // just HELP_POPUP_HEIGHT.
                            mHelpPopup.setSize(mTextSize + HELP_TEXT_WIDTH_MARGIN * 2f, HELP_POPUP_HEIGHT + HELP_TEXT_HEIGHT * (rows - 1));
                        } else {
                            // For several rows the fixed width is used, and the height grows by
                            // one text height for each row beyond the first.
                            mHelpText.setSize(HELP_TEXT_WIDTH[0], HELP_TEXT_HEIGHT * rows);
                            mHelpPopup.setSize(HELP_POPUP_WIDTH[0], HELP_POPUP_HEIGHT + HELP_TEXT_HEIGHT * (rows - 1));
                        }
                        break;
                    case 1:
                    case 3:
                        rows = TwGLText.measureRows(HELP_TEXT_WIDTH[1], helptext, FONT_SIZE, null);
                        if (rows == 1) {
                            mHelpText.setSize(mTextSize + HELP_TEXT_WIDTH_MARGIN * 2f, HELP_TEXT_HEIGHT * rows);
                            mHelpPopup.setSize(mTextSize + HELP_TEXT_WIDTH_MARGIN * 2f, HELP_POPUP_HEIGHT + HELP_TEXT_HEIGHT * (rows - 1));
                        } else {
                            mHelpText.setSize(HELP_TEXT_WIDTH[1], HELP_TEXT_HEIGHT * rows);
                            mHelpPopup.setSize(HELP_POPUP_WIDTH[1], HELP_POPUP_HEIGHT + HELP_TEXT_HEIGHT * (rows - 1));
                        }
                        break;
                }

                // Positions for orientations 0 and 2 are measured at width index 0, whatever the
                // current orientation, so both landscape positions exist before any rotation.
                rows = TwGLText.measureRows(HELP_TEXT_WIDTH[0], helptext, FONT_SIZE, null);
                if (rows == 1) {
                    // The x subtracts the one-row popup width from the picker's x, so the popup
                    // ends beside the picker. The y centres the popup on the picker: a popup 50
                    // high beside a picker 30 high starts 10 above the picker's top.
                    mHelpPopup.setLeftTop(0, mHelpPopupPicker.getTranslateX() + HELP_POPUP_PICKER_PADDING + HELP_POPUP_PADDING[0] - HELP_POPUP_PICKER_EXTRA_PADDING_2 - (mTextSize + 2f * HELP_TEXT_WIDTH_MARGIN),
                            mHelpPopupPicker.getTranslateY() - (HELP_POPUP_HEIGHT + HELP_TEXT_HEIGHT * (rows - 1) - mHelpPopupPicker.getHeight()) / 2f);
                    // Orientation 2 starts to the right of the picker's x, and its y adds half the
                    // popup and picker heights to the picker's y.
                    mHelpPopup.setLeftTop(2, mHelpPopupPicker.getTranslateX() + (3f * HELP_POPUP_PICKER_PADDING) / 2f + HELP_POPUP_PADDING[0] - HELP_POPUP_PICKER_EXTRA_PADDING_2,
                            mHelpPopupPicker.getTranslateY() + (HELP_POPUP_HEIGHT + HELP_TEXT_HEIGHT * (rows - 1) + mHelpPopupPicker.getHeight()) / 2f);
                } else {
                    mHelpPopup.setLeftTop(0, mHelpPopupPicker.getTranslateX() - HELP_POPUP_WIDTH[0] + HELP_POPUP_PICKER_PADDING + HELP_POPUP_PADDING[0] + HELP_POPUP_PICKER_EXTRA_PADDING_2 / 2f,
                            mHelpPopupPicker.getTranslateY() - (HELP_POPUP_HEIGHT + HELP_TEXT_HEIGHT * (rows - 1) - mHelpPopupPicker.getHeight()) / 2f);
                    mHelpPopup.setLeftTop(2, mHelpPopupPicker.getTranslateX() + HELP_POPUP_PICKER_PADDING + HELP_POPUP_PADDING[2] - HELP_POPUP_PICKER_EXTRA_PADDING_2,
                            mHelpPopupPicker.getTranslateY() + (HELP_POPUP_HEIGHT + HELP_TEXT_HEIGHT * (rows - 1) + mHelpPopupPicker.getHeight()) / 2f);
                }

                // Orientations 1 and 3 are measured at width index 1, independent of the landscape
                // row count above.
                rows = TwGLText.measureRows(HELP_TEXT_WIDTH[1], helptext, FONT_SIZE, null);
                if (rows == 1) {
                    mHelpPopup.setLeftTop(1, mHelpPopupPicker.getTranslateX() - HELP_POPUP_PICKER_PADDING / 2f + HELP_POPUP_PADDING[2] + HELP_POPUP_PICKER_EXTRA_PADDING_2,
                            mHelpPopupPicker.getTranslateY() - mTextSize + 2f * HELP_TEXT_WIDTH_MARGIN);
                    mHelpPopup.setLeftTop(3, mHelpPopupPicker.getTranslateX() - (HELP_POPUP_HEIGHT + HELP_TEXT_HEIGHT * (rows - 1)) + HELP_POPUP_PADDING[3] + HELP_POPUP_PICKER_PADDING, mHelpPopupPicker.getTranslateY() + 4f * HELP_TEXT_WIDTH_MARGIN);
                } else {
                    // For several rows the y centres the popup's fixed portrait width along the
                    // screen height, plus the half-screen offset.
                    mHelpPopup.setLeftTop(1, mHelpPopupPicker.getTranslateX() + HELP_POPUP_PICKER_PADDING + HELP_POPUP_PADDING[1],
                            (SCREEN_HEIGHT - HELP_POPUP_WIDTH[1]) / 2f + SCREEN_HEIGHT / 2);
                    mHelpPopup.setLeftTop(3, mHelpPopupPicker.getTranslateX() - (HELP_POPUP_HEIGHT + HELP_TEXT_HEIGHT * (rows - 1)) + HELP_POPUP_PADDING[3] + HELP_POPUP_PICKER_PADDING,
                            SCREEN_HEIGHT - (SCREEN_HEIGHT - HELP_POPUP_WIDTH[1]) / 2f + SCREEN_HEIGHT / 2);
                }

                // Called only after all four positions are stored, with the orientation currently
                // reported by the GL context.
                mHelpPopup.setOrientation(TwGLContext.getLastOrientation());
                // The popup and picker share the show animation; setStepSelectMode starts it on
                // both.
                mHelpPopup.setAnimation(mShowAnimation);
                mHelpPopupPicker.setAnimation(mShowAnimation);
                mHelpPopup.updateLayout(true);

                break;

            // The swipe string itself differs by orientation, so the text is chosen inside the
            // orientation switch rather than before it.
            case STEP_SWIPE_LIST:
                switch (TwGLContext.getLastOrientation()) {
                    case 0:
                    case 2:
                        helptext = mActivityContext.getString(R.string.help_tutorial_camera_mode_swipe);
                        mTextSize = paint.measureText(helptext);
                        rows = TwGLText.measureRows(HELP_TEXT_WIDTH[0], helptext, FONT_SIZE, null);
                        if (rows == 1) {
                            mHelpText.setSize(mTextSize + HELP_TEXT_WIDTH_MARGIN * 2f, HELP_TEXT_HEIGHT * rows);
                            mHelpPopup.setSize(mTextSize + HELP_TEXT_WIDTH_MARGIN * 2f, HELP_POPUP_HEIGHT + HELP_TEXT_HEIGHT * (rows - 1));
                        } else {
                            mHelpText.setSize(HELP_TEXT_WIDTH[0], HELP_TEXT_HEIGHT * rows);
                            mHelpPopup.setSize(HELP_POPUP_WIDTH[0], HELP_POPUP_HEIGHT + HELP_TEXT_HEIGHT * (rows - 1));
                        }
                        break;
                    case 1:
                    case 3:
                        helptext = mActivityContext.getString(R.string.help_tutorial_camera_mode_swipe_portrait);
                        mTextSize = paint.measureText(helptext);
                        rows = TwGLText.measureRows(HELP_TEXT_WIDTH[1], helptext, FONT_SIZE, null);
                        if (rows == 1) {
                            mHelpText.setSize(mTextSize + HELP_TEXT_WIDTH_MARGIN * 2f, HELP_TEXT_HEIGHT * rows);
                            mHelpPopup.setSize(mTextSize + HELP_TEXT_WIDTH_MARGIN * 2f, HELP_POPUP_HEIGHT + HELP_TEXT_HEIGHT * (rows - 1));
                        } else {
                            mHelpText.setSize(HELP_TEXT_WIDTH[1], HELP_TEXT_HEIGHT * rows);
                            mHelpPopup.setSize(HELP_POPUP_WIDTH[1], HELP_POPUP_HEIGHT + HELP_TEXT_HEIGHT * (rows - 1));
                        }
                        break;
                }

                // Landscape positions come straight from dimension resources. Half the screen is
                // added to each coordinate, matching the offsets used in every other step.
                mHelpPopup.setLeftTop(0, HELP_MODE_POPUP_LANDSCAPE_X + SCREEN_WIDTH / 2,
                        HELP_MODE_POPUP_LANDSCAPE_Y + SCREEN_HEIGHT / 2);
                // Orientation 2 shifts x by the popup width and measures y from the bottom of the
                // screen.
                mHelpPopup.setLeftTop(2, HELP_MODE_POPUP_LANDSCAPE_X + HELP_POPUP_WIDTH[0] + SCREEN_WIDTH / 2,
                        SCREEN_HEIGHT - HELP_MODE_POPUP_LANDSCAPE_Y + SCREEN_HEIGHT / 2);
                // Portrait placement uses the row count at width index 1. A taller popup moves the
                // orientation-1 x further by its extra rows.
                rows = TwGLText.measureRows(HELP_TEXT_WIDTH[1], helptext, FONT_SIZE, null);
                mHelpPopup.setLeftTop(1, SCREEN_WIDTH - HELP_MODE_POPUP_PORTRAIT_X + (HELP_POPUP_HEIGHT + HELP_TEXT_HEIGHT * (rows - 1))
                        + SCREEN_WIDTH / 2, (SCREEN_HEIGHT - HELP_POPUP_WIDTH[1]) / 2f + SCREEN_HEIGHT / 2);
                mHelpPopup.setLeftTop(3, HELP_MODE_POPUP_PORTRAIT_X
                        + SCREEN_WIDTH / 2, SCREEN_HEIGHT - (SCREEN_HEIGHT - HELP_POPUP_WIDTH[1]) / 2f + SCREEN_HEIGHT / 2);

                mHelpPopup.setOrientation(TwGLContext.getLastOrientation());
                mHelpPopup.setAnimation(mShowAnimation);
                mHelpPopup.updateLayout(true);

                break;
            // One string for every orientation, so it is measured once before the sizing switch.
            case STEP_CHANGE_MODE:
                helptext = mActivityContext.getString(R.string.help_tutorial_camera_mode_change_2);
                mTextSize = paint.measureText(helptext);
                switch (TwGLContext.getLastOrientation()) {
                    case 0:
                    case 2:
                        rows = TwGLText.measureRows(HELP_TEXT_WIDTH[0], helptext, FONT_SIZE, null);
                        if (rows == 1) {
                            mHelpText.setSize(mTextSize + HELP_TEXT_WIDTH_MARGIN * 2f, HELP_TEXT_HEIGHT * rows);
                            mHelpPopup.setSize(mTextSize + HELP_TEXT_WIDTH_MARGIN * 2f, HELP_POPUP_HEIGHT + HELP_TEXT_HEIGHT * (rows - 1));
                        } else {
                            mHelpText.setSize(HELP_TEXT_WIDTH[0], HELP_TEXT_HEIGHT * rows);
                            mHelpPopup.setSize(HELP_POPUP_WIDTH[0], HELP_POPUP_HEIGHT + HELP_TEXT_HEIGHT * (rows - 1));
                        }
                        break;
                    case 1:
                    case 3:
                        rows = TwGLText.measureRows(HELP_TEXT_WIDTH[1], helptext, FONT_SIZE, null);
                        if (rows == 1) {
                            mHelpText.setSize(mTextSize + HELP_TEXT_WIDTH_MARGIN * 2f, HELP_TEXT_HEIGHT * rows);
                            mHelpPopup.setSize(mTextSize + HELP_TEXT_WIDTH_MARGIN * 2f, HELP_POPUP_HEIGHT + HELP_TEXT_HEIGHT * (rows - 1));
                        } else {
                            mHelpText.setSize(HELP_TEXT_WIDTH[1], HELP_TEXT_HEIGHT * rows);
                            mHelpPopup.setSize(HELP_POPUP_WIDTH[1], HELP_POPUP_HEIGHT + HELP_TEXT_HEIGHT * (rows - 1));
                        }
                        break;
                }

                // When the text fits on one landscape row, the popup is centred on SCREEN_WIDTH
                // using the width just set above. Otherwise it uses the fixed landscape dimension
                // positions.
                if (TwGLText.measureRows(HELP_TEXT_WIDTH[0], helptext, FONT_SIZE, null) == 1) {
                    // landscape list
                    mHelpPopup.setLeftTop(0, SCREEN_WIDTH - mHelpPopup.getWidth() / 2f, HELP_MODE_POPUP_LANDSCAPE_Y + SCREEN_HEIGHT / 2);
                    mHelpPopup.setLeftTop(2, SCREEN_WIDTH + mHelpPopup.getWidth() / 2f, SCREEN_HEIGHT - HELP_MODE_POPUP_LANDSCAPE_Y + SCREEN_HEIGHT / 2);
                } else {
                    mHelpPopup.setLeftTop(0, HELP_MODE_POPUP_LANDSCAPE_X + SCREEN_WIDTH / 2, HELP_MODE_POPUP_LANDSCAPE_Y + SCREEN_HEIGHT / 2);
                    mHelpPopup.setLeftTop(2, HELP_MODE_POPUP_LANDSCAPE_X + HELP_POPUP_WIDTH[0] + SCREEN_WIDTH / 2, SCREEN_HEIGHT - HELP_MODE_POPUP_LANDSCAPE_Y + SCREEN_HEIGHT / 2);
                }

                // The single-row portrait case centres on the popup's actual width; the multi-row
                // case centres on the fixed portrait popup width.
                rows = TwGLText.measureRows(HELP_TEXT_WIDTH[1], helptext, FONT_SIZE, null);
                if (rows == 1) {
                    mHelpPopup.setLeftTop(1, SCREEN_WIDTH - HELP_MODE_POPUP_PORTRAIT_X + (HELP_POPUP_HEIGHT + HELP_TEXT_HEIGHT * (rows - 1))
                            + SCREEN_WIDTH / 2, (SCREEN_HEIGHT - mHelpPopup.getWidth()) / 2f + SCREEN_HEIGHT / 2);

                    mHelpPopup.setLeftTop(3, HELP_MODE_POPUP_PORTRAIT_X
                            + SCREEN_WIDTH / 2, SCREEN_HEIGHT - (SCREEN_HEIGHT - mHelpPopup.getWidth()) / 2f + SCREEN_HEIGHT / 2);
                } else {
                    mHelpPopup.setLeftTop(1, SCREEN_WIDTH - HELP_MODE_POPUP_PORTRAIT_X + (HELP_POPUP_HEIGHT + HELP_TEXT_HEIGHT * (rows - 1))
                            + SCREEN_WIDTH / 2, (SCREEN_HEIGHT - HELP_POPUP_WIDTH[1]) / 2f + SCREEN_HEIGHT / 2);

                    mHelpPopup.setLeftTop(3, HELP_MODE_POPUP_PORTRAIT_X
                            + SCREEN_WIDTH / 2, SCREEN_HEIGHT - (SCREEN_HEIGHT - HELP_POPUP_WIDTH[1]) / 2f + SCREEN_HEIGHT / 2);
                }
                mHelpPopup.setOrientation(TwGLContext.getLastOrientation());
                mHelpPopup.setAnimation(mShowAnimation);
                mHelpPopup.updateLayout(true);
                break;
            // The final step shows only the popup.
            case STEP_COMPLETE:
                helptext = mActivityContext.getString(R.string.help_tutorial_mode_complete);
                mTextSize = paint.measureText(helptext);
                switch (TwGLContext.getLastOrientation()) {
                    case 0:
                    case 2:
                        rows = TwGLText.measureRows(HELP_TEXT_WIDTH[0], helptext, FONT_SIZE, null);
                        if (rows == 1) {
                            // Here the one-row height is written as plain HELP_TEXT_HEIGHT and
                            // HELP_POPUP_HEIGHT, the same values the other steps reach through
                            // their rows - 1 term.
                            mHelpText.setSize(mTextSize + HELP_TEXT_WIDTH_MARGIN * 2f, HELP_TEXT_HEIGHT);
                            mHelpPopup.setSize(mTextSize + HELP_TEXT_WIDTH_MARGIN * 2f, HELP_POPUP_HEIGHT);
                        } else {
                            mHelpText.setSize(HELP_TEXT_WIDTH[0], HELP_TEXT_HEIGHT * rows);
                            mHelpPopup.setSize(HELP_POPUP_WIDTH[0], HELP_POPUP_HEIGHT + HELP_TEXT_HEIGHT * (rows - 1));
                        }
                        break;

                    case 1:
                    case 3:
                        rows = TwGLText.measureRows(HELP_TEXT_WIDTH[1], helptext, FONT_SIZE, null);
                        if (rows == 1) {
                            mHelpText.setSize(mTextSize + HELP_TEXT_WIDTH_MARGIN * 2f, HELP_TEXT_HEIGHT);
                            mHelpPopup.setSize(mTextSize + HELP_TEXT_WIDTH_MARGIN * 2f, HELP_POPUP_HEIGHT);
                        } else {
                            mHelpText.setSize(HELP_TEXT_WIDTH[1], HELP_TEXT_HEIGHT * rows);
                            mHelpPopup.setSize(HELP_POPUP_WIDTH[1], HELP_POPUP_HEIGHT + HELP_TEXT_HEIGHT * (rows - 1));
                        }
                        break;
                }

                // Every completion position reads the popup's width and height, so these lines
                // must follow the setSize calls above. Orientation 0 centres the popup on
                // SCREEN_WIDTH and lifts it by its height.
                mHelpPopup.setLeftTop(0, SCREEN_WIDTH - mHelpPopup.getWidth() / 2f, SCREEN_HEIGHT + SCREEN_HEIGHT / 2 - mHelpPopup.getHeight());

                mHelpPopup.setLeftTop(2, SCREEN_WIDTH + mHelpPopup.getWidth() / 2f, SCREEN_HEIGHT - SCREEN_HEIGHT / 2 + mHelpPopup.getHeight());

                mHelpPopup.setLeftTop(1, mHelpPopup.getHeight() + SCREEN_WIDTH / 2, (SCREEN_HEIGHT - mHelpPopup.getWidth()) / 2f + SCREEN_HEIGHT / 2);

                // Orientation 3's x is built from the shutter button's x and width and the focus
                // marker's width, offset by the popup height and the half-screen term.
                mHelpPopup.setLeftTop(3, SCREEN_WIDTH - mHelpPopup.getHeight() - (SCREEN_WIDTH - (SHUTTER_BUTTON_X + (SHUTTER_BUTTON_WIDTH - mHelpFocus.getWidth()) / 2f)) +
                        SCREEN_WIDTH / 2, (SCREEN_HEIGHT - (SCREEN_HEIGHT - mHelpPopup.getWidth()) / 2f) + SCREEN_HEIGHT / 2);

                mHelpPopup.setOrientation(TwGLContext.getLastOrientation());
                mHelpPopup.setAnimation(mShowAnimation);
                mHelpPopup.updateLayout(true);

                break;
        }
        // The text is set last; only the four step values assign helptext.
        mHelpText.setText(helptext);
    }

    ////////////////////////////////////////////////////////////////////////

    public void setStepSelectMode() {
        // Places the focus marker on the mode button and the picker beside it, shifts the views
        // into place, lays out the popup, shows everything and starts the entrance and blink
        // animations.
        mTutorialStep = STEP_SELECT_MODE;

        // Centres the marker on the mode button. For example, a button 100 wide with a marker 60
        // wide puts the marker 20 in from the button's x.
        mHelpFocus.translateAbsolute(MODE_BUTTON_X + (RIGHT_SIDE_BUTTON_WIDTH - mHelpFocus.getWidth()) / 2f,
                MODE_BUTTON_Y + (RIGHT_SIDE_BUTTON_HEIGHT - mHelpFocus.getHeight()) / 2f);

        // Puts the picker directly left of the marker, by its own width, and centred on the marker
        // vertically.
        mHelpPopupPicker.translateAbsolute(mHelpFocus.getTranslateX() - mHelpPopupPicker.getWidth(), mHelpFocus.getTranslateY() + (mHelpFocus.getHeight() - mHelpPopupPicker.getHeight()) / 2f);

        // This shift of minus half the screen is why every setLeftTop coordinate in setHelpText
        // adds half the screen back.
        mHelpPopup.translate(-((float) SCREEN_WIDTH / 2f), -((float) SCREEN_HEIGHT / 2f));

        mHelpViewGroup.translate(SCREEN_WIDTH / 2, SCREEN_HEIGHT / 2);

        // Must run after the picker is placed, because the select-mode positions in setHelpText
        // read the picker's translate and height.
        setHelpText(mTutorialStep);

        mHelpViewGroup.setVisibility(0);
        mHelpPopup.startAnimation();
        mHelpPopupPicker.startAnimation();
        mHelpFocus.startAnimation();

        // Reports the step to the menu dim controller, together with the fixed value 203.
        mActivityContext.getMenuDimController().refreshButtonDim(203, mTutorialStep);

    }

    public void onMoveHelpFocusPicker() {
    }

    /**
     * Hides the marker and picker, then hides, re-lays out and shows the group again, so only the
     * popup reappears with its entrance animation.
     */
    public void setStepSwipeList() {
        mTutorialStep = STEP_SWIPE_LIST;
        mHelpFocus.setVisibility(4);
        mHelpPopupPicker.setVisibility(4);
        setStepHide();
        setHelpText(mTutorialStep);

        mHelpViewGroup.setVisibility(0);
        mHelpPopup.startAnimation();

        mActivityContext.getMenuDimController().refreshButtonDim(203, mTutorialStep);

    }

    /**
     * Same sequence as the swipe step, with the change-mode text and positions.
     */
    public void setStepChangeMode() {
        mTutorialStep = STEP_CHANGE_MODE;

        mHelpFocus.setVisibility(4);
        mHelpPopupPicker.setVisibility(4);
        setStepHide();
        setHelpText(mTutorialStep);

        mHelpViewGroup.setVisibility(0);
        mHelpPopup.startAnimation();

        mActivityContext.getMenuDimController().refreshButtonDim(203, mTutorialStep);

    }

    /**
     * Like the previous steps but without hiding the group first; the popup is re-laid out and
     * animated in place.
     */
    public void setStepComplete() {
        mTutorialStep = STEP_COMPLETE;

        mHelpFocus.setVisibility(4);
        mHelpPopupPicker.setVisibility(4);
        setHelpText(mTutorialStep);

        mHelpViewGroup.setVisibility(0);
        mHelpPopup.startAnimation();

        mActivityContext.getMenuDimController().refreshButtonDim(203, mTutorialStep);

    }

    ////////////////////////////////////////////////////////////////////////

    @Override
    public synchronized boolean contains(float x, float y) {
        // Reports every point as inside this group, whatever its bounds.
        return true;
    }

    ////////////////////////////////////////////////////////////////////////

    @Override
    public synchronized TwGLView findViewByCoordinate(float x, float y) {
        // Returns no child for any coordinate, so lookups by coordinate never reach the popup or
        // images.
        return null;
    }

    ////////////////////////////////////////////////////////////////////////

    public void setSizeForOrientation(int orientation) {
        // Resizes the text and popup for a new orientation using the current mTutorialStep. Only
        // the completion step is repositioned here; other steps keep the positions stored by
        // setHelpText.
        int rows = 0;
        float mTextSize = 0;
        Paint paint = new Paint();
        paint.setTextSize(FONT_SIZE);
        if (mHelpText != null) {
            // Measures the text already shown, so most steps keep their string and only change the
            // wrap width.
            mTextSize = paint.measureText(mHelpText.getText());
        }
        switch (orientation) {
            case 0:
            case 2:
                if (mHelpText != null) {
                    // The swipe step has separate landscape and portrait strings, so the text is
                    // swapped and measured again before rows are counted.
                    if (mTutorialStep == STEP_SWIPE_LIST) {
                        mHelpText.setText(mActivityContext.getString(R.string.help_tutorial_camera_mode_swipe));
                        mTextSize = paint.measureText(mHelpText.getText());
                    }
                    rows = TwGLText.measureRows(HELP_TEXT_WIDTH[0], mHelpText.getText(), FONT_SIZE, null);
                    if (rows == 1) {
                        mHelpText.setSize(mTextSize + HELP_TEXT_WIDTH_MARGIN * 2f, HELP_TEXT_HEIGHT * rows);
                    } else {
                        mHelpText.setSize(HELP_TEXT_WIDTH[0], HELP_TEXT_HEIGHT * rows);
                    }
                }
                if (mHelpPopup != null) {
                    // Reuses rows from the text branch above, so the popup follows the same
                    // one-row or multi-row rule as the text.
                    if (rows == 1) {
                        mHelpPopup.setSize(mTextSize + HELP_TEXT_WIDTH_MARGIN * 2f, HELP_POPUP_HEIGHT + HELP_TEXT_HEIGHT * (rows - 1));
                    } else {
                        mHelpPopup.setSize(HELP_POPUP_WIDTH[0], HELP_POPUP_HEIGHT + HELP_TEXT_HEIGHT * (rows - 1));
                    }
                    // The completion positions depend on the popup's size, so they are rebuilt
                    // after the resize and the layout is refreshed.
                    if (mTutorialStep == STEP_COMPLETE) {
                        mHelpPopup.setLeftTop(0, SCREEN_WIDTH - mHelpPopup.getWidth() / 2f, SCREEN_HEIGHT + SCREEN_HEIGHT / 2 - mHelpPopup.getHeight());
                        mHelpPopup.setLeftTop(2, SCREEN_WIDTH + mHelpPopup.getWidth() / 2f, SCREEN_HEIGHT - SCREEN_HEIGHT / 2 + mHelpPopup.getHeight());
                        mHelpPopup.updateLayout(true);
                    }
                    // layout also should be changed because of horiz or verti
                    mHelpPopup.setOrientation(orientation);
                }
                break;

            case 1:
            case 3:
                if (mHelpText != null) {
                    if (mTutorialStep == STEP_SWIPE_LIST) {
                        mHelpText.setText(mActivityContext.getString(R.string.help_tutorial_camera_mode_swipe_portrait));
                        mTextSize = paint.measureText(mHelpText.getText());
                    }
                    rows = TwGLText.measureRows(HELP_TEXT_WIDTH[1], mHelpText.getText(), FONT_SIZE, null);
                    if (rows == 1) {
                        mHelpText.setSize(mTextSize + HELP_TEXT_WIDTH_MARGIN * 2f, HELP_TEXT_HEIGHT * rows);
                    } else {
                        mHelpText.setSize(HELP_TEXT_WIDTH[1], HELP_TEXT_HEIGHT * rows);
                    }
                }
                if (mHelpPopup != null) {
                    // Same rule as the landscape branch, but multi-row popups take the width at
                    // index 1.
                    if (rows == 1) {
                        mHelpPopup.setSize(mTextSize + HELP_TEXT_WIDTH_MARGIN * 2f, HELP_POPUP_HEIGHT + HELP_TEXT_HEIGHT * (rows - 1));
                    } else {
                        mHelpPopup.setSize(HELP_POPUP_WIDTH[1], HELP_POPUP_HEIGHT + HELP_TEXT_HEIGHT * (rows - 1));
                    }
                    if (mTutorialStep == STEP_COMPLETE) {
                        mHelpPopup.setLeftTop(1, mHelpPopup.getHeight() + SCREEN_WIDTH / 2, (SCREEN_HEIGHT - mHelpPopup.getWidth()) / 2f + SCREEN_HEIGHT / 2);

                        mHelpPopup.setLeftTop(3, SCREEN_WIDTH - mHelpPopup.getHeight() - (SCREEN_WIDTH - (SHUTTER_BUTTON_X + (SHUTTER_BUTTON_WIDTH - mHelpFocus.getWidth()) / 2f)) +
                                SCREEN_WIDTH / 2, (SCREEN_HEIGHT - (SCREEN_HEIGHT - mHelpPopup.getWidth()) / 2f) + SCREEN_HEIGHT / 2);
                        mHelpPopup.updateLayout(true);
                    }
                    // layout also should be changed because of horiz or verti
                    mHelpPopup.setOrientation(orientation);
                }
                break;
        }
    }

    /**
     * Records the orientation in the shared static field, resizes the help views, then forwards
     * the event to the base group.
     */
    @Override
    public void onOrientationChanged(int orientation) {
        if (mOrientation != orientation) {
            mOrientation = orientation;
        }
        setSizeForOrientation(orientation);
        super.onOrientationChanged(orientation);
    }

    public void onHelpTts() {
        // Speaks the help text only when it is set, a context exists, a screen reader is active
        // and talkback is not paused.
        if (mHelpText.getText() != null && getContext() != null && getContext().isScreenReaderActive() && !getContext().isTalkbackPaused()) {
            getContext().getTts().speak(mHelpText.getText(), 1, null);
        }
    }
}
