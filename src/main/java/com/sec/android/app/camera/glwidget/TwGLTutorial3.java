/*
 * Builds and drives a three-step help overlay in a GL view tree: a screen-sized group holding a
 * nine-patch popup with text, a picker image and a blinking tap marker. The constructor builds the
 * tree and enters step 1, which places the marker and picker beside the shooting-mode button,
 * stores popup positions for all four orientations, shows the group and starts the animations.
 * Step 2 hides the marker and picker and moves the popup to fixed coordinates; step 3 only hides
 * the group. Orientation changes resize text and popup from the text's row count, and onHelpTts
 * reads the text aloud when a screen reader is running.
 */
package com.sec.android.app.camera.glwidget;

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

public class TwGLTutorial3 extends TwGLViewGroup {
    protected final static String TAG = "TwGLTutorial";
    /**
     * Read once when the class loads. The help group is created at minus half of each dimension,
     * setStep1 translates it by plus half, and every setLeftTop coordinate below adds half of each
     * as well.
     */
    private static final int SCREEN_WIDTH = (int) TwGLContext.getDimension(R.dimen.screen_width);
    private static final int SCREEN_HEIGHT = (int) TwGLContext.getDimension(R.dimen.screen_height);
    private static final float HELP_TEXT_WIDTH_MARGIN = TwGLContext
            .getDimension(R.dimen.help_tutorial_text_width_margin);
    private static final float HELP_TEXT_WIDTH_MARGIN_POSITION = TwGLContext
            .getDimension(R.dimen.help_tutorial_text_width_margin_position);
    private static final float HELP_TEXT_HEIGHT_MARGIN = TwGLContext
            .getDimension(R.dimen.help_tutorial_text_height_margin);
    /**
     * Index 0 is used for orientations 0 and 2 and index 1 for orientations 1 and 3, both here and
     * in HELP_POPUP_WIDTH.
     */
    private static final float[] HELP_TEXT_WIDTH = {
            TwGLContext.getDimension(R.dimen.help_tutorial_text_width),
            TwGLContext.getDimension(R.dimen.help_tutorial_text_width_port) };
    private static final float HELP_TEXT_HEIGHT = TwGLContext.getDimension(R.dimen.help_tutorial_text_height);

    private static final float HELP_MODE_POPUP_LANDSCAPE_X = TwGLContext
            .getDimension(R.dimen.help_tutorial_mode_popup_landscape_x);
    private static final float HELP_MODE_POPUP_LANDSCAPE_Y = TwGLContext
            .getDimension(R.dimen.help_tutorial_mode_popup_landscape_y);
    private static final float HELP_MODE_POPUP_PORTRAIT_X = TwGLContext
            .getDimension(R.dimen.help_tutorial_mode_popup_portrait_x);

    // message_popup width & hegiht
    private static final float[] HELP_POPUP_WIDTH = {
            HELP_TEXT_WIDTH[0] + HELP_TEXT_WIDTH_MARGIN * 2,
            HELP_TEXT_WIDTH[1] + HELP_TEXT_WIDTH_MARGIN * 2 };
    /**
     * Height of a one-row popup; each extra text row adds HELP_TEXT_HEIGHT. For example, with a
     * text height of 30 and a margin of 10 this is 50, and a three-row text gives 50 + 2 * 30 =
     * 110.
     */
    private static final float HELP_POPUP_HEIGHT = HELP_TEXT_HEIGHT + HELP_TEXT_HEIGHT_MARGIN * 2;

    private static final float HELP_POPUP_PICKER_PADDING = TwGLContext
            .getDimension(R.dimen.help_tutorial_popup_picker_padding);
    /**
     * Only index 0 (orientations 0 and 2) and index 2 (orientations 1 and 3) feed the step-1
     * positions in setHelpText.
     */
    private static final float[] HELP_POPUP_PADDING = {
            TwGLContext.getDimension(R.dimen.help_tutorial_popup_r_l_padding),
            TwGLContext.getDimension(R.dimen.help_tutorial_popup_up_padding),
            TwGLContext.getDimension(R.dimen.help_tutorial_popup_down_padding) };

    private static final float FOCUS_PADDING = TwGLContext.getDimension(R.dimen.help_toturial_touch_focus_padding);

