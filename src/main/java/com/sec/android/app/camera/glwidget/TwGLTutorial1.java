/*
 * Runs a guided capture tutorial drawn as a GL overlay on top of the camera screen. setStep1,
 * setStep2, setStep3 and setStep_complete each set STEP_NUM, move the tap marker and the arrow
 * pickers, then call setHelpText to size the text bubble and lay it out for the current
 * orientation. setHelpText records a left-top for all four orientation indices and hands the
 * current one to setOrientation, so onOrientationChanged only has to resize through
 * setSizeForOrientation. The constructor builds the view tree and starts step 1 at once, and
 * hideHelpTutorial releases every child view. onHelpTts reads the current text aloud when a screen
 * reader is running.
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

public class TwGLTutorial1 extends TwGLViewGroup {
    private Camera mActivityContext;
    protected static final String TAG = "TwGLTutorial";

    private TwGLViewGroup mHelpViewGroup;
    private TwGLText mHelpText;
    private TwGLViewGroup mHelpPopup;
    private TwGLImage mHelpFocus;
    private TwGLImage mHelpPopupPicker;
    private TwGLImage mHelpPopupPicker2;

    /**
     * Screen size in integer pixels. It sizes the help group and, halved, gives the centre offsets
     * the layout code adds to nearly every position.
     */
    private static final int SCREEN_WIDTH = (int)TwGLContext.getDimension(R.dimen.screen_width);
    private static final int SCREEN_HEIGHT = (int)TwGLContext.getDimension(R.dimen.screen_height);

    private static final float HELP_TEXT_WIDTH_MARGIN = TwGLContext
                    .getDimension(R.dimen.help_tutorial_text_width_margin);
    private static final float HELP_TEXT_WIDTH_MARGIN_POSITION = TwGLContext
                    .getDimension(R.dimen.help_tutorial_text_width_margin_position);
    private static final float HELP_TEXT_WIDTH_ADJUST_MARGIN = TwGLContext
                    .getDimension(R.dimen.help_tutorial_text_width_adjust_margin);
    private static final float HELP_TEXT_HEIGHT_MARGIN = TwGLContext
                    .getDimension(R.dimen.help_tutorial_text_height_margin);

    /**
     * Each two-element array holds index 0 for orientations 0 and 2 and index 1 for orientations 1
     * and 3. Every static final here is read from resources once, when the class is initialised.
     */
    private static final float[] HELP_TEXT_WIDTH = { TwGLContext
                    .getDimension(R.dimen.help_tutorial_text_width),
                    TwGLContext.getDimension(R.dimen.help_tutorial_text_width_port) };
    private static final float HELP_TEXT_HEIGHT = TwGLContext
                    .getDimension(R.dimen.help_tutorial_text_height);

    /**
     * The popup is the text width plus a margin on each side, for example 400 + 2 * 20 = 440.
     */
    private static final float[] HELP_POPUP_WIDTH = {
            HELP_TEXT_WIDTH[0] + HELP_TEXT_WIDTH_MARGIN * 2,
            HELP_TEXT_WIDTH[1] + HELP_TEXT_WIDTH_MARGIN * 2 };
    /**
     * This is the height for one text row. Later code adds (rows - 1) * HELP_TEXT_HEIGHT, so 3
     * rows of 30 with a margin of 10 gives 50 + 60 = 110, which equals 3 * 30 + 2 * 10.
     */
    private static final float HELP_POPUP_HEIGHT = HELP_TEXT_HEIGHT
                    + HELP_TEXT_HEIGHT_MARGIN * 2;

    private static final float HELP_POPUP_PICKER_PADDING = TwGLContext
                    .getDimension(R.dimen.help_tutorial_popup_picker_padding);
    /**
     * Index 0 is added to the horizontal popup position in orientations 0 and 2. Index 2 is used
     * in orientations 1 and 3.
     */
    private static final float[] HELP_POPUP_PADDING = {
            TwGLContext.getDimension(R.dimen.help_tutorial_popup_r_l_padding),
            TwGLContext.getDimension(R.dimen.help_tutorial_popup_up_padding),
            TwGLContext.getDimension(R.dimen.help_tutorial_popup_down_padding)
    };
    private static final int SHUTTER_FOCUS_X = (int)TwGLContext
                    .getDimension(R.dimen.help_tutorial_sidemenu_focus_x);
    /**
     * The shutter marker's y is the sum of two dimension resources.
     */
    private static final int SHUTTER_FOCUS_Y = (int)(TwGLContext
                    .getDimension(R.dimen.sidemenu_shutter_button_pos_y) + TwGLContext
                    .getDimension(R.dimen.help_tutorial_shutter_button_focus_y));

    private static final int TOUCH_FOCUS_X = (int)TwGLContext
                    .getDimension(R.dimen.help_tutorial_touch_focus_x);
    private static final int TOUCH_FOCUS_Y = (int)TwGLContext
                    .getDimension(R.dimen.help_tutorial_touch_focus_y);

    private static final int FOCUS_PADDING = (int)TwGLContext
                    .getDimension(R.dimen.help_toturial_touch_focus_padding);

    private static final int FOCUS_PICKER_LEFT_PADDING = (int)TwGLContext
                    .getDimension(R.dimen.help_toturial_picker_padding);

    private final static int EASY_CAMERA_FOCUS_PADDING = (int)TwGLContext
                    .getDimension(R.dimen.help_toturial_easy_camera_touch_focus_padding);

    private final static int EASY_CAMERA_FOCUS_MARGIN = (int)TwGLContext
                    .getDimension(R.dimen.help_toturial_easy_camera_touch_focus_offset);

    private static final int FONT_SIZE = TwGLContext
                    .getInteger(R.integer.dialogpopup_message_font_size);
    private static final int FONT_COLOR = TwGLContext
                    .getColor(R.color.default_black_color);

    private static final float HELP_POPUP_PADDING_OFFSET = TwGLContext
                    .getDimension(R.dimen.help_tutorial_popup_padding_offset);

    /**
     * Current tutorial step. setStep1 to setStep3 set it to 1 to 3, setStep_complete sets it to 4,
     * and setStepHide sets it back to 0 only from 3. setHelpText and setSizeForOrientation branch
     * on it.
     */
    public int STEP_NUM;
    /**
     * setStepHide compares STEP_NUM with LAST_STEP + 1, which is 3.
     */
    public final static int LAST_STEP = 2;

    private final AlphaAnimation mShowAlphaViewAnimation = new AlphaAnimation(
                    0.0f, 1.0f);
    /**
     * Grows from 60% to 104% around the view's own centre. With the overshoot interpolator set in
     * the constructor, the popup briefly passes its final scale.
     */
    private final ScaleAnimation mShowScaleAnimation = new ScaleAnimation(
                    0.6f, 1.04f, 0.6f, 1.04f, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
    /**
     * The false argument keeps each child's own interpolator, so the fade stays on the default one
     * while the scale overshoots.
     */
    private final AnimationSet mShowAnimationSet = new AnimationSet(false);
    private Animation mShowAnimation;
    /**
     * The blink is attached to the tap marker only. The field is public, so other code can reach
     * the same Animation object.
     */
    public Animation blinkAnimation;

    public TwGLTutorial1(Camera activityContext, float x, float y, float width,
                    float height) {
        super(activityContext.getGLContext(), x, y, width, height);

        mActivityContext = activityContext;

        // The group is placed at minus half the screen in each axis, and setStep1 later moves it
        // by plus half. Its size is the full screen.
        mHelpViewGroup = new TwGLViewGroup(mActivityContext.getGLContext(),
                        -SCREEN_WIDTH / 2, -SCREEN_HEIGHT / 2, SCREEN_WIDTH,
                        SCREEN_HEIGHT);
        mHelpText = new TwGLText(mActivityContext.getGLContext(),
                        HELP_TEXT_WIDTH_MARGIN_POSITION
                                        - HELP_TEXT_WIDTH_ADJUST_MARGIN,
                        HELP_TEXT_HEIGHT_MARGIN, HELP_TEXT_WIDTH[0],
                        HELP_TEXT_HEIGHT, "", FONT_SIZE, FONT_COLOR, false);
        // The text view lives inside the popup, so its position is relative to the popup and the
        // popup's nine-patch background frames it.
        mHelpText.setAlign(1, 2);
        mHelpPopup = new TwGLViewGroup(activityContext.getGLContext(), 0, 0,
                        HELP_POPUP_WIDTH[0], HELP_POPUP_HEIGHT);
        mHelpPopup.setNinePatchBackground(R.drawable.help_popup_picker_bg_w_01);
        mHelpPopupPicker = new TwGLImage(activityContext.getGLContext(), 0, 0,
                        R.drawable.help_popup_picker_l_c);
        mHelpPopupPicker2 = new TwGLImage(activityContext.getGLContext(), 0, 0,
                        R.drawable.help_popup_picker_r_c);

        // add animation blink at focus
        blinkAnimation = AnimationUtils.loadAnimation(activityContext,
                        com.sec.android.app.camera.R.anim.blinkanimation);
        // The tap marker starts with the help_tap image, and each later step switches it to
        // help_tap_2.
        mHelpFocus = new TwGLImage(activityContext.getGLContext(), 0, 0,
                        R.drawable.help_tap);
        mHelpFocus.setAnimation(blinkAnimation);

        // Help animation
        mShowScaleAnimation.setInterpolator(new OvershootInterpolator());

        // Fade and scale run together for 500 ms, and the one set object is shared by the popup
        // and the pickers, so they appear in step.
        mShowAnimationSet.addAnimation(mShowAlphaViewAnimation);
        mShowAnimationSet.addAnimation(mShowScaleAnimation);

        mShowAlphaViewAnimation.setDuration(500);
        mShowScaleAnimation.setDuration(500);

        mShowAnimation = mShowAnimationSet;

        // Tree: this view > mHelpViewGroup > (mHelpPopup > mHelpText), mHelpPopupPicker,
        // mHelpPopupPicker2, mHelpFocus. hideHelpTutorial clears each of these.
        mHelpPopup.addView(mHelpText);
        mHelpViewGroup.addView(mHelpPopup);
        mHelpViewGroup.addView(mHelpPopupPicker);
        mHelpViewGroup.addView(mHelpPopupPicker2);
        mHelpViewGroup.addView(mHelpFocus);

        // The group stays at visibility 4 and bypasses touch until a step shows it with visibility
        // 0.
        mHelpViewGroup.setVisibility(4);
        mHelpViewGroup.setBypassTouch(true);
        addView(mHelpViewGroup);

        // Constructing the tutorial starts step 1 right away, so the Camera settings and menu dim
        // controller must already be available here.
        setStep1();

    }

    /**
     * Clears each child view and drops the reference. setSizeForOrientation null-checks the views,
     * so it still returns normally after this call.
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
        if (mHelpPopupPicker2 != null) {
            mHelpPopupPicker2.clear();
            mHelpPopupPicker2 = null;
        }
        if (mHelpFocus != null) {
            mHelpFocus.clear();
            mHelpFocus = null;
        }
    }

    /**
     * Sets the group to visibility 4 without clearing any view. Only after step 3 is STEP_NUM
     * reset to 0; after steps 1, 2 or 4 the value is kept.
     */
    public void setStepHide() {
        mHelpViewGroup.setVisibility(4);
        if (STEP_NUM == LAST_STEP + 1) {
            STEP_NUM = 0;
        }
    }

    /**
     * For steps 1 to 4 this loads the step's string and sizes the text and popup for the current
     * orientation pair. It then computes a left-top for every orientation index, measuring rows
     * again with that orientation's width, and selects the current one. mHelpPopupPicker, and for
     * step 3 mHelpPopupPicker2 and mHelpFocus, must already be positioned, because the positions
     * are read from them.
     */
    public void setHelpText(int step) {
        String helptext = null;
        float mTextWidth = 0;
        int totalRows = 0;

        switch (step) {
            case 1:
                helptext = mActivityContext
                                .getString(R.string.help_tutorial_capture_1);

                // Rows come from wrapping the string at the orientation's text width. The text
                // height grows by one HELP_TEXT_HEIGHT per row, and the popup keeps its fixed
                // margins.
                switch(getContext().getLastOrientation()) {
                    case 0:
                    case 2:
                        totalRows = TwGLText.measureRows(HELP_TEXT_WIDTH[0], helptext, FONT_SIZE);
                        mHelpText.setSize(HELP_TEXT_WIDTH[0], HELP_TEXT_HEIGHT * totalRows);
                        mHelpPopup.setSize(HELP_POPUP_WIDTH[0], HELP_POPUP_HEIGHT + (totalRows - 1) * HELP_TEXT_HEIGHT);
                        break;
                    case 1:
                    case 3:
                        totalRows = TwGLText.measureRows(HELP_TEXT_WIDTH[1], helptext, FONT_SIZE);
                        mHelpText.setSize(HELP_TEXT_WIDTH[1], HELP_TEXT_HEIGHT * totalRows);
                        mHelpPopup.setSize(HELP_POPUP_WIDTH[1], HELP_POPUP_HEIGHT + (totalRows - 1) * HELP_TEXT_HEIGHT);
                        break;
                }

                // Rows are recomputed with the 0/2 width, so these left-tops follow the popup
                // height that those orientations produce, whichever orientation is current.
                totalRows = TwGLText.measureRows(HELP_TEXT_WIDTH[0], helptext, FONT_SIZE);
                // Puts the popup left of the picker, overlapping it by the two paddings, and
                // centres it vertically on the picker. For a popup 110 high and a picker 30 high,
                // the top is pickerY - 40.
                mHelpPopup
                        .setLeftTop(
                                0,
                                mHelpPopupPicker.getTranslateX()
                                        - HELP_POPUP_WIDTH[0]
                                        + HELP_POPUP_PICKER_PADDING + HELP_POPUP_PADDING[0],
                                mHelpPopupPicker.getTranslateY()
                                        - ((HELP_POPUP_HEIGHT + HELP_TEXT_HEIGHT
                                                * (totalRows - 1)) - mHelpPopupPicker
                                                .getHeight()) / 2f);
                // Mirror of index 0. The x starts at the picker plus the paddings, and the y is
                // the picker's y plus half of the popup height plus the picker height.
                mHelpPopup.setLeftTop(2,
                        mHelpPopupPicker.getTranslateX()
                                + HELP_POPUP_PICKER_PADDING + HELP_POPUP_PADDING[0],
                        mHelpPopupPicker.getTranslateY()
                                + ((HELP_POPUP_HEIGHT + HELP_TEXT_HEIGHT
                                        * (totalRows - 1)) + mHelpPopupPicker
                                        .getHeight()) / 2f);

                totalRows = TwGLText.measureRows(HELP_TEXT_WIDTH[1], helptext, FONT_SIZE);
                // Centres the portrait-width popup along the screen height, then adds the
                // half-screen offset. With a height of 720 and a popup width of 500, y = 110 + 360
                // = 470, and index 3 gives 720 - 110 + 360 = 970.
                mHelpPopup
                        .setLeftTop(
                                1,
                                mHelpPopupPicker.getTranslateX()
                                        + HELP_POPUP_PICKER_PADDING + HELP_POPUP_PADDING[2] - HELP_POPUP_PADDING_OFFSET,
                                (SCREEN_HEIGHT - HELP_POPUP_WIDTH[1]) / 2f + SCREEN_HEIGHT / 2);
                mHelpPopup
                        .setLeftTop(
                            3,
                            mHelpPopupPicker.getTranslateX() - (HELP_POPUP_HEIGHT + HELP_TEXT_HEIGHT
                                    * (totalRows - 1)) + HELP_POPUP_PADDING[2] + HELP_POPUP_PICKER_PADDING,
                            SCREEN_HEIGHT - ((SCREEN_HEIGHT - HELP_POPUP_WIDTH[1]) / 2f) + SCREEN_HEIGHT / 2);

                // The popup is given the current orientation index after all four left-tops are
                // set.
                mHelpPopup.setOrientation(getContext().getLastOrientation());
                mHelpPopup.setAnimation(mShowAnimation);
                mHelpPopupPicker.setAnimation(mShowAnimation);

                // Applies the new size and position in one layout pass before the text is set at
                // the end of the method.
                this.mHelpPopup.updateLayout(true);
                break;
            case 2:
                helptext = mActivityContext
                                .getString(R.string.help_tutorial_capture_2);

                switch(getContext().getLastOrientation()) {
                    case 0:
                    case 2:
                        totalRows = TwGLText.measureRows(HELP_TEXT_WIDTH[0], helptext, FONT_SIZE);
                        mHelpText.setSize(HELP_TEXT_WIDTH[0], HELP_TEXT_HEIGHT * totalRows);
                        mHelpPopup.setSize(HELP_POPUP_WIDTH[0], HELP_POPUP_HEIGHT + (totalRows - 1) * HELP_TEXT_HEIGHT);
                        break;
                    case 1:
                    case 3:
                        totalRows = TwGLText.measureRows(HELP_TEXT_WIDTH[1], helptext, FONT_SIZE);
                        // Only step 2 adds HELP_POPUP_PADDING_OFFSET to the text width in
                        // orientations 1 and 3. The row count for those left-tops below is
                        // measured with the same widened width.
                        mHelpText.setSize(HELP_TEXT_WIDTH[1] + HELP_POPUP_PADDING_OFFSET, HELP_TEXT_HEIGHT * totalRows);
                        mHelpPopup.setSize(HELP_POPUP_WIDTH[1], HELP_POPUP_HEIGHT + (totalRows - 1) * HELP_TEXT_HEIGHT);
                        break;
                }

                totalRows = TwGLText.measureRows(HELP_TEXT_WIDTH[0], helptext, FONT_SIZE);
                mHelpPopup.setLeftTop(
                    0,
                        mHelpPopupPicker.getTranslateX() - HELP_POPUP_WIDTH[0]
                                + HELP_POPUP_PICKER_PADDING + HELP_POPUP_PADDING[0],
                        mHelpPopupPicker.getTranslateY() - ((HELP_POPUP_HEIGHT
                                + HELP_TEXT_HEIGHT * (totalRows - 1)) - mHelpPopupPicker.getHeight()) / 2f);
                mHelpPopup.setLeftTop(2,
                    mHelpPopupPicker.getTranslateX() + HELP_POPUP_PICKER_PADDING + HELP_POPUP_PADDING[0],
                        mHelpPopupPicker.getTranslateY() + ((HELP_POPUP_HEIGHT + HELP_TEXT_HEIGHT
                                        * (totalRows - 1)) + mHelpPopupPicker.getHeight()) / 2f);

                totalRows = TwGLText.measureRows(HELP_TEXT_WIDTH[1] + HELP_POPUP_PADDING_OFFSET, helptext, FONT_SIZE);
                mHelpPopup.setLeftTop(
                    1,
                        mHelpPopupPicker.getTranslateX() + HELP_POPUP_PICKER_PADDING + HELP_POPUP_PADDING[2] - HELP_POPUP_PADDING_OFFSET,
                    (SCREEN_HEIGHT - HELP_POPUP_WIDTH[1]) / 2f + SCREEN_HEIGHT / 2);
                mHelpPopup.setLeftTop(
                    3,
                        mHelpPopupPicker.getTranslateX() - (HELP_POPUP_HEIGHT + HELP_TEXT_HEIGHT * (totalRows - 1)) + HELP_POPUP_PADDING[2] + HELP_POPUP_PICKER_PADDING,
                    SCREEN_HEIGHT - ((SCREEN_HEIGHT - HELP_POPUP_WIDTH[1]) / 2f) + SCREEN_HEIGHT / 2);

                mHelpPopup.setOrientation(getContext().getLastOrientation());
                mHelpPopup.setAnimation(mShowAnimation);
                mHelpPopupPicker.setAnimation(mShowAnimation);

                this.mHelpPopup.updateLayout(true);
                break;
            case 3:
                helptext = mActivityContext
                        .getString(R.string.help_tutorial_capture_3);

                switch(getContext().getLastOrientation()) {
                    case 0:
                    case 2:
                        totalRows = TwGLText.measureRows(HELP_TEXT_WIDTH[0], helptext, FONT_SIZE);
                        mHelpText.setSize(HELP_TEXT_WIDTH[0], HELP_TEXT_HEIGHT * totalRows);
                        mHelpPopup.setSize(HELP_POPUP_WIDTH[0], HELP_POPUP_HEIGHT + (totalRows - 1) * HELP_TEXT_HEIGHT);
                        // In step 3 only one picker is visible: the first in orientations 0 and 2,
                        // the second in 1 and 3. setSizeForOrientation repeats this choice when
                        // the device turns.
                        mHelpPopupPicker.setVisibility(0);
                        mHelpPopupPicker2.setVisibility(4);
                        break;
                    case 1:
                    case 3:
                        totalRows = TwGLText.measureRows(HELP_TEXT_WIDTH[1], helptext, FONT_SIZE);
                        mHelpText.setSize(HELP_TEXT_WIDTH[1], HELP_TEXT_HEIGHT * totalRows);
                        mHelpPopup.setSize(HELP_POPUP_WIDTH[1], HELP_POPUP_HEIGHT + (totalRows - 1) * HELP_TEXT_HEIGHT);
                        mHelpPopupPicker.setVisibility(4);
                        mHelpPopupPicker2.setVisibility(0);
                        break;
                }

                totalRows = TwGLText.measureRows(HELP_TEXT_WIDTH[0], helptext, FONT_SIZE);
                // Only 20% of the popup width is placed left of the picker here, and 80% on the
                // other side for index 2. For a width of 440, that is 88 and 352 after the int
                // cast. The height term is multiplied by zero, so the top equals the picker's y.
                mHelpPopup.setLeftTop(
                    0,
                        mHelpPopupPicker.getTranslateX() - (int)(HELP_POPUP_WIDTH[0]*0.20) + HELP_POPUP_PICKER_PADDING
                                + HELP_POPUP_PADDING[0],
                        mHelpPopupPicker.getTranslateY()
                                - ((HELP_POPUP_HEIGHT + HELP_TEXT_HEIGHT * (totalRows - 1)) - mHelpPopupPicker.getHeight()) * 0.0f);
                // The index 2 top starts from the picker's y, moves by half the gap between the
                // tap marker and the picker, adds the full popup height, and then subtracts two
                // picker heights and half the size difference between the picker and the marker.
                mHelpPopup.setLeftTop(2,
                        mHelpPopupPicker.getTranslateX() + (int)(HELP_POPUP_WIDTH[0] * 0.80) + HELP_POPUP_PICKER_PADDING
                                + HELP_POPUP_PADDING[0],
                        mHelpPopupPicker.getTranslateY() - (mHelpFocus.getTranslateY() - mHelpPopupPicker.getTranslateY())/ 2f
                                + (HELP_POPUP_HEIGHT + HELP_TEXT_HEIGHT * (totalRows - 1)) - 2.0f * mHelpPopupPicker.getHeight()
                                - (mHelpPopupPicker.getHeight() - mHelpFocus.getHeight()) / 2f);

                totalRows = TwGLText.measureRows(HELP_TEXT_WIDTH[1], helptext, FONT_SIZE);
                // Orientations 1 and 3 anchor to the second picker's right edge, and the first
                // picker is not used.
                mHelpPopup.setLeftTop(
                    1,
                        mHelpPopupPicker2.getTranslateX() + mHelpPopupPicker2.getWidth()+ (HELP_POPUP_HEIGHT
                        + (HELP_TEXT_HEIGHT * (totalRows - 1))) - (HELP_POPUP_PICKER_PADDING + HELP_POPUP_PADDING[2]),
                        (SCREEN_HEIGHT - HELP_POPUP_WIDTH[1]) / 2f + SCREEN_HEIGHT / 2);
                mHelpPopup.setLeftTop(
                    3,
                        mHelpPopupPicker2.getTranslateX() + mHelpPopupPicker2.getWidth()
                                - (HELP_POPUP_PICKER_PADDING + HELP_POPUP_PADDING[2] - HELP_POPUP_PADDING_OFFSET),
                        SCREEN_HEIGHT - ((SCREEN_HEIGHT - HELP_POPUP_WIDTH[1]) / 2f) + SCREEN_HEIGHT / 2);

                mHelpPopup.setOrientation(getContext().getLastOrientation());
                mHelpPopup.setAnimation(mShowAnimation);
                mHelpPopupPicker.setAnimation(mShowAnimation);
                // The second picker also gets the shared show animation so that it appears with
                // the popup in step 3.
                mHelpPopupPicker2.setAnimation(mShowAnimation);

                this.mHelpPopup.updateLayout(true);
                break;
            case 4:
                helptext = mActivityContext
                                .getString(R.string.help_tutorial_complete);
                // The completion string is laid out on a single line. Its width is measured with a
                // Paint at FONT_SIZE, and both views get that width plus two margins and one row
                // of height.
                Paint paint = new Paint();
                paint.setTextSize(FONT_SIZE);
                mTextWidth = paint.measureText(helptext);

                switch(getContext().getLastOrientation()) {
                    case 0:
                    case 2:
                        mHelpText.setSize(mTextWidth + HELP_TEXT_WIDTH_MARGIN * 2, HELP_TEXT_HEIGHT);
                        mHelpPopup.setSize(mTextWidth + HELP_TEXT_WIDTH_MARGIN * 2, HELP_POPUP_HEIGHT);
                        break;
                    case 1:
                    case 3:
                        mHelpText.setSize(mTextWidth + HELP_TEXT_WIDTH_MARGIN * 2, HELP_TEXT_HEIGHT);
                        mHelpPopup.setSize(mTextWidth + HELP_TEXT_WIDTH_MARGIN * 2, HELP_POPUP_HEIGHT);
                        break;
                }

                // These positions read the popup's new width and height, so setSize must run
                // before them. Index 0 centres the popup's width on x = SCREEN_WIDTH.
                mHelpPopup
                        .setLeftTop(0, SCREEN_WIDTH
                                - mHelpPopup.getWidth() / 2, SCREEN_HEIGHT + SCREEN_HEIGHT / 2
                                - mHelpPopup.getHeight());
                mHelpPopup.setLeftTop(2, SCREEN_WIDTH
                                + mHelpPopup.getWidth() / 2, SCREEN_HEIGHT - SCREEN_HEIGHT / 2
                                + mHelpPopup.getHeight());

                mHelpPopup
                        .setLeftTop(
                            1,
                                mHelpPopup.getHeight() + SCREEN_WIDTH / 2,
                                (SCREEN_HEIGHT - mHelpPopup.getWidth()) / 2f + SCREEN_HEIGHT / 2);
                // This simplifies to SHUTTER_FOCUS_X - popupHeight + SCREEN_WIDTH / 2, which ties
                // the bubble to the shutter marker's x.
                mHelpPopup.setLeftTop(3,
                                SCREEN_WIDTH - mHelpPopup.getHeight()
                                   - ( SCREEN_WIDTH - SHUTTER_FOCUS_X) + SCREEN_WIDTH / 2,
                                SCREEN_HEIGHT - ((SCREEN_HEIGHT - mHelpPopup.getWidth()) / 2f)
                                   + SCREEN_HEIGHT / 2);

                mHelpPopup.setOrientation(getContext().getLastOrientation());
                mHelpPopup.setAnimation(mShowAnimation);

                this.mHelpPopup.updateLayout(true);
                break;
        }

        // The text is set only after the sizing above. measureRows works on the string directly,
        // so it does not depend on the text already shown.
        mHelpText.setText(helptext);
    }

    /**
     * Step 1 points at the shutter marker. Camera mode 1 uses the help_tap_2 image and the
     * EASY_CAMERA offsets, while other modes keep help_tap and add FOCUS_PADDING.
     */
    public void setStep1() {
        STEP_NUM = 1;

        if (mActivityContext.getCameraSettings().getMode() == 1) {
            mHelpFocus.setImageResources(R.drawable.help_tap_2);
            mHelpFocus
                    .translateAbsolute(SHUTTER_FOCUS_X + EASY_CAMERA_FOCUS_MARGIN,
                            SHUTTER_FOCUS_Y + EASY_CAMERA_FOCUS_PADDING);
            // The picker must be placed after the marker, because it reads the marker's x. It sits
            // just left of the marker and is centred on its height; a 60 high marker and a 20 high
            // picker give an extra offset of 20.
            mHelpPopupPicker
                    .translateAbsolute(
                            mHelpFocus.getTranslateX()
                                    - mHelpPopupPicker.getWidth(),
                            SHUTTER_FOCUS_Y
                                    + FOCUS_PADDING
                                    + (mHelpFocus.getHeight() - mHelpPopupPicker
                                            .getHeight()) / 2f +
                                            EASY_CAMERA_FOCUS_PADDING);
        } else {
        mHelpFocus.translateAbsolute(SHUTTER_FOCUS_X + FOCUS_PADDING, SHUTTER_FOCUS_Y + FOCUS_PADDING);
        mHelpPopupPicker.translateAbsolute(mHelpFocus
                .getTranslateX()
                - mHelpPopupPicker.getWidth(), SHUTTER_FOCUS_Y
                + FOCUS_PADDING
                + (mHelpFocus.getHeight() - mHelpPopupPicker.getHeight())
                / 2f);
        }
        // The second picker is used only in step 3, and setHelpText makes it visible again there.
        mHelpPopupPicker2.setVisibility(4);
        // Resets the popup and re-centres the group before setHelpText computes left-tops, which
        // depend on these translations.
        mHelpPopup.translateAbsolute(-SCREEN_WIDTH / 2, -SCREEN_HEIGHT / 2);
        mHelpViewGroup.translateAbsolute(SCREEN_WIDTH / 2, SCREEN_HEIGHT / 2);

        setHelpText(STEP_NUM);
        mHelpViewGroup.setVisibility(0);

        mHelpPopup.startAnimation();
        mHelpPopupPicker.startAnimation();
        mHelpFocus.startAnimation();

        // Steps 1 to 3 pass 201 with the step number, and the completion step passes 203.
        mActivityContext.getMenuDimController().refreshButtonDim(201, STEP_NUM);
    }

    /**
     * Step 2 moves only the tap marker. The picker keeps its step 1 position, and setHelpText case
     * 2 lays the popup out around it.
     */
    public void setStep2() {
        STEP_NUM = 2;
        mHelpViewGroup.translateAbsolute(0, 0);
        mHelpFocus.setImageResources(R.drawable.help_tap_2);
        // In modes other than 1 the marker goes to the bare shutter coordinates, without the
        // FOCUS_PADDING that step 1 adds.
        if (mActivityContext.getCameraSettings().getMode() == 1) {
            mHelpFocus.translateAbsolute(SHUTTER_FOCUS_X + EASY_CAMERA_FOCUS_MARGIN,
                SHUTTER_FOCUS_Y + EASY_CAMERA_FOCUS_PADDING);
        } else
            mHelpFocus.translateAbsolute(SHUTTER_FOCUS_X , SHUTTER_FOCUS_Y);

        mHelpViewGroup.translate(SCREEN_WIDTH / 2, SCREEN_HEIGHT / 2);
        mHelpViewGroup.translateAbsolute(SCREEN_WIDTH / 2, SCREEN_HEIGHT / 2);

        setHelpText(STEP_NUM);
        mHelpViewGroup.setVisibility(0);
        mHelpPopup.startAnimation();
        mHelpPopupPicker.startAnimation();
        mHelpFocus.startAnimation();
        mActivityContext.getMenuDimController().refreshButtonDim(201, STEP_NUM);
    }


    /**
     * Step 3 points at a touch point on the preview. The picker images and positions are
     * recomputed around the marker.
     */
    public void setStep3() {
        STEP_NUM = 3;
        mHelpViewGroup.translateAbsolute(0, 0);
        mHelpFocus.setImageResources(R.drawable.help_tap_2);
        mHelpFocus.translateAbsolute(TOUCH_FOCUS_X, TOUCH_FOCUS_Y);
        // The picker switches to the help_popup_picker_t_c image, and its height is then read for
        // the x offset below.
        mHelpPopupPicker.setImageResources(R.drawable.help_popup_picker_t_c);
        // The first picker sits under the marker: x is the marker's x plus the picker height minus
        // FOCUS_PICKER_LEFT_PADDING, and y is the marker's bottom edge.
        mHelpPopupPicker
                .translateAbsolute(
                        mHelpFocus.getTranslateX()
                                + mHelpPopupPicker.getHeight()
                                - FOCUS_PICKER_LEFT_PADDING,
                        mHelpFocus.getTranslateY() + mHelpFocus.getHeight());

        // The second picker sits at the marker's right edge, offset down by the first picker's
        // height minus the same padding. It must be placed after the first picker's image has
        // changed.
        mHelpPopupPicker2
                .translateAbsolute(
                        mHelpFocus.getTranslateX() + mHelpFocus.getWidth(),
                        mHelpFocus.getTranslateY()
                                + mHelpPopupPicker.getHeight()
                                - FOCUS_PICKER_LEFT_PADDING);

        mHelpViewGroup.translateAbsolute(SCREEN_WIDTH / 2, SCREEN_HEIGHT / 2);

        setHelpText(STEP_NUM);
        // setHelpText has already chosen the picker visibilities for the current orientation.
        mHelpViewGroup.setVisibility(0);
        mHelpPopup.startAnimation();
        mHelpPopupPicker.startAnimation();
        mHelpPopupPicker2.startAnimation();
        mHelpFocus.startAnimation();
        mActivityContext.getMenuDimController().refreshButtonDim(201, STEP_NUM);
    }

    /**
     * The completion step shows only the bubble: the marker and both pickers are set to visibility
     * 4, and only the popup is animated.
     */
    public void setStep_complete() {
        STEP_NUM = 4;
        mHelpFocus.setVisibility(4);
        mHelpPopupPicker.setVisibility(4);
        mHelpPopupPicker2.setVisibility(4);

        setHelpText(STEP_NUM);

        mHelpViewGroup.setVisibility(0);

        mHelpPopup.startAnimation();
        mActivityContext.getMenuDimController().refreshButtonDim(203, STEP_NUM);
    }

    /**
     * The tutorial never returns a child from a hit test, so touches on the overlay are not given
     * to its views.
     */
    @Override
    public synchronized TwGLView findViewByCoordinate(float x, float y) {
        return null;
    }

    /**
     * Always reports that no point lies inside this group.
     */
    @Override
    public synchronized boolean contains(float x, float y) {
        return false;
    }

    /**
     * Resizes the current text and popup for a new orientation and passes that orientation to the
     * popup. Step 4 keeps its measured single-line size. In orientations 1 and 3 every other step
     * is measured at HELP_TEXT_WIDTH[1] plus HELP_POPUP_PADDING_OFFSET.
     */
    public void setSizeForOrientation(int orientation) {

        int totalRows = 0;

        switch(orientation) {
            case 0:
            case 2:
                if(mHelpText != null) {
                    if(STEP_NUM !=4) {
                        totalRows = TwGLText.measureRows(HELP_TEXT_WIDTH[0], mHelpText.getText(), FONT_SIZE);
                        mHelpText.setSize(HELP_TEXT_WIDTH[0], HELP_TEXT_HEIGHT * totalRows);
                    }
                }
                if(mHelpPopup != null) {
                    // If mHelpText is null, totalRows stays 0, so the popup height becomes
                    // HELP_POPUP_HEIGHT minus one text row.
                    if(STEP_NUM != 4)
                        mHelpPopup.setSize(HELP_POPUP_WIDTH[0], HELP_POPUP_HEIGHT + (totalRows - 1) * HELP_TEXT_HEIGHT);
                    mHelpPopup.setOrientation(orientation);
                }

                // Same picker choice as setHelpText case 3, so step 3 shows the picker that suits
                // the new orientation.
                if(STEP_NUM == 3 && mHelpPopupPicker != null && mHelpPopupPicker2 != null) {
                        mHelpPopupPicker.setVisibility(0);
                        mHelpPopupPicker2.setVisibility(4);
                }
                break;
            case 1:
            case 3:
                if(mHelpText != null) {
                    if(STEP_NUM !=4) {
                        totalRows = TwGLText.measureRows(HELP_TEXT_WIDTH[1] + HELP_POPUP_PADDING_OFFSET, mHelpText.getText(), FONT_SIZE);
                        mHelpText.setSize(HELP_TEXT_WIDTH[1] + HELP_POPUP_PADDING_OFFSET, HELP_TEXT_HEIGHT * totalRows);
                    }
                }
                if(mHelpPopup != null) {
                    if(STEP_NUM != 4)
                        mHelpPopup.setSize(HELP_POPUP_WIDTH[1], HELP_POPUP_HEIGHT + (totalRows - 1) * HELP_TEXT_HEIGHT);
                    mHelpPopup.setOrientation(orientation);
                }

                if(STEP_NUM == 3 && mHelpPopupPicker != null && mHelpPopupPicker2 != null) {
                        mHelpPopupPicker.setVisibility(4);
                        mHelpPopupPicker2.setVisibility(0);
                }
                break;
        }
    }

    @Override
    public void onOrientationChanged(int degree) {
        // The sizes are adjusted before the base class handles the new orientation.
        setSizeForOrientation(degree);
        super.onOrientationChanged(degree);
    }

    /**
     * Speaks only when a screen reader is active and not paused. QUEUE_ADD places the text after
     * any speech already queued rather than interrupting it.
     */
    public void onHelpTts() {
        if (mHelpText.getText() != null && getContext() != null) {
            if (getContext().isScreenReaderActive()) {
                if (!getContext().isTalkbackPaused()) {
                    getContext().getTts().speak(mHelpText.getText(),
                            TextToSpeech.QUEUE_ADD, null);
                }
            }
        }
    }

}
