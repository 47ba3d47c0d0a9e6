/*
 * Drives a guide over the camera's recording controls with up to four stages. The guide is a
 * full-screen GL group holding a nine-patch text popup, a picker image and a blinking tap marker.
 * The constructor builds the views and starts step 1. Each of setStep1, setStep2, setStep3 and
 * setStep_complete moves the marker and picker onto a control and then calls setHelpText, which
 * sizes the popup for its string and stores a left-top for each of four orientations, placed from
 * the picker's position. STEP_NUM holds the current step and decides what a rotation resizes; in
 * camera mode 1 other button positions are used and step 2 is skipped.
 */
package com.sec.android.app.camera.glwidget;

import android.graphics.Paint;
import android.speech.tts.TextToSpeech;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.glview.TwGLContext;
import com.sec.android.glview.TwGLImage;
import com.sec.android.glview.TwGLText;
import com.sec.android.glview.TwGLView;
import com.sec.android.glview.TwGLViewGroup;

public class TwGLTutorial2 extends TwGLViewGroup {
    protected static final String TAG = "TwGLTutorial";
    /**
     * Current step: 1 to 3 for the recording steps, 4 once setStep_complete has run, and reset to
     * 0 by setStepHide only when hidden at step 3.
     */
    public int STEP_NUM;
    public static final int LAST_STEP = 3;
    private static final int SCREEN_WIDTH = (int) TwGLContext.getDimension(R.dimen.screen_width);
    private static final int SCREEN_HEIGHT = (int) TwGLContext.getDimension(R.dimen.screen_height);

    private static final float HELP_TEXT_WIDTH_MARGIN = TwGLContext.getDimension(R.dimen.help_tutorial_text_width_margin);
    private static final float HELP_TEXT_WIDTH_MARGIN_POSITION = TwGLContext.getDimension(R.dimen.help_tutorial_text_width_margin_position);
    private static final float HELP_TEXT_HEIGHT_MARGIN = TwGLContext.getDimension(R.dimen.help_tutorial_text_height_margin);
    /**
     * Index 0 is the text width used for orientations 0 and 2, index 1 the one used for
     * orientations 1 and 3.
     */
    private static final float[] HELP_TEXT_WIDTH = {TwGLContext.getDimension(R.dimen.help_tutorial_text_width), TwGLContext.getDimension(R.dimen.help_tutorial_text_width_port)};
    private static final float HELP_TEXT_HEIGHT = TwGLContext.getDimension(R.dimen.help_tutorial_text_height);

    /**
     * Each popup width is the matching text width plus a margin on both sides, so index 0 and 1
     * follow the same orientation split as HELP_TEXT_WIDTH.
     */
    private static final float[] HELP_POPUP_WIDTH = {HELP_TEXT_WIDTH[0] + (HELP_TEXT_WIDTH_MARGIN * 2),
                                                                                 HELP_TEXT_WIDTH[1] + (HELP_TEXT_WIDTH_MARGIN * 2)};
    /**
     * Height of a popup holding one row of text; setHelpText adds one HELP_TEXT_HEIGHT for each
     * extra row.
     */
    private static final float HELP_POPUP_HEIGHT = HELP_TEXT_HEIGHT + (HELP_TEXT_HEIGHT_MARGIN * 2);
    private static final float HELP_POPUP_PICKER_PADDING = TwGLContext.getDimension(R.dimen.help_tutorial_popup_picker_padding);
    /**
     * setHelpText reads index 0 when placing the popup for orientations 0 and 2, and index 2 for
     * orientations 1 and 3.
     */
    private static final float[] HELP_POPUP_PADDING = {TwGLContext.getDimension(R.dimen.help_tutorial_popup_r_l_padding),
                                                                                   TwGLContext.getDimension(R.dimen.help_tutorial_popup_up_padding),
                                                                                   TwGLContext.getDimension(R.dimen.help_tutorial_popup_down_padding)};
    /**
     * Added to every focus coordinate below, so the tap marker sits offset from the raw button
     * position by this amount.
     */
    private final static float FOCUS_PADDING = TwGLContext.getDimension(R.dimen.help_toturial_touch_focus_padding);
    private static final float RECORDING_SNAPSHOT_MARGIN_Y = TwGLContext.getDimension(R.dimen.recording_snapshot_margin_y);
    private static final float BUTTON_FOCUS_X = TwGLContext.getDimension(R.dimen.help_tutorial_sidemenu_focus_x) + FOCUS_PADDING;
    private static final float SHUTTER_FOCUS_Y = TwGLContext.getDimension(R.dimen.recording_shutter_button_pos_y) + FOCUS_PADDING;
    private static final float RECORDING_FOCUS_Y = TwGLContext.getDimension(R.dimen.sidemenu_recording_button_pos_y) + FOCUS_PADDING;
    private static final float RECORDING_STOP_FOCUS_Y = TwGLContext.getDimension(R.dimen.recording_stop_button_pos_y) + FOCUS_PADDING;
    private static final float EASY_MODE_RECORDING_FOCUS_Y = TwGLContext.getDimension(R.dimen.help_tutorial_easycamera_recording_button_pos_y) + FOCUS_PADDING;
    private static final float EASY_MODE_RECORDING_STOP_FOCUS_Y = TwGLContext.getDimension(R.dimen.help_tutorial_easycamera_recording_stop_button_pos_y) + FOCUS_PADDING;
    private static final int FONT_SIZE = TwGLContext.getInteger(R.integer.dialogpopup_message_font_size);