    /**
     * Both focus coordinates include FOCUS_PADDING; setStep1 swaps MODE_FOCUS_Y for
     * EASY_MODE_FOCUS_Y when the camera settings mode is 1.
     */
    private static final float MODE_FOCUS_X = TwGLContext.getDimension(R.dimen.help_tutorial_sidemenu_focus_x)
            + FOCUS_PADDING;
    private static final float MODE_FOCUS_Y = TwGLContext
            .getDimension(R.dimen.sidemenu_shootingmode_button_pos_y) + FOCUS_PADDING;
    private static final float EASY_MODE_FOCUS_Y = TwGLContext
            .getDimension(R.dimen.help_tutorial_easycamera_shootingmode_button_pos_y) + FOCUS_PADDING;

    private static final int FONT_SIZE = TwGLContext.getInteger(R.integer.dialogpopup_message_font_size);
    private static final int FONT_COLOR = TwGLContext.getColor(R.color.default_black_color);
    private static final float HELP_POPUP_PADDING_OFFSET = TwGLContext
            .getDimension(R.dimen.help_tutorial_popup_padding_offset);

    /**
     * Value setStep3 stores in STEP_NUM.
     */
    public static final int LAST_STEP = 3;

    private TwGLViewGroup mHelpViewGroup;
    private TwGLViewGroup mHelpPopup;
    private TwGLText mHelpText;
    private TwGLImage mHelpPopupPicker;
    private TwGLImage mHelpFocus;
    private Camera mActivityContext;
    /**
     * Public and mutable: the step methods set 1, 2 or LAST_STEP, and setStepHide resets it to 0
     * only from step 2. It is also passed to the menu dim controller.
     */
    public int STEP_NUM;

    private final AlphaAnimation mShowAlphaViewAnimation = new AlphaAnimation(0.0f, 1.0f); // alpha show/hide
                                                                                           // animation
    private final ScaleAnimation mShowScaleAnimation = new ScaleAnimation(0.6f, 1.04f, 0.6f, 1.04f,
            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f); // scale show/hide animation
    /**
     * Built with false, so the alpha and scale children keep their own interpolators; only the
     * scale one gets the overshoot. Both run 500 ms, fading in from 0 while growing from 0.6 to
     * 1.04 around the view centre.
     */
    private final AnimationSet mShowAnimationSet = new AnimationSet(false);

    /**
     * Same instance as mShowAnimationSet; step 1 attaches it to both the popup and the picker.
     */
    private Animation mShowAnimation;

    /**
     * Loaded from a resource and attached to the tap marker, which setStep1 starts.
     */
    public Animation blinkAnimation;

    /**
     * The text sits inside the popup, and the popup, picker and marker sit inside the help group,
     * which is the only child added to this view. The group starts with visibility 4, the value
     * the hide methods use, and setStep1 switches it to 0.
     */
    public TwGLTutorial3(Camera activityContext, float left, float top, float width, float height) {
        super(activityContext.getGLContext(), left, top, width, height);
        mActivityContext = activityContext;

        mHelpViewGroup = new TwGLViewGroup(mActivityContext.getGLContext(), -SCREEN_WIDTH / 2, -SCREEN_HEIGHT / 2,
                SCREEN_WIDTH, SCREEN_HEIGHT);
        mHelpText = new TwGLText(mActivityContext.getGLContext(), HELP_TEXT_WIDTH_MARGIN_POSITION,
                HELP_TEXT_HEIGHT_MARGIN, HELP_TEXT_WIDTH[0], HELP_TEXT_HEIGHT, "", FONT_SIZE, FONT_COLOR, false);

        mHelpText.setAlign(1, 2);

        mHelpPopup = new TwGLViewGroup(mActivityContext.getGLContext(), 0, 0, HELP_POPUP_WIDTH[0], HELP_POPUP_HEIGHT);
        mHelpPopup.setNinePatchBackground(R.drawable.help_popup_picker_bg_w_01);

        mHelpPopupPicker = new TwGLImage(mActivityContext.getGLContext(), 0, 0, R.drawable.help_popup_picker_l_c);

        blinkAnimation = AnimationUtils.loadAnimation(activityContext, R.anim.blinkanimation);
        mHelpFocus = new TwGLImage(mActivityContext.getGLContext(), 0, 0, R.drawable.help_tap);
        mHelpFocus.setAnimation(blinkAnimation);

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

        mHelpViewGroup.setVisibility(4);
        mHelpViewGroup.setBypassTouch(true);

        this.addView(mHelpViewGroup);

        // Must run last, because setStep1 dereferences every child created above and the
        // activity's settings and menu dim controller.
        setStep1();
    }

    /**
     * Clears each child and nulls its field, group first. Afterwards only setSizeForOrientation
     * checks for null; the step methods, setStepHide, setHelpText and onHelpTts dereference these
     * fields directly, so they must not be called after this.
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
     * Hides the whole group. STEP_NUM falls back to 0 only from step 2, so steps 1 and 3 keep
     * their numbers.
     */
    public void setStepHide() {
        mHelpViewGroup.setVisibility(4);
        if (STEP_NUM == 2) {
            STEP_NUM = 0;
        }
    }

    /**
     * Loads the step's string, sizes text and popup for the current orientation, then stores a
     * left-top for all four orientations so a later rotation has a position ready. Finally it
     * applies the current orientation, attaches the show animation and relayouts. For a step other
     * than 1 or 2, nothing is laid out and setText receives null.
     */
    public void setHelpText(int step) {
        String helptext = null;
        int row = 0;
        switch (step) {
            case 1:
                helptext = mActivityContext.getString(R.string.help_tutorial_camera_mode_1);

                // An orientation outside 0 to 3 leaves both sizes unchanged; the positions below
                // still use their own row counts.
                switch (getContext().getLastOrientation()) {
                    case 0:
                    case 2:
                        row = TwGLText.measureRows(HELP_TEXT_WIDTH[0], helptext, FONT_SIZE);
                        mHelpText.setSize(HELP_TEXT_WIDTH[0], row * HELP_TEXT_HEIGHT);
                        // The popup grows by one text height per extra row: one row gives
                        // HELP_POPUP_HEIGHT, four rows give HELP_POPUP_HEIGHT + 3 *
                        // HELP_TEXT_HEIGHT.
                        mHelpPopup.setSize(HELP_POPUP_WIDTH[0], HELP_POPUP_HEIGHT + (row - 1) * HELP_TEXT_HEIGHT);
                        break;

                    case 1:
                    case 3:
                        row = TwGLText.measureRows(HELP_TEXT_WIDTH[1], helptext, FONT_SIZE);
                        mHelpText.setSize(HELP_TEXT_WIDTH[1], row * HELP_TEXT_HEIGHT);
                        mHelpPopup.setSize(HELP_POPUP_WIDTH[1], HELP_POPUP_HEIGHT + (row - 1) * HELP_TEXT_HEIGHT);
                        break;
                }

                // Recomputed with the index-0 width because the orientation 0 and 2 positions need
                // the row count at that width, whatever the current orientation.
                row = TwGLText.measureRows(HELP_TEXT_WIDTH[0], helptext, FONT_SIZE);

                // lt for landscape lt
                mHelpPopup.setLeftTop(
                        0,
                        mHelpPopupPicker.getTranslateX() - HELP_POPUP_WIDTH[0] + HELP_POPUP_PICKER_PADDING
                                + HELP_POPUP_PADDING[0],
                        mHelpPopupPicker.getTranslateY()
                                - (HELP_POPUP_HEIGHT + (row - 1) * HELP_TEXT_HEIGHT - mHelpPopupPicker.getHeight()) / 2);
                // lb for landscape lb
                mHelpPopup.setLeftTop(
                        2,
                        mHelpPopupPicker.getTranslateX() + HELP_POPUP_PICKER_PADDING + HELP_POPUP_PADDING[0],
                        mHelpPopupPicker.getTranslateY()
                                + (HELP_POPUP_HEIGHT + (row - 1) * HELP_TEXT_HEIGHT + mHelpPopupPicker.getHeight()) / 2);

                // Portrait positions use the index-1 row count; here the popup's height term
                // enters the x coordinate and HELP_POPUP_WIDTH[1] the y coordinate, centred as
                // (SCREEN_HEIGHT - width) / 2.
                row = TwGLText.measureRows(HELP_TEXT_WIDTH[1], helptext, FONT_SIZE);
                // lt for portrait lt
                mHelpPopup.setLeftTop(1, mHelpPopupPicker.getTranslateX() + HELP_POPUP_PICKER_PADDING
                        + HELP_POPUP_PADDING[2] - HELP_POPUP_PADDING_OFFSET,
                        (SCREEN_HEIGHT - HELP_POPUP_WIDTH[1]) / 2 + SCREEN_HEIGHT / 2);
                // lb for portrait lb
                mHelpPopup.setLeftTop(
                        3,
                        mHelpPopupPicker.getTranslateX() - (HELP_POPUP_HEIGHT + (row - 1) * HELP_TEXT_HEIGHT)
                                + HELP_POPUP_PADDING[2] + HELP_POPUP_PICKER_PADDING,
                        SCREEN_HEIGHT - (SCREEN_HEIGHT - HELP_POPUP_WIDTH[1]) / 2 + SCREEN_HEIGHT / 2);

                mHelpPopup.setOrientation(getContext().getLastOrientation());

                mHelpPopup.setAnimation(mShowAnimation);
                // Step 1 animates the picker with the same Animation object as the popup; step 2
                // hides the picker and animates only the popup.
                mHelpPopupPicker.setAnimation(mShowAnimation);
                mHelpPopup.updateLayout(true);
                break;

            case 2:
                helptext = mActivityContext.getString(R.string.help_tutorial_camera_mode_2);

                switch (getContext().getLastOrientation()) {
                    case 0:
                    case 2:
                        row = TwGLText.measureRows(HELP_TEXT_WIDTH[0], helptext, FONT_SIZE);
                        mHelpText.setSize(HELP_TEXT_WIDTH[0], row * HELP_TEXT_HEIGHT);
                        mHelpPopup.setSize(HELP_POPUP_WIDTH[0], HELP_POPUP_HEIGHT + (row - 1) * HELP_TEXT_HEIGHT);
                        break;

                    case 1:
                    case 3:
                        row = TwGLText.measureRows(HELP_TEXT_WIDTH[1], helptext, FONT_SIZE);
                        mHelpText.setSize(HELP_TEXT_WIDTH[1], row * HELP_TEXT_HEIGHT);
                        mHelpPopup.setSize(HELP_POPUP_WIDTH[1], HELP_POPUP_HEIGHT + (row - 1) * HELP_TEXT_HEIGHT);
                        break;
                }

                row = TwGLText.measureRows(HELP_TEXT_WIDTH[0], helptext, FONT_SIZE);

                // lt for landscape lt
                mHelpPopup.setLeftTop(0, HELP_MODE_POPUP_LANDSCAPE_X + SCREEN_WIDTH / 2,
                        HELP_MODE_POPUP_LANDSCAPE_Y + SCREEN_HEIGHT / 2);
                // lb for landscape lb
                mHelpPopup.setLeftTop(2,
                        HELP_MODE_POPUP_LANDSCAPE_X + HELP_POPUP_WIDTH[0] + SCREEN_WIDTH / 2,
                        SCREEN_HEIGHT - HELP_MODE_POPUP_LANDSCAPE_Y + SCREEN_HEIGHT / 2);

                row = TwGLText.measureRows(HELP_TEXT_WIDTH[1], helptext, FONT_SIZE);

                // lt for portrait lt
                mHelpPopup.setLeftTop(1, SCREEN_WIDTH - HELP_MODE_POPUP_PORTRAIT_X
                        + (HELP_POPUP_HEIGHT + (row - 1) * HELP_TEXT_HEIGHT) + SCREEN_WIDTH
                        / 2, (SCREEN_HEIGHT - HELP_POPUP_WIDTH[1]) / 2 + SCREEN_HEIGHT / 2);
                // lb for portrait lb
                mHelpPopup.setLeftTop(3, HELP_MODE_POPUP_PORTRAIT_X + SCREEN_WIDTH / 2,
                        SCREEN_HEIGHT - (SCREEN_HEIGHT - HELP_POPUP_WIDTH[1]) / 2 + SCREEN_HEIGHT / 2);

                mHelpPopup.setOrientation(getContext().getLastOrientation());

                mHelpPopup.setAnimation(mShowAnimation);
                mHelpPopup.updateLayout(true);
                break;
        }

        // Set only after layout, which measured the local string; setSizeForOrientation later
        // re-measures from this stored text.
        mHelpText.setText(helptext);
    }