    private static final int FONT_COLOR = TwGLContext.getColor(R.color.default_black_color);
    private static final float HELP_POPUP_PADDING_OFFSET = TwGLContext.getDimension(R.dimen.help_tutorial_popup_padding_offset);

    private final AlphaAnimation mShowAlphaViewAnimation = new AlphaAnimation(0.0f, 1.0f);
    /**
     * Grows the popup from 60% to 104% about its own centre; with the overshoot interpolator it
     * passes its end scale briefly before settling.
     */
    private final ScaleAnimation mShowScaleAnimation = new ScaleAnimation(0.6f, 1.04f, 0.6f, 1.04f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
    /**
     * Built with false, so the alpha and scale children keep their own interpolators instead of
     * sharing one.
     */
    private final AnimationSet mShowAnimationSet = new AnimationSet(false);
    /**
     * The same instance is given to both the popup and the picker, so their show animations run
     * with identical timing.
     */
    private Animation mShowAnimation;
    private Camera mActivityContext;
    private TwGLViewGroup mHelpViewGroup;
    private TwGLText mHelpText;
    private TwGLViewGroup mHelpPopup;
    private TwGLImage mHelpPopupPicker;
    private TwGLImage mHelpFocus;
    public Animation blinkAnimation;

    public TwGLTutorial2(Camera activityContext, float left, float top, float width, float height) {
        super(activityContext.getGLContext(), left, top, width, height);

        mActivityContext = activityContext;

        // Sized to the whole screen and placed at minus half the screen in each axis; the step
        // methods later shift it by half the screen.
        mHelpViewGroup = new TwGLViewGroup(mActivityContext.getGLContext(), -SCREEN_WIDTH / 2, -SCREEN_HEIGHT / 2, SCREEN_WIDTH, SCREEN_HEIGHT);
        // Starts one row high at text width index 0; setHelpText resizes it once the string is
        // known.
        mHelpText = new TwGLText(mActivityContext.getGLContext(), HELP_TEXT_WIDTH_MARGIN_POSITION, HELP_TEXT_HEIGHT_MARGIN, HELP_TEXT_WIDTH[0], HELP_TEXT_HEIGHT, "", FONT_SIZE, FONT_COLOR, false);
        mHelpText.setAlign(1, 2);
        // Starts at the one-row popup size; the nine-patch background lets setHelpText stretch it
        // to any row count.
        mHelpPopup = new TwGLViewGroup(mActivityContext.getGLContext(), 0, 0, HELP_POPUP_WIDTH[0], HELP_POPUP_HEIGHT);
        mHelpPopup.setNinePatchBackground(R.drawable.help_popup_picker_bg_w_01);
        mHelpPopupPicker = new TwGLImage(mActivityContext.getGLContext(), 0, 0, R.drawable.help_popup_picker_l_c);
        blinkAnimation = AnimationUtils.loadAnimation(activityContext, R.anim.blinkanimation);
        mHelpFocus = new TwGLImage(mActivityContext.getGLContext(), 0, 0, R.drawable.help_tap);

        // The tap marker keeps the blink animation for its whole life, and each step restarts it
        // with startAnimation.
        mHelpFocus.setAnimation(blinkAnimation);

        mShowScaleAnimation.setInterpolator(new OvershootInterpolator());
        mShowAnimationSet.addAnimation(mShowAlphaViewAnimation);
        mShowAnimationSet.addAnimation(mShowScaleAnimation);
        mShowAlphaViewAnimation.setDuration(500);
        mShowScaleAnimation.setDuration(500);
        mShowAnimation = mShowAnimationSet;

        mHelpPopup.addView(mHelpText);
        mHelpViewGroup.addView(mHelpPopup);
        mHelpViewGroup.addView(mHelpPopupPicker);
        mHelpViewGroup.addView(mHelpFocus);

        // The group starts at visibility 4, the value setStepHide uses to hide it, and the
        // setStep1 call below sets it to 0.
        mHelpViewGroup.setVisibility(4);
        mHelpViewGroup.setBypassTouch(true);
        this.addView(mHelpViewGroup);

        // The tutorial opens on step 1 as soon as it is constructed.
        setStep1();
    }

    /**
     * Clears and nulls every child view. Of the methods here, only setSizeForOrientation checks
     * for these nulls, so after this call a rotation is tolerated but the step methods are not.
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
     * Reports every point as inside this view, while findViewByCoordinate below returns no child
     * for any point.
     */
    @Override
    public synchronized boolean contains(float x, float y) {
        return true;
    }

    @Override
    public synchronized TwGLView findViewByCoordinate(float x, float y) {
        return null;
    }

    /**
     * The step counter is reset only at LAST_STEP (3); hiding at steps 1, 2 or 4 keeps STEP_NUM as
     * it is.
     */
    public void setStepHide() {
        mHelpViewGroup.setVisibility(4);

        if (STEP_NUM == LAST_STEP)
            STEP_NUM = 0;
    }

    /**
     * Lays out the popup for stepNumber. Steps 1 to 3 size it by wrapped row count; step 4 sizes
     * it by the string's measured width. Any other value skips every case and passes a null string
     * to setText.
     */
    public void setHelpText(int stepNumber) {
        String helpString = null;
        int orientation = 0;
        int textRow;

        switch (stepNumber) {
        case 1:
            helpString = mActivityContext.getString(R.string.help_tutorial_recording_1);

            // Orientations 0 and 2 size with width index 0 and orientations 1 and 3 with index 1;
            // any other value leaves the current size untouched.
            orientation = TwGLContext.getLastOrientation();
            switch (orientation) {
            case 0:
            case 2:
                textRow = TwGLText.measureRows(HELP_TEXT_WIDTH[0], helpString, FONT_SIZE);
                mHelpText.setSize(HELP_TEXT_WIDTH[0], HELP_TEXT_HEIGHT * textRow);
                // Popup height grows by one text height per extra row: with 3 rows it is
                // HELP_POPUP_HEIGHT + 2 * HELP_TEXT_HEIGHT, that is three text rows plus the two
                // height margins.
                mHelpPopup.setSize(HELP_POPUP_WIDTH[0], HELP_POPUP_HEIGHT + HELP_TEXT_HEIGHT * (textRow - 1));
                break;
            case 1:
            case 3:
                textRow = TwGLText.measureRows(HELP_TEXT_WIDTH[1], helpString, FONT_SIZE);
                mHelpText.setSize(HELP_TEXT_WIDTH[1], HELP_TEXT_HEIGHT * textRow);
                mHelpPopup.setSize(HELP_POPUP_WIDTH[1], HELP_POPUP_HEIGHT + HELP_TEXT_HEIGHT * (textRow - 1));
                break;
            }

            // Positions for all four orientations are stored now, whatever the current
            // orientation. Orientations 0 and 2 use the row count at width index 0, so a later
            // setOrientation can switch between them.
            textRow = TwGLText.measureRows(HELP_TEXT_WIDTH[0], helpString, FONT_SIZE);
            // Orientation 0: the popup's right edge is placed at the picker's x plus the padding,
            // and its height is centred on the picker; with popup height 120 and picker height 40
            // the top is pickerY - 40.
            mHelpPopup.setLeftTop(0, mHelpPopupPicker.getTranslateX() - HELP_POPUP_WIDTH[0] + HELP_POPUP_PICKER_PADDING + HELP_POPUP_PADDING[0], mHelpPopupPicker.getTranslateY() - (HELP_POPUP_HEIGHT + HELP_TEXT_HEIGHT * (textRow - 1) - mHelpPopupPicker.getHeight()) / 2);
            // Orientation 2 uses the point on the other side of the picker: x after the padding
            // and y half the popup plus picker height below pickerY, mirroring orientation 0.
            mHelpPopup.setLeftTop(2, mHelpPopupPicker.getTranslateX() + HELP_POPUP_PICKER_PADDING + HELP_POPUP_PADDING[0], mHelpPopupPicker.getTranslateY() + (HELP_POPUP_HEIGHT + HELP_TEXT_HEIGHT * (textRow - 1) + mHelpPopupPicker.getHeight()) / 2);

            // Orientations 1 and 3 use the row count at width index 1. Their y centres the popup's
            // width along the screen height, then adds half the screen height.
            textRow = TwGLText.measureRows(HELP_TEXT_WIDTH[1], helpString, FONT_SIZE);
            mHelpPopup.setLeftTop(1, mHelpPopupPicker.getTranslateX() + HELP_POPUP_PICKER_PADDING + HELP_POPUP_PADDING[2] - HELP_POPUP_PADDING_OFFSET, (SCREEN_HEIGHT - HELP_POPUP_WIDTH[1]) / 2 + (SCREEN_HEIGHT / 2));
            // For orientation 3 the popup's full height is taken off the picker's x, so it lies on
            // the other side of the picker from orientation 1.
            mHelpPopup.setLeftTop(3, mHelpPopupPicker.getTranslateX() - (HELP_POPUP_HEIGHT + HELP_TEXT_HEIGHT * (textRow - 1)) + HELP_POPUP_PADDING[2] + HELP_POPUP_PICKER_PADDING, SCREEN_HEIGHT - (SCREEN_HEIGHT - HELP_POPUP_WIDTH[1]) / 2 + (SCREEN_HEIGHT / 2));

            // Selects which of the four stored left-top positions applies, from the last known
            // orientation.
            mHelpPopup.setOrientation(TwGLContext.getLastOrientation());
            mHelpPopup.setAnimation(mShowAnimation);
            mHelpPopupPicker.setAnimation(mShowAnimation);

            // This case repeats case 1 with the second recording string; only the text differs.
            mHelpPopup.updateLayout(true);

            break;

        case 2:
            helpString = mActivityContext.getString(R.string.help_tutorial_recording_2);

            orientation = TwGLContext.getLastOrientation();
            switch (orientation) {
            case 0:
            case 2:
                textRow = TwGLText.measureRows(HELP_TEXT_WIDTH[0], helpString, FONT_SIZE);
                mHelpText.setSize(HELP_TEXT_WIDTH[0], HELP_TEXT_HEIGHT * textRow);
                mHelpPopup.setSize(HELP_POPUP_WIDTH[0], HELP_POPUP_HEIGHT + HELP_TEXT_HEIGHT * (textRow - 1));
                break;
            case 1:
            case 3:
                textRow = TwGLText.measureRows(HELP_TEXT_WIDTH[1], helpString, FONT_SIZE);
                mHelpText.setSize(HELP_TEXT_WIDTH[1], HELP_TEXT_HEIGHT * textRow);
                mHelpPopup.setSize(HELP_POPUP_WIDTH[1], HELP_POPUP_HEIGHT + HELP_TEXT_HEIGHT * (textRow - 1));
                break;
            }

            textRow = TwGLText.measureRows(HELP_TEXT_WIDTH[0], helpString, FONT_SIZE);
            mHelpPopup.setLeftTop(0, mHelpPopupPicker.getTranslateX() - HELP_POPUP_WIDTH[0] + HELP_POPUP_PICKER_PADDING + HELP_POPUP_PADDING[0], mHelpPopupPicker.getTranslateY() - (HELP_POPUP_HEIGHT + HELP_TEXT_HEIGHT * (textRow - 1) - mHelpPopupPicker.getHeight()) / 2);
            mHelpPopup.setLeftTop(2, mHelpPopupPicker.getTranslateX() + HELP_POPUP_PICKER_PADDING + HELP_POPUP_PADDING[0], mHelpPopupPicker.getTranslateY() + (HELP_POPUP_HEIGHT + HELP_TEXT_HEIGHT * (textRow - 1) + mHelpPopupPicker.getHeight()) / 2);

            textRow = TwGLText.measureRows(HELP_TEXT_WIDTH[1], helpString, FONT_SIZE);
            mHelpPopup.setLeftTop(1, mHelpPopupPicker.getTranslateX() + HELP_POPUP_PICKER_PADDING + HELP_POPUP_PADDING[2] - HELP_POPUP_PADDING_OFFSET, (SCREEN_HEIGHT - HELP_POPUP_WIDTH[1]) / 2 + (SCREEN_HEIGHT / 2));
            mHelpPopup.setLeftTop(3, mHelpPopupPicker.getTranslateX() - (HELP_POPUP_HEIGHT + HELP_TEXT_HEIGHT * (textRow - 1)) + HELP_POPUP_PADDING[2] + HELP_POPUP_PICKER_PADDING, SCREEN_HEIGHT - (SCREEN_HEIGHT - HELP_POPUP_WIDTH[1]) / 2 + (SCREEN_HEIGHT / 2));

            mHelpPopup.setOrientation(TwGLContext.getLastOrientation());
            mHelpPopup.setAnimation(mShowAnimation);
            mHelpPopupPicker.setAnimation(mShowAnimation);

            // Case 3 below is again the same layout with the third recording string.
            mHelpPopup.updateLayout(true);

            break;

        case 3:
            helpString = mActivityContext.getString(R.string.help_tutorial_recording_3);

            orientation = TwGLContext.getLastOrientation();
            switch (orientation) {
            case 0:
            case 2:
                textRow = TwGLText.measureRows(HELP_TEXT_WIDTH[0], helpString, FONT_SIZE);
                mHelpText.setSize(HELP_TEXT_WIDTH[0], HELP_TEXT_HEIGHT * textRow);
                mHelpPopup.setSize(HELP_POPUP_WIDTH[0], HELP_POPUP_HEIGHT + HELP_TEXT_HEIGHT * (textRow - 1));
                break;
            case 1:
            case 3:
                textRow = TwGLText.measureRows(HELP_TEXT_WIDTH[1], helpString, FONT_SIZE);
                mHelpText.setSize(HELP_TEXT_WIDTH[1], HELP_TEXT_HEIGHT * textRow);
                mHelpPopup.setSize(HELP_POPUP_WIDTH[1], HELP_POPUP_HEIGHT + HELP_TEXT_HEIGHT * (textRow - 1));
                break;
            }

            textRow = TwGLText.measureRows(HELP_TEXT_WIDTH[0], helpString, FONT_SIZE);
            mHelpPopup.setLeftTop(0, mHelpPopupPicker.getTranslateX() - HELP_POPUP_WIDTH[0] + HELP_POPUP_PICKER_PADDING + HELP_POPUP_PADDING[0], mHelpPopupPicker.getTranslateY() - (HELP_POPUP_HEIGHT + HELP_TEXT_HEIGHT * (textRow - 1) - mHelpPopupPicker.getHeight()) / 2);
            mHelpPopup.setLeftTop(2, mHelpPopupPicker.getTranslateX() + HELP_POPUP_PICKER_PADDING + HELP_POPUP_PADDING[0], mHelpPopupPicker.getTranslateY() + (HELP_POPUP_HEIGHT + HELP_TEXT_HEIGHT * (textRow - 1) + mHelpPopupPicker.getHeight()) / 2);

            textRow = TwGLText.measureRows(HELP_TEXT_WIDTH[1], helpString, FONT_SIZE);
            mHelpPopup.setLeftTop(1, mHelpPopupPicker.getTranslateX() + HELP_POPUP_PICKER_PADDING + HELP_POPUP_PADDING[2] - HELP_POPUP_PADDING_OFFSET, (SCREEN_HEIGHT - HELP_POPUP_WIDTH[1]) / 2 + (SCREEN_HEIGHT / 2));
            mHelpPopup.setLeftTop(3, mHelpPopupPicker.getTranslateX() - (HELP_POPUP_HEIGHT + HELP_TEXT_HEIGHT * (textRow - 1)) + HELP_POPUP_PADDING[2] + HELP_POPUP_PICKER_PADDING, SCREEN_HEIGHT - (SCREEN_HEIGHT - HELP_POPUP_WIDTH[1]) / 2 + (SCREEN_HEIGHT / 2));

            mHelpPopup.setOrientation(TwGLContext.getLastOrientation());
            mHelpPopup.setAnimation(mShowAnimation);
            mHelpPopupPicker.setAnimation(mShowAnimation);

            mHelpPopup.updateLayout(true);

            break;

        // The completion message is sized from its single-line pixel width instead of a wrapped
        // row count. Its positions are screen-based, because the picker is hidden in this step.
        case 4:
            helpString = mActivityContext.getString(R.string.help_tutorial_complete);

            Paint paint = new Paint();
            paint.setTextSize(FONT_SIZE);
            // Worked numbers: a measured width of 300 and a margin of 20 give text width 340 and
            // popup width 360.
            float mTextSize = paint.measureText(helpString);

            orientation = TwGLContext.getLastOrientation();
            // Both orientation branches set the same sizes, so step 4's popup keeps its size
            // across rotations; setSizeForOrientation also leaves it alone at STEP_NUM 4.
            switch (orientation) {
            case 0:
            case 2:
                mHelpText.setSize(HELP_TEXT_WIDTH_MARGIN * 2 + mTextSize, HELP_TEXT_HEIGHT);
                mHelpPopup.setSize(HELP_TEXT_WIDTH_MARGIN * 3 + mTextSize, HELP_POPUP_HEIGHT);
                break;
            case 1:
            case 3:
                mHelpText.setSize(HELP_TEXT_WIDTH_MARGIN * 2 + mTextSize, HELP_TEXT_HEIGHT);
                mHelpPopup.setSize(HELP_TEXT_WIDTH_MARGIN * 3 + mTextSize, HELP_POPUP_HEIGHT);
                break;
            }

            // These placements read the popup's own width and height, so they must follow the
            // setSize calls above.
            mHelpPopup.setLeftTop(0, SCREEN_WIDTH - mHelpPopup.getWidth() / 2, (SCREEN_HEIGHT + (SCREEN_HEIGHT / 2)) - (mHelpPopup.getHeight()));
            mHelpPopup.setLeftTop(2, SCREEN_WIDTH + mHelpPopup.getWidth() / 2, (SCREEN_HEIGHT - (SCREEN_HEIGHT / 2)) + (mHelpPopup.getHeight()));
            mHelpPopup.setLeftTop(1, mHelpPopup.getHeight() + (SCREEN_WIDTH / 2), (SCREEN_HEIGHT - mHelpPopup.getWidth()) / 2 + (SCREEN_HEIGHT / 2));
            // Orientation 3 also subtracts the space between BUTTON_FOCUS_X and the screen width,
            // tying this position to the side-menu focus column.
            mHelpPopup.setLeftTop(3, SCREEN_WIDTH + (SCREEN_WIDTH / 2) - mHelpPopup.getHeight() - (SCREEN_WIDTH - BUTTON_FOCUS_X), SCREEN_HEIGHT - (SCREEN_HEIGHT - mHelpPopup.getWidth()) / 2 + (SCREEN_HEIGHT / 2));

            mHelpPopup.setOrientation(TwGLContext.getLastOrientation());
            mHelpPopup.setAnimation(mShowAnimation);

            mHelpPopup.updateLayout(true);

            break;
        }

        // The text is set after sizing, so setSizeForOrientation later re-measures the string left
        // here through getText.
        mHelpText.setText(helpString);
    }

    /**
     * Points at the recording button, or the easy-mode recording button in camera mode 1. The
     * picker must be placed before setHelpText, because the popup positions are derived from the
     * picker's translation.
     */
    public void setStep1() {
        STEP_NUM = 1;
        // translate focus
        if (mActivityContext.getCameraSettings().getMode() == 1) {
            mHelpFocus.translateAbsolute(BUTTON_FOCUS_X, EASY_MODE_RECORDING_FOCUS_Y);
            // The picker sits directly left of the tap marker and is centred on it vertically:
            // with marker height 80 and picker height 40 its top is the focus y plus 20.
            mHelpPopupPicker.translateAbsolute(mHelpFocus.getTranslateX() - mHelpPopupPicker.getWidth(), EASY_MODE_RECORDING_FOCUS_Y + (mHelpFocus.getHeight() - mHelpPopupPicker.getHeight()) / 2);
        } else {
            mHelpFocus.translateAbsolute(BUTTON_FOCUS_X, RECORDING_FOCUS_Y);
            mHelpPopupPicker.translateAbsolute(mHelpFocus.getTranslateX() - mHelpPopupPicker.getWidth(), RECORDING_FOCUS_Y + (mHelpFocus.getHeight() - mHelpPopupPicker.getHeight()) / 2);
        }

        // translate view
        mHelpPopup.translateAbsolute(-SCREEN_WIDTH / 2, -SCREEN_HEIGHT / 2);
        // This is a relative translate by half the screen; steps 2 and 3 instead set the group's
        // offset with translateAbsolute.
        mHelpViewGroup.translate(SCREEN_WIDTH / 2, SCREEN_HEIGHT / 2);

        setHelpText(STEP_NUM);

        mHelpViewGroup.setVisibility(0);
        // The popup and picker share mShowAnimation, and the marker restarts its blink.
        mHelpPopup.startAnimation();
        mHelpPopupPicker.startAnimation();
        mHelpFocus.startAnimation();

        // The menu dim controller gets code 202 with the step number; step 2 and step 3 make no
        // such call.
        mActivityContext.getMenuDimController().refreshButtonDim(202, STEP_NUM);
    }

    /**
     * Points at the shutter button used while recording. In camera mode 1 this step is skipped:
     * STEP_NUM is set to 2 and then straight to 3 by setStep3.
     */
    public void setStep2() {
        STEP_NUM = 2;
        mHelpViewGroup.translateAbsolute(0, 0);
        if (mActivityContext.getCameraSettings().getMode() == 1) {
            setStep3();
        } else {
            // translate focus
            mHelpFocus.translateAbsolute(BUTTON_FOCUS_X, SHUTTER_FOCUS_Y);
            // The picker is placed left of the marker and centred on it, as in setStep1, before
            // setHelpText reads its position.
            mHelpPopupPicker.translateAbsolute(mHelpFocus.getTranslateX() - mHelpPopupPicker.getWidth(), SHUTTER_FOCUS_Y + (mHelpFocus.getHeight() - mHelpPopupPicker.getHeight()) / 2);

            // translate view
            mHelpViewGroup.translateAbsolute(SCREEN_WIDTH / 2, SCREEN_HEIGHT / 2);

            setHelpText(STEP_NUM);

            mHelpViewGroup.setVisibility(0);
            mHelpPopup.startAnimation();
            mHelpPopupPicker.startAnimation();
            mHelpFocus.startAnimation();
        }
    }

    /**
     * Points at the recording stop button, using the easy-mode position in camera mode 1; this is
     * LAST_STEP, so setStepHide resets the counter from here.
     */
    public void setStep3() {
        STEP_NUM = 3;
        mHelpViewGroup.translateAbsolute(0, 0);

        // translate focus
        if (mActivityContext.getCameraSettings().getMode() == 1) {
            mHelpFocus.translateAbsolute(BUTTON_FOCUS_X, EASY_MODE_RECORDING_STOP_FOCUS_Y);
            mHelpPopupPicker.translateAbsolute(mHelpFocus.getTranslateX() - mHelpPopupPicker.getWidth(), EASY_MODE_RECORDING_STOP_FOCUS_Y + (mHelpFocus.getHeight() - mHelpPopupPicker.getHeight()) / 2);
        } else {
            mHelpFocus.translateAbsolute(BUTTON_FOCUS_X, RECORDING_STOP_FOCUS_Y);
            mHelpPopupPicker.translateAbsolute(mHelpFocus.getTranslateX() - mHelpPopupPicker.getWidth(), RECORDING_STOP_FOCUS_Y + (mHelpFocus.getHeight() - mHelpPopupPicker.getHeight()) / 2);
        }

        // translate view
        mHelpViewGroup.translateAbsolute(SCREEN_WIDTH / 2, SCREEN_HEIGHT / 2);

        setHelpText(STEP_NUM);

        mHelpViewGroup.setVisibility(0);
        mHelpPopup.startAnimation();
        mHelpPopupPicker.startAnimation();
        mHelpFocus.startAnimation();
    }

    /**
     * Shows only the popup with the completion message. The marker and picker are hidden, and
     * setHelpText's step 4 case gives neither an animation.
     */
    public void setStep_complete() {
        STEP_NUM = 4;
        mHelpFocus.setVisibility(4);
        mHelpPopupPicker.setVisibility(4);

        setHelpText(STEP_NUM);

        mHelpViewGroup.setVisibility(0);
        mHelpPopup.startAnimation();

        // The menu dim controller gets code 203 with step number 4.
        mActivityContext.getMenuDimController().refreshButtonDim(203, STEP_NUM);
    }

    /**
     * Only sizes are recomputed here; the per-orientation positions stored by setHelpText stay as
     * they are, and setOrientation picks among them. It checks each view for null, so it can run
     * after hideHelpTutorial.
     */
    public void setSizeForOrientation(int orientation) {
        // Stays 0 when STEP_NUM is 4, but the popup resize that would use it is skipped in that
        // step too.
        int textRow = 0;

        switch (orientation) {
        case 0:
        case 2:
            if (mHelpText != null) {
                if (STEP_NUM != 4) { /* in STEP 4 set sizes are maintained */
                    // The row count is re-measured from the string already shown, at the width for
                    // the new orientation, since wrapping changes with width.
                    textRow = TwGLText.measureRows(HELP_TEXT_WIDTH[0], mHelpText.getText(), FONT_SIZE);
                    mHelpText.setSize(HELP_TEXT_WIDTH[0], HELP_TEXT_HEIGHT * textRow);
                }
            }
            if (mHelpPopup != null) {
                if (STEP_NUM != 4) {
                    mHelpPopup.setSize(HELP_POPUP_WIDTH[0], HELP_POPUP_HEIGHT + HELP_TEXT_HEIGHT * (textRow - 1));
                }
                // The orientation is applied even in step 4, so the completion popup still
                // switches to its stored position for the new orientation.
                mHelpPopup.setOrientation(orientation);
            }
            break;
        case 1:
        case 3:
            if (mHelpText != null) {
                if (STEP_NUM != 4) { /* in STEP 4 set sizes are maintained */
                    textRow = TwGLText.measureRows(HELP_TEXT_WIDTH[1], mHelpText.getText(), FONT_SIZE);
                    mHelpText.setSize(HELP_TEXT_WIDTH[1], HELP_TEXT_HEIGHT * textRow);
                }
            }
            if (mHelpPopup != null) {
                if (STEP_NUM != 4) {
                    mHelpPopup.setSize(HELP_POPUP_WIDTH[1], HELP_POPUP_HEIGHT + HELP_TEXT_HEIGHT * (textRow - 1));
                }
                mHelpPopup.setOrientation(orientation);
            }
            break;
        }
    }

    @Override
    public void onOrientationChanged(int orientation) {
        // Sizes are updated before the superclass handles the change.
        setSizeForOrientation(orientation);
        super.onOrientationChanged(orientation);
    }

    /**
     * Reads the current help text aloud only while a screen reader is active and not paused.
     * QUEUE_ADD appends it after any speech already queued instead of cutting that speech off.
     */
    public void onHelpTts() {
        if (mHelpText.getText() != null) {
            if (getContext() != null) {
                if (getContext().isScreenReaderActive() && !getContext().isTalkbackPaused()) {
                    getContext().getTts().speak(mHelpText.getText(), TextToSpeech.QUEUE_ADD, null);
                }
            }
        }
    }
}