    /**
     * Places the marker at the mode focus point and the picker just left of it (x = markerX -
     * pickerWidth), centred vertically: y = focusY + (markerHeight - pickerHeight) / 2. For
     * example, an 80-high marker and a 40-high picker give focusY + 20. This must precede
     * setHelpText, whose step-1 layout reads the picker's translation and height.
     */
    public void setStep1() {

        STEP_NUM = 1;

        if (mActivityContext.getCameraSettings().getMode() == 1) {
            mHelpFocus.translateAbsolute(MODE_FOCUS_X, EASY_MODE_FOCUS_Y);
            mHelpPopupPicker.translateAbsolute(mHelpFocus.getTranslateX() - mHelpPopupPicker.getWidth(),
                    EASY_MODE_FOCUS_Y + (mHelpFocus.getHeight() - mHelpPopupPicker.getHeight()) / 2);
        } else {
            mHelpFocus.translateAbsolute(MODE_FOCUS_X, MODE_FOCUS_Y);
            mHelpPopupPicker.translateAbsolute(mHelpFocus.getTranslateX() - mHelpPopupPicker.getWidth(), MODE_FOCUS_Y
                    + (mHelpFocus.getHeight() - mHelpPopupPicker.getHeight()) / 2);
        }

        mHelpPopup.translate(-SCREEN_WIDTH / 2, -SCREEN_HEIGHT / 2);

        mHelpViewGroup.translate(SCREEN_WIDTH / 2, SCREEN_HEIGHT / 2);

        setHelpText(STEP_NUM);

        mHelpViewGroup.setVisibility(0);

        mHelpPopup.startAnimation();
        mHelpPopupPicker.startAnimation();
        mHelpFocus.startAnimation();

        // Reports the current step to the menu dim controller; setStep2 does the same with step 2.
        mActivityContext.getMenuDimController().refreshButtonDim(203, STEP_NUM);
    }

    /**
     * Reuses the popup already in the group; the marker and picker are hidden, not removed, and
     * the group itself stays visible.
     */
    public void setStep2() {
        STEP_NUM = 2;

        mHelpFocus.setVisibility(4);
        mHelpPopupPicker.setVisibility(4);
        setHelpText(STEP_NUM);
        mHelpViewGroup.setVisibility(0);

        mHelpPopup.startAnimation();

        mActivityContext.getMenuDimController().refreshButtonDim(203, STEP_NUM);

    }

    /**
     * Only hides the group: no animation is started and the menu dim controller is not notified.
     */
    public void setStep3() {
        STEP_NUM = LAST_STEP;
        mHelpViewGroup.setVisibility(4);
    }

    /**
     * Claims every point, so hit tests always land on this group; paired with findViewByCoordinate
     * returning null, no child is reported under any coordinate.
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
     * Re-measures from the stored text rather than the step string. The null checks let it run
     * after hideHelpTutorial; if mHelpText is null, row stays 0 and the popup height becomes
     * HELP_POPUP_HEIGHT - HELP_TEXT_HEIGHT.
     */
    public void setSizeForOrientation(int orientation) {
        int row = 0;
        switch (orientation) {
            case 0:
            case 2:
                if (mHelpText != null) {
                    row = TwGLText.measureRows(HELP_TEXT_WIDTH[0], mHelpText.getText(), FONT_SIZE);
                    mHelpText.setSize(HELP_TEXT_WIDTH[0], row * HELP_TEXT_HEIGHT);
                }

                if (mHelpPopup != null) {
                    mHelpPopup.setSize(HELP_POPUP_WIDTH[0], HELP_POPUP_HEIGHT + (row - 1) * HELP_TEXT_HEIGHT);
                    mHelpPopup.setOrientation(orientation);
                }
                break;

            case 1:
            case 3:
                if (mHelpText != null) {
                    row = TwGLText.measureRows(HELP_TEXT_WIDTH[1], mHelpText.getText(), FONT_SIZE);
                    mHelpText.setSize(HELP_TEXT_WIDTH[1], row * HELP_TEXT_HEIGHT);
                }

                if (mHelpPopup != null) {
                    mHelpPopup.setSize(HELP_POPUP_WIDTH[1], HELP_POPUP_HEIGHT + (row - 1) * HELP_TEXT_HEIGHT);
                    mHelpPopup.setOrientation(orientation);
                }
                break;
        }
    }

    @Override
    public void onOrientationChanged(int orientation) {
        // Sizes are updated before the orientation is passed to the superclass.
        setSizeForOrientation(orientation);
        super.onOrientationChanged(orientation);
    }

    /**
     * Speaks only while a screen reader is active and talkback is not paused; QUEUE_ADD queues the
     * text behind any speech already playing. mHelpText is read before any other check, so it must
     * not have been cleared by hideHelpTutorial.
     */
    public void onHelpTts() {
        if (mHelpText.getText() != null && getContext() != null && getContext().isScreenReaderActive()
                && !getContext().isTalkbackPaused()) {
            getContext().getTts().speak(mHelpText.getText(), TextToSpeech.QUEUE_ADD, null);
        }
    }
}
