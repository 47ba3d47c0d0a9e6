/*
 * Draws a camera capture tutorial as an overlay: a blinking tap marker, a speech-bubble popup
 * holding help text, and two arrow pickers that link the popup to the marker. Each step method
 * moves the marker to its target, places the pickers beside it and records the step in
 * mTutorialStep. It then calls setHelpText, which sizes the popup for the current orientation and
 * stores a left-top for each of the four orientation indexes, computed from the picker positions.
 * Orientation changes go through onOrientationChanged to setSizeForOrientation, which resizes from
 * the stored step and the current text. The overlay never claims touches, and hideHelpTutorial
 * clears and releases every child view.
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
import com.sec.android.app.camera.util.Util;
import com.sec.android.glview.TwGLContext;
import com.sec.android.glview.TwGLImage;
import com.sec.android.glview.TwGLText;
import com.sec.android.glview.TwGLView;
import com.sec.android.glview.TwGLViewGroup;

/**
 * The only direct child is mHelpViewGroup. Every other view hangs under it, so showing, hiding and
 * moving that one group moves the whole tutorial.
 */
public class TwGLTutorialCaptureMode extends TwGLViewGroup {

    protected final static String TAG = "TwGLTutorialCaptureMode";

    /**
     * Step numbers kept in mTutorialStep. setHelpText switches on them to choose the string and
     * the layout formulas, and setSizeForOrientation treats 4 (STEP_COMPLETE) as a step whose size
     * it must not change.
     */
    public static final int STEP_TOUCH_FOCUS = 1;
    public static final int STEP_SINGLE_SHOT = 2;
    public static final int  STEP_BURST_SHOT = 3;
    public static final int STEP_COMPLETE = 4;

    /**
     * Screen size, cast to int. It centers mHelpViewGroup, and it gives the vertical centering
     * used for the popup in orientations 1 and 3.
     */
    private static final int SCREEN_WIDTH = (int) TwGLContext.getDimension(R.dimen.screen_width);
    private static final int SCREEN_HEIGHT = (int) TwGLContext.getDimension(R.dimen.screen_height);

    private static final float HELP_TEXT_WIDTH_MARGIN = TwGLContext.getDimension(R.dimen.help_tutorial_text_width_margin);
    private static final float HELP_TEXT_HEIGHT_MARGIN = TwGLContext.getDimension(R.dimen.help_tutorial_text_height_margin);
    /**
     * Index 0 is the wrap width used for orientations 0 and 2, and index 1 is the one used for
     * orientations 1 and 3. Every measureRows call and every multi-row setSize chooses its index
     * by the same rule.
     */
    private static final float[] HELP_TEXT_WIDTH = {
        TwGLContext.getDimension(R.dimen.help_tutorial_text_width),
        TwGLContext.getDimension(R.dimen.help_tutorial_text_width_port) };
    private static final float HELP_TEXT_HEIGHT = TwGLContext.getDimension(R.dimen.help_tutorial_text_height);
    /**
     * Popup widths add the text margin on both sides. For example, a text width of 400 and a
     * margin of 20 give 400 + 2 * 20 = 440.
     */
    private static final float[] HELP_POPUP_WIDTH = { HELP_TEXT_WIDTH[0] + HELP_TEXT_WIDTH_MARGIN * 2,
        HELP_TEXT_WIDTH[1] + HELP_TEXT_WIDTH_MARGIN * 2 };
    /**
     * Height of a one-row popup: one text row plus a top and a bottom margin. Multi-row popups add
     * one HELP_TEXT_HEIGHT for each extra row.
     */
    private static final float HELP_POPUP_HEIGHT = HELP_TEXT_HEIGHT + HELP_TEXT_HEIGHT_MARGIN * 2;

    /**
     * The picker paddings pull the popup edge in toward the picker arrow, so the bubble and the
     * arrow overlap rather than leaving a gap. They appear only in the setLeftTop formulas.
     */
    private static final float HELP_POPUP_PICKER_PADDING = TwGLContext.getDimension(R.dimen.help_tutorial_popup_picker_padding);
    private static final float HELP_POPUP_PICKER_EXTRA_PADDING = TwGLContext.getDimension(R.dimen.help_tutorial_popup_picker_extra_padding);
    private static final float HELP_POPUP_PICKER_EXTRA_PADDING_2 = TwGLContext.getDimension(R.dimen.help_tutorial_popup_picker_extra_padding_2);
    private static final float[] HELP_POPUP_PADDING = {
    // right, up, left, down
        TwGLContext.getDimension(R.dimen.help_tutorial_popup_right_padding),
        TwGLContext.getDimension(R.dimen.help_tutorial_popup_up_padding),
        TwGLContext.getDimension(R.dimen.help_tutorial_popup_left_padding),
        TwGLContext.getDimension(R.dimen.help_tutorial_popup_down_padding) };
    private static final float HELP_POPUP_PADDING_X = TwGLContext.getDimension(R.dimen.help_tutorial_popup_padding_x);

    /**
     * Shutter button geometry. The single-shot and burst-shot steps center the tap marker on this
     * rectangle, and the complete step uses it for its orientation 3 position.
     */
    private static final float SHUTTER_BUTTON_WIDTH = TwGLContext.getDimension(R.dimen.sidemenu_shutter_button_width);
    private static final float SHUTTER_BUTTON_HEIGHT = TwGLContext.getDimension(R.dimen.sidemenu_shutter_button_height);
    private static final float SHUTTER_BUTTON_X = TwGLContext.getDimension(R.dimen.sidemenu_shutter_button_pos_x);
    private static final float SHUTTER_BUTTON_Y = TwGLContext.getDimension(R.dimen.sidemenu_shutter_button_pos_y);

    /**
     * Fixed screen point where the marker sits during the touch-focus step. The focus picker is
     * then shifted left by FOCUS_PICKER_LEFT_PADDING from the marker's center.
     */
    private static final int TOUCH_FOCUS_X = (int) (TwGLContext.getDimension(R.dimen.help_tutorial_touch_focus_x));
    private static final int TOUCH_FOCUS_Y = (int) (TwGLContext.getDimension(R.dimen.help_tutorial_touch_focus_y));
    private static final int FOCUS_PICKER_LEFT_PADDING = (int) TwGLContext.getDimension(R.dimen.help_toturial_picker_padding);

    private static final int SUBVIEW_HELP_FOCUS_WIDTH = 160;
    private static final int SUBVIEW_HELP_FOCUS_HEIGHT = 160;

    /**
     * The same FONT_SIZE is given to TwGLText and to every measuring Paint, so the measured widths
     * match the width the text is drawn at.
     */
    private static final int FONT_SIZE = TwGLContext.getInteger(R.integer.dialogpopup_message_font_size);
    private static final int FONT_COLOR = TwGLContext.getColor(R.color.default_black_color);

    /**
     * Static, so all instances share it. It holds the last orientation passed to
     * onOrientationChanged, or the context's last orientation at construction time.
     */
    private static int mOrientation = -1;
    private Camera mActivityContext;
    private TwGLViewGroup mHelpViewGroup;
    private TwGLText mHelpText;
    private TwGLViewGroup mHelpPopup;
    private TwGLImage mHelpPopupPicker;
    private TwGLImage mHelpPopupPicker2;
    /**
     * Blink animation played on the tap marker each time a step starts it.
     */
    public Animation blinkAnimation;
    private TwGLImage mHelpFocus;
    /**
     * Current step. setSizeForOrientation reads it to choose which sizing to apply and which
     * picker to show.
     */
    public int mTutorialStep;
    private Animation mShowAnimation;

    /**
     * The show effect fades the view in from alpha 0 to 1 while scaling it from 60% to full size
     * around its own center.
     */
    private final AlphaAnimation mShowAlphaViewAnimation = new AlphaAnimation(0.0f, 1.0f);
    private final ScaleAnimation mShowScaleAnimation = new ScaleAnimation(0.6f, 1.00f, 0.6f,
            1.00f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
    /**
     * Built with false, so each child animation keeps its own interpolator: the overshoot applies
     * only to the scale, and the fade keeps its default curve.
     */
    private final AnimationSet mShowAnimationSet = new AnimationSet(false);

    public TwGLTutorialCaptureMode(Camera activityContext, float x, float y, float width, float height) {
        super(activityContext.getGLContext(), x, y, width, height);
        mActivityContext = activityContext;
        // Full-screen group placed at minus half the screen. The step methods reset it to 0,0
        // while they position its children, then translate it by half the screen.
        mHelpViewGroup = new TwGLViewGroup(mActivityContext.getGLContext(), -((float) SCREEN_WIDTH) / 2,
                -((float) SCREEN_HEIGHT) / 2, SCREEN_WIDTH, SCREEN_HEIGHT);
        // Sits inside the popup, inset by the width and height margins. It starts empty and gets
        // its string only at the end of setHelpText.
        mHelpText = new TwGLText(mActivityContext.getGLContext(), HELP_TEXT_WIDTH_MARGIN, HELP_TEXT_HEIGHT_MARGIN,
                                    HELP_TEXT_WIDTH[0], HELP_TEXT_HEIGHT, "", FONT_SIZE, FONT_COLOR, false);
        mHelpPopup = new TwGLViewGroup(mActivityContext.getGLContext(), 0, 0, HELP_POPUP_WIDTH[0], HELP_POPUP_HEIGHT);
        // Nine-patch background, so the bubble stretches when setSize changes the popup size for
        // longer or multi-row text.
        mHelpPopup.setNinePatchBackground(R.drawable.help_popup_picker_bg_w_01);

        // Two picker arrows. mHelpPopupPicker is reused by every step with a different image,
        // while mHelpPopupPicker2 serves only the touch-focus step in orientations 1 and 3.
        mHelpPopupPicker = new TwGLImage(mActivityContext.getGLContext(), 0, 0, R.drawable.help_popup_picker_l_c);
        mHelpPopupPicker2 = new TwGLImage(mActivityContext.getGLContext(), 0, 0, R.drawable.help_popup_picker_r_c);

        // Loaded through the activity because AnimationUtils needs a Context. The result is
        // attached to the tap marker on the next lines.
        blinkAnimation = AnimationUtils.loadAnimation(activityContext, R.anim.blinkanimation);

        mHelpFocus = new TwGLImage(mActivityContext.getGLContext(), 0, 0, R.drawable.help_tap);
        mHelpFocus.setAnimation(blinkAnimation);

        // Only the scale gets the overshoot interpolator, which makes the bubble grow a little
        // past full size and settle back. Both parts run for 500 ms.
        mShowScaleAnimation.setInterpolator(new OvershootInterpolator());
        mShowAnimationSet.addAnimation(mShowAlphaViewAnimation);
        mShowAnimationSet.addAnimation(mShowScaleAnimation);
        mShowAlphaViewAnimation.setDuration(500);
        mShowScaleAnimation.setDuration(500);
        // The same Animation instance is later given to the popup and to both pickers, so they
        // share one timing.
        mShowAnimation = mShowAnimationSet;

        // The text goes inside the popup; the popup, both pickers and the marker are siblings
        // under mHelpViewGroup, so they are laid out in the same coordinate space.
        mHelpPopup.addView(mHelpText);
        mHelpViewGroup.addView(mHelpPopup);
        mHelpViewGroup.addView(mHelpPopupPicker);
        mHelpViewGroup.addView(mHelpPopupPicker2);
        mHelpViewGroup.addView(mHelpFocus);
        // The group stays hidden until a step method makes it visible, and it bypasses touch so
        // the tutorial does not take taps meant for the camera UI.
        mHelpViewGroup.setVisibility(4);
        mHelpViewGroup.setBypassTouch(true);
        addView(mHelpViewGroup);
        // The constructor enters the touch-focus step right away, which positions the children and
        // makes the group visible. mOrientation is recorded after this call, and the step reads
        // the context's last orientation directly.
        setStepTouchFocus();
        mOrientation = TwGLContext.getLastOrientation();
    }

    /**
     * Returning null keeps touch lookup from ever resolving to this overlay or to any of its
     * children.
     */
    @Override
    public synchronized TwGLView findViewByCoordinate(float x, float y) {
        return null;
    }

    /**
     * Reports that no point is inside, which matches findViewByCoordinate above.
     */
    @Override
    public synchronized boolean contains(float x, float y) {
        return false;
    }

    /**
     * Clears the group first and then each child, setting every field to null. The null checks
     * make a second call do nothing.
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
     * Hides the whole group without changing the step or any layout, so a later step method can
     * show it again.
     */
    public void setStepHide() {
        mHelpViewGroup.setVisibility(4);
    }

    /**
     * Resizes the text and the popup for a new orientation using the text already set.
     * Orientations 0 and 2 wrap at the first width and show mHelpPopupPicker; orientations 1 and 3
     * wrap at the second width and show mHelpPopupPicker2. Positions are not recomputed here,
     * because setHelpText has already stored one for each orientation index.
     */
    public void setSizeForOrientation(int orientation) {
        int rows = 0;
        float mTextSize = 0;
        // A local Paint set to FONT_SIZE measures the single-line pixel width of the current text.
        // That width becomes the bubble width when the text fits on one row.
        Paint paint = new Paint();
        paint.setTextSize(FONT_SIZE);
        if (mHelpText != null) {
            mTextSize = paint.measureText(mHelpText.getText());
        }

        switch (orientation) {
            case 0:
            case 2:
                if (mHelpText != null) {
                    // During step 4 the complete step's size from setHelpText is left as is, and
                    // rows stays 0.
                    if (mTutorialStep != 4) {
                        rows = TwGLText.measureRows(HELP_TEXT_WIDTH[0], mHelpText.getText(), FONT_SIZE, null);
                        // A one-row text hugs its measured width. For example, a string measuring
                        // 300 with a margin of 20 is sized 340 wide and one HELP_TEXT_HEIGHT tall.
                        if (rows == 1) {
                            mHelpText.setSize(mTextSize + HELP_TEXT_WIDTH_MARGIN * 2, rows * HELP_TEXT_HEIGHT);
                        } else {
                            mHelpText.setSize(HELP_TEXT_WIDTH[0], rows * HELP_TEXT_HEIGHT);
                        }
                    }
                }
                if (mHelpPopup != null) {
                    if (mTutorialStep != 4) {
                        if (rows == 1) {
                            mHelpPopup.setSize(HELP_TEXT_WIDTH_MARGIN * 2 + mTextSize, rows * HELP_POPUP_HEIGHT);
                        } else {
                            // Multi-row popups take the full popup width. The height grows by one
                            // text row for each row past the first: with a popup height of 60 and
                            // a text height of 40, three rows give 60 + 2 * 40 = 140.
                            mHelpPopup.setSize(HELP_POPUP_WIDTH[0], HELP_POPUP_HEIGHT + (rows - 1) * HELP_TEXT_HEIGHT);
                        }
                    }
                    // Passes the orientation on so the popup applies the left-top stored for that
                    // index by setHelpText.
                    mHelpPopup.setOrientation(orientation);
                }
                // The pickers are swapped only in the touch-focus step, the only step that uses
                // both of them.
                if (mTutorialStep == STEP_TOUCH_FOCUS) {
                    if (mHelpPopupPicker != null && mHelpPopupPicker2 != null) {
                        mHelpPopupPicker.setVisibility(0);
                        mHelpPopupPicker2.setVisibility(4);
                    }
                }
                break;
            case 1:
            case 3:
                if (mHelpText != null) {
                    if (mTutorialStep != 4) {
                        rows = TwGLText.measureRows(HELP_TEXT_WIDTH[1], mHelpText.getText(), FONT_SIZE, null);
                        if (rows == 1) {
                            mHelpText.setSize(mTextSize + HELP_TEXT_WIDTH_MARGIN * 2, rows * HELP_TEXT_HEIGHT);
                        } else {
                            mHelpText.setSize(HELP_TEXT_WIDTH[1], rows * HELP_TEXT_HEIGHT);
                        }
                    }
                }
                if (mHelpPopup != null) {
                    if (mTutorialStep != 4) {
                        if (rows == 1) {
                            mHelpPopup.setSize(HELP_TEXT_WIDTH_MARGIN * 2 + mTextSize, rows * HELP_POPUP_HEIGHT);
                        } else {
                            mHelpPopup.setSize(HELP_POPUP_WIDTH[1], HELP_POPUP_HEIGHT + (rows - 1) * HELP_TEXT_HEIGHT);
                        }
                    }
                    mHelpPopup.setOrientation(orientation);
                }
                if (mTutorialStep == STEP_TOUCH_FOCUS) {
                    if (mHelpPopupPicker != null && mHelpPopupPicker2 != null) {
                        mHelpPopupPicker.setVisibility(4);
                        mHelpPopupPicker2.setVisibility(0);
                    }
                }
                break;
        }
    }

    /**
     * Loads the string for the step and sizes the text and the popup for the current orientation.
     * It then stores popup positions for orientation indexes 0 to 3, computed from the picker
     * positions. It must run after the step method has placed the pickers, because it reads their
     * translate values and sizes.
     */
    public void setHelpText(int step) {
        String helptext = null;
        Paint paint = new Paint();
        paint.setTextSize(FONT_SIZE);
        float mTextSize;
        int rows;

        // Sets the font before sizing. The measuring Paint keeps its default typeface, so only its
        // text size is matched.
        mHelpText.setTextFont(Util.getRobotoLightFont());
        switch (step) {
            case STEP_TOUCH_FOCUS:
                helptext = mActivityContext.getString(R.string.help_tutorial_capture_touchfocus);
                mTextSize = paint.measureText(helptext);

                // This switch sizes only for the current orientation. The positions below are
                // computed for all four indexes so that rotating needs no new layout.
                switch (TwGLContext.getLastOrientation()) {
                    case 0:
                    case 2:
                        rows = TwGLText.measureRows(HELP_TEXT_WIDTH[0], helptext, FONT_SIZE, null);
                        if (rows == 1) {
                            mHelpText.setSize(mTextSize + HELP_TEXT_WIDTH_MARGIN * 2, rows * HELP_TEXT_HEIGHT);
                            mHelpPopup.setSize(mTextSize + HELP_TEXT_WIDTH_MARGIN * 2, HELP_POPUP_HEIGHT + (rows - 1)
                                    * HELP_TEXT_HEIGHT);
                        } else {
                            mHelpText.setSize(HELP_TEXT_WIDTH[0], rows * HELP_TEXT_HEIGHT);
                            mHelpPopup.setSize(HELP_POPUP_WIDTH[0], HELP_POPUP_HEIGHT + (rows - 1) * HELP_TEXT_HEIGHT);
                        }
                        // The two pickers get opposite visibility values, so only the arrow for
                        // this orientation group is in use.
                        mHelpPopupPicker.setVisibility(0);
                        mHelpPopupPicker2.setVisibility(4);
                        break;
                    case 1:
                    case 3:
                        rows = TwGLText.measureRows(HELP_TEXT_WIDTH[1], helptext, FONT_SIZE, null);
                        if (rows == 1) {
                            mHelpText.setSize(mTextSize + HELP_TEXT_WIDTH_MARGIN * 2, rows * HELP_TEXT_HEIGHT);
                            mHelpPopup.setSize(mTextSize + HELP_TEXT_WIDTH_MARGIN * 2, HELP_POPUP_HEIGHT + (rows - 1)
                                    * HELP_TEXT_HEIGHT);
                        } else {
                            mHelpText.setSize(HELP_TEXT_WIDTH[1], rows * HELP_TEXT_HEIGHT);
                            mHelpPopup.setSize(HELP_POPUP_WIDTH[1], HELP_POPUP_HEIGHT + (rows - 1) * HELP_TEXT_HEIGHT);
                        }
                        mHelpPopupPicker.setVisibility(4);
                        mHelpPopupPicker2.setVisibility(0);
                        break;
                }

                // Rows are measured again at the first width, because the positions for indexes 0
                // and 2 depend on how the text wraps there, whatever the current orientation.
                rows = TwGLText.measureRows(HELP_TEXT_WIDTH[0], helptext, FONT_SIZE, null);
                if (rows == 1) {
                    // Places the bubble just below the focus picker, starting 20% of the full
                    // popup width left of the picker. For example, a picker at x 500 and a popup
                    // width of 400 give x 500 - 80 = 420.
                    mHelpPopup.setLeftTop(0, mHelpPopupPicker.getTranslateX() - (int) (HELP_POPUP_WIDTH[0] * 0.2),
                            mHelpPopupPicker.getTranslateY() + mHelpPopupPicker.getHeight() - HELP_POPUP_PICKER_PADDING - HELP_POPUP_PADDING[1]);
                    // Index 2 is measured from the picker by 80% of the one-row bubble width and
                    // placed one bubble height further down, mirroring index 0 around the picker.
                    mHelpPopup.setLeftTop(2, mHelpPopupPicker.getTranslateX() + (int) ((mTextSize + HELP_TEXT_WIDTH_MARGIN * 2) *0.8),
                            mHelpPopupPicker.getTranslateY() + mHelpPopupPicker.getHeight() - HELP_POPUP_PICKER_PADDING - HELP_POPUP_PADDING[3] + (HELP_POPUP_HEIGHT + (rows - 1) * HELP_TEXT_HEIGHT));
                } else {
                    mHelpPopup.setLeftTop(0, mHelpPopupPicker.getTranslateX() - (int) (HELP_POPUP_WIDTH[0] * 0.2),
                            mHelpPopupPicker.getTranslateY() + mHelpPopupPicker.getHeight() - HELP_POPUP_PICKER_PADDING - HELP_POPUP_PADDING[1]);
                    mHelpPopup.setLeftTop(2, mHelpPopupPicker.getTranslateX() + (int) (HELP_POPUP_WIDTH[0] * 0.8),
                            mHelpPopupPicker.getTranslateY() + mHelpPopupPicker.getHeight() - HELP_POPUP_PICKER_PADDING - HELP_POPUP_PADDING[3] + (HELP_POPUP_HEIGHT + (rows - 1) * HELP_TEXT_HEIGHT));
                }

                // The positions for indexes 1 and 3 use mHelpPopupPicker2 and the wrap at the
                // second width, and they are centered on the screen's vertical axis.
                rows = TwGLText.measureRows(HELP_TEXT_WIDTH[1], helptext, FONT_SIZE, null);
                if (rows == 1) {
                    // The y value centers the bubble's width across the screen height, then adds
                    // half the screen for the group offset. For example, with a height of 1080 and
                    // a bubble of 340: (1080 - 340) / 2 + 540 = 910.
                    mHelpPopup.setLeftTop(1, mHelpPopupPicker2.getTranslateX() + mHelpPopupPicker2.getWidth() + (HELP_POPUP_HEIGHT + (rows - 1) * HELP_TEXT_HEIGHT) - (HELP_POPUP_PICKER_PADDING + HELP_POPUP_PADDING[3]),
                            (SCREEN_HEIGHT - (mTextSize + HELP_TEXT_WIDTH_MARGIN * 2)) / 2 + (SCREEN_HEIGHT / 2));
                    // Index 3 mirrors index 1: for the same 1080 and 340, y = 1080 - 370 + 540 =
                    // 1250, and x sits nearer the picker without adding the bubble height.
                    mHelpPopup.setLeftTop(3, mHelpPopupPicker2.getTranslateX() + mHelpPopupPicker2.getWidth() - (HELP_POPUP_PICKER_PADDING + HELP_POPUP_PADDING[1]),
                            SCREEN_HEIGHT - ((SCREEN_HEIGHT - (mTextSize + HELP_TEXT_WIDTH_MARGIN * 2)) / 2) + (SCREEN_HEIGHT / 2));
                } else {
                    mHelpPopup.setLeftTop(1, mHelpPopupPicker2.getTranslateX() + mHelpPopupPicker2.getWidth() + (HELP_POPUP_HEIGHT + (rows - 1) * HELP_TEXT_HEIGHT) - (HELP_POPUP_PICKER_PADDING + HELP_POPUP_PADDING[3]),
                            (SCREEN_HEIGHT - HELP_POPUP_WIDTH[1]) / 2 + (SCREEN_HEIGHT / 2));
                    mHelpPopup.setLeftTop(3, mHelpPopupPicker2.getTranslateX() + mHelpPopupPicker2.getWidth() - (HELP_POPUP_PICKER_PADDING + HELP_POPUP_PADDING[1]),
                            SCREEN_HEIGHT - ((SCREEN_HEIGHT - HELP_POPUP_WIDTH[1]) / 2) + (SCREEN_HEIGHT / 2));
                }

                // Applies the position for the current orientation, attaches the shared show
                // animation to the popup and both pickers, and forces a layout update so the new
                // size and position take effect.
                mHelpPopup.setOrientation(TwGLContext.getLastOrientation());
                mHelpPopup.setAnimation(mShowAnimation);
                mHelpPopupPicker.setAnimation(mShowAnimation);
                mHelpPopupPicker2.setAnimation(mShowAnimation);
                mHelpPopup.updateLayout(true);
                break;
            // The single-shot step points at the shutter button with mHelpPopupPicker for every
            // orientation, so mHelpPopupPicker2 plays no part in these formulas.
            case STEP_SINGLE_SHOT:
                helptext = mActivityContext.getString(R.string.help_tutorial_capture_singleshot);
                mTextSize = paint.measureText(helptext);
                switch (TwGLContext.getLastOrientation()) {
                    case 0:
                    case 2:
                        rows = TwGLText.measureRows(HELP_TEXT_WIDTH[0], helptext, FONT_SIZE, null);
                        if (rows == 1) {
                            mHelpText.setSize(mTextSize + HELP_TEXT_WIDTH_MARGIN * 2, rows * HELP_TEXT_HEIGHT);
                            mHelpPopup.setSize(mTextSize + HELP_TEXT_WIDTH_MARGIN * 2, HELP_POPUP_HEIGHT + (rows - 1)
                                    * HELP_TEXT_HEIGHT);
                        } else {
                            mHelpText.setSize(HELP_TEXT_WIDTH[0], rows * HELP_TEXT_HEIGHT);
                            mHelpPopup.setSize(HELP_POPUP_WIDTH[0], HELP_POPUP_HEIGHT + (rows - 1) * HELP_TEXT_HEIGHT);
                        }
                        break;
                    case 1:
                    case 3:
                        rows = TwGLText.measureRows(HELP_TEXT_WIDTH[1], helptext, FONT_SIZE, null);
                        if (rows == 1) {
                            mHelpText.setSize(mTextSize + HELP_TEXT_WIDTH_MARGIN * 2, rows * HELP_TEXT_HEIGHT);
                            mHelpPopup.setSize(mTextSize + HELP_TEXT_WIDTH_MARGIN * 2, HELP_POPUP_HEIGHT + (rows - 1)
                                    * HELP_TEXT_HEIGHT);
                        } else {
                            mHelpText.setSize(HELP_TEXT_WIDTH[1], rows * HELP_TEXT_HEIGHT);
                            mHelpPopup.setSize(HELP_POPUP_WIDTH[1], HELP_POPUP_HEIGHT + (rows - 1) * HELP_TEXT_HEIGHT);
                        }
                        break;
                }

                rows = TwGLText.measureRows(HELP_TEXT_WIDTH[0], helptext, FONT_SIZE, null);
                if (rows == 1) {
                    // For a one-row bubble, the right edge of the bubble is placed at the picker's
                    // left side plus padding, so x is the picker x minus the bubble width 2 *
                    // margin + measured width. y centers the bubble vertically on the picker, plus
                    // HELP_POPUP_PADDING_X.
                    mHelpPopup.setLeftTop(0, mHelpPopupPicker.getTranslateX() + HELP_POPUP_PICKER_PADDING
                            + HELP_POPUP_PADDING[0] -HELP_POPUP_PICKER_EXTRA_PADDING - (2*HELP_TEXT_WIDTH_MARGIN + mTextSize),
                            mHelpPopupPicker.getTranslateY() - (((HELP_POPUP_HEIGHT + (rows - 1) * HELP_TEXT_HEIGHT) - mHelpPopupPicker.getHeight()) / 2) + HELP_POPUP_PADDING_X);
                    // Index 2 places the bubble on the picker's right side, past one and a half
                    // picker paddings, with its top half a bubble height plus half a picker height
                    // below the picker.
                    mHelpPopup.setLeftTop(2, mHelpPopupPicker.getTranslateX() + 3 * HELP_POPUP_PICKER_PADDING/2
                            + HELP_POPUP_PADDING[0] -HELP_POPUP_PICKER_EXTRA_PADDING/3-HELP_POPUP_PICKER_EXTRA_PADDING_2,
                            mHelpPopupPicker.getTranslateY() + (HELP_POPUP_HEIGHT + (rows - 1) * HELP_TEXT_HEIGHT + mHelpPopupPicker.getHeight()) / 2);
                } else {
                    // Multi-row bubbles use the full popup width in the same right-edge formula,
                    // and they are centered on the picker without the extra x padding.
                    mHelpPopup.setLeftTop(0, mHelpPopupPicker.getTranslateX() - HELP_POPUP_WIDTH[0] + HELP_POPUP_PICKER_PADDING
                            + HELP_POPUP_PADDING[0],
                            mHelpPopupPicker.getTranslateY() - (((HELP_POPUP_HEIGHT + (rows - 1) * HELP_TEXT_HEIGHT) - mHelpPopupPicker.getHeight()) / 2));
                    mHelpPopup.setLeftTop(2, mHelpPopupPicker.getTranslateX() + HELP_POPUP_PICKER_PADDING
                            + HELP_POPUP_PADDING[2], mHelpPopupPicker.getTranslateY() + (HELP_POPUP_HEIGHT + (rows - 1) * HELP_TEXT_HEIGHT + mHelpPopupPicker.getHeight()) / 2);
                }

                // Indexes 1 and 3 use the wrap at the second width and the same centered-y formula
                // as in the touch-focus step, with x relative to mHelpPopupPicker.
                rows = TwGLText.measureRows(HELP_TEXT_WIDTH[1], helptext, FONT_SIZE, null);
                if (rows == 1) {
                    mHelpPopup.setLeftTop(1, mHelpPopupPicker.getTranslateX() + HELP_POPUP_PICKER_PADDING
                            + HELP_POPUP_PADDING[1], (SCREEN_HEIGHT - (mTextSize + HELP_TEXT_WIDTH_MARGIN * 2)) / 2 + (SCREEN_HEIGHT / 2));
                    mHelpPopup.setLeftTop(3, mHelpPopupPicker.getTranslateX() - (HELP_POPUP_HEIGHT + (rows - 1) * HELP_TEXT_HEIGHT) + HELP_POPUP_PADDING[3] + HELP_POPUP_PICKER_PADDING, SCREEN_HEIGHT - ((SCREEN_HEIGHT - (mTextSize + HELP_TEXT_WIDTH_MARGIN * 2)) / 2) + (SCREEN_HEIGHT / 2));
                } else {
                    mHelpPopup.setLeftTop(1, mHelpPopupPicker.getTranslateX() + HELP_POPUP_PICKER_PADDING
                            + HELP_POPUP_PADDING[1], (SCREEN_HEIGHT - HELP_POPUP_WIDTH[1]) / 2 + (SCREEN_HEIGHT / 2));
                    mHelpPopup.setLeftTop(3, mHelpPopupPicker.getTranslateX() - (HELP_POPUP_HEIGHT + (rows - 1) * HELP_TEXT_HEIGHT) + HELP_POPUP_PADDING[3] + HELP_POPUP_PICKER_PADDING, SCREEN_HEIGHT - ((SCREEN_HEIGHT - HELP_POPUP_WIDTH[1]) / 2) + (SCREEN_HEIGHT / 2));
                }
                // Only the popup and the first picker get the show animation, because this step
                // leaves the second picker hidden.
                mHelpPopup.setOrientation(TwGLContext.getLastOrientation());
                mHelpPopup.setAnimation(mShowAnimation);
                mHelpPopupPicker.setAnimation(mShowAnimation);
                mHelpPopup.updateLayout(true);
                break;
            // Burst-shot uses the single-shot layout with two differences: the one-row index 0 y
            // has no HELP_POPUP_PADDING_X, and the one-row index 2 x drops the one-third extra
            // padding term.
            case STEP_BURST_SHOT:
                helptext = mActivityContext.getString(R.string.help_tutorial_capture_burstshot);
                mTextSize = paint.measureText(helptext);
                switch (TwGLContext.getLastOrientation()) {
                    case 0:
                    case 2:
                        rows = TwGLText.measureRows(HELP_TEXT_WIDTH[0], helptext, FONT_SIZE, null);
                        if (rows == 1) {
                            mHelpText.setSize(mTextSize + HELP_TEXT_WIDTH_MARGIN * 2, rows * HELP_TEXT_HEIGHT);
                            mHelpPopup.setSize(mTextSize + HELP_TEXT_WIDTH_MARGIN * 2, HELP_POPUP_HEIGHT + (rows - 1)
                                    * HELP_TEXT_HEIGHT);
                        } else {
                            mHelpText.setSize(HELP_TEXT_WIDTH[0], rows * HELP_TEXT_HEIGHT);
                            mHelpPopup.setSize(HELP_POPUP_WIDTH[0], HELP_POPUP_HEIGHT + (rows - 1) * HELP_TEXT_HEIGHT);
                        }
                        break;
                    case 1:
                    case 3:
                        rows = TwGLText.measureRows(HELP_TEXT_WIDTH[1], helptext, FONT_SIZE, null);
                        if (rows == 1) {
                            mHelpText.setSize(mTextSize + HELP_TEXT_WIDTH_MARGIN * 2, rows * HELP_TEXT_HEIGHT);
                            mHelpPopup.setSize(mTextSize + HELP_TEXT_WIDTH_MARGIN * 2, HELP_POPUP_HEIGHT + (rows - 1)
                                    * HELP_TEXT_HEIGHT);
                        } else {
                            mHelpText.setSize(HELP_TEXT_WIDTH[1], rows * HELP_TEXT_HEIGHT);
                            mHelpPopup.setSize(HELP_POPUP_WIDTH[1], HELP_POPUP_HEIGHT + (rows - 1) * HELP_TEXT_HEIGHT);
                        }
                        break;
                }

                rows = TwGLText.measureRows(HELP_TEXT_WIDTH[0], helptext, FONT_SIZE, null);
                if (rows == 1) {
                    mHelpPopup.setLeftTop(0, mHelpPopupPicker.getTranslateX() + HELP_POPUP_PICKER_PADDING
                            + HELP_POPUP_PADDING[0] -HELP_POPUP_PICKER_EXTRA_PADDING - (2*HELP_TEXT_WIDTH_MARGIN + mTextSize),
                            mHelpPopupPicker.getTranslateY() - (((HELP_POPUP_HEIGHT + (rows - 1) * HELP_TEXT_HEIGHT) - mHelpPopupPicker.getHeight()) / 2));
                    mHelpPopup.setLeftTop(2, mHelpPopupPicker.getTranslateX() + 3 * HELP_POPUP_PICKER_PADDING/2
                            + HELP_POPUP_PADDING[0] -HELP_POPUP_PICKER_EXTRA_PADDING_2,
                            mHelpPopupPicker.getTranslateY() + (HELP_POPUP_HEIGHT + (rows - 1) * HELP_TEXT_HEIGHT + mHelpPopupPicker.getHeight()) / 2);
                } else {
                    mHelpPopup.setLeftTop(0, mHelpPopupPicker.getTranslateX() - HELP_POPUP_WIDTH[0] + HELP_POPUP_PICKER_PADDING
                            + HELP_POPUP_PADDING[0],
                            mHelpPopupPicker.getTranslateY() - (((HELP_POPUP_HEIGHT + (rows - 1) * HELP_TEXT_HEIGHT) - mHelpPopupPicker.getHeight()) / 2));
                    mHelpPopup.setLeftTop(2, mHelpPopupPicker.getTranslateX() + HELP_POPUP_PICKER_PADDING
                            + HELP_POPUP_PADDING[2], mHelpPopupPicker.getTranslateY() + (HELP_POPUP_HEIGHT + (rows - 1) * HELP_TEXT_HEIGHT + mHelpPopupPicker.getHeight()) / 2);
                }

                rows = TwGLText.measureRows(HELP_TEXT_WIDTH[1], helptext, FONT_SIZE, null);
                if (rows == 1) {
                    mHelpPopup.setLeftTop(1, mHelpPopupPicker.getTranslateX() + HELP_POPUP_PICKER_PADDING
                            + HELP_POPUP_PADDING[1], (SCREEN_HEIGHT - (mTextSize + HELP_TEXT_WIDTH_MARGIN * 2)) / 2 + (SCREEN_HEIGHT / 2));
                    mHelpPopup.setLeftTop(3, mHelpPopupPicker.getTranslateX() - (HELP_POPUP_HEIGHT + (rows - 1) * HELP_TEXT_HEIGHT) + HELP_POPUP_PADDING[3] + HELP_POPUP_PICKER_PADDING, SCREEN_HEIGHT - ((SCREEN_HEIGHT
                            - (mTextSize + HELP_TEXT_WIDTH_MARGIN * 2)) / 2) + (SCREEN_HEIGHT / 2));
                } else {
                    mHelpPopup.setLeftTop(1, mHelpPopupPicker.getTranslateX() + HELP_POPUP_PICKER_PADDING
                            + HELP_POPUP_PADDING[1], (SCREEN_HEIGHT - HELP_POPUP_WIDTH[1]) / 2 + (SCREEN_HEIGHT / 2));
                    mHelpPopup.setLeftTop(3, mHelpPopupPicker.getTranslateX() - (HELP_POPUP_HEIGHT + (rows - 1) * HELP_TEXT_HEIGHT) + HELP_POPUP_PADDING[3] + HELP_POPUP_PICKER_PADDING, SCREEN_HEIGHT - ((SCREEN_HEIGHT
                            - HELP_POPUP_WIDTH[1]) / 2) + (SCREEN_HEIGHT / 2));
                }
                mHelpPopup.setOrientation(TwGLContext.getLastOrientation());
                mHelpPopup.setAnimation(mShowAnimation);
                mHelpPopupPicker.setAnimation(mShowAnimation);
                mHelpPopup.updateLayout(true);
                break;
            // The complete step has no picker. Its positions come from the popup's own width and
            // height, so they must follow the setSize calls in the switch.
            case STEP_COMPLETE:
                helptext = mActivityContext.getString(R.string.help_tutorial_capture_complete);
                mTextSize = paint.measureText(helptext);
                switch (TwGLContext.getLastOrientation()) {
                    case 0:
                    case 2:
                        rows = TwGLText.measureRows(HELP_TEXT_WIDTH[0], helptext, FONT_SIZE, null);
                        if (rows == 1) {
                            // A one-row text uses HELP_TEXT_HEIGHT and HELP_POPUP_HEIGHT directly,
                            // which matches the general formula with rows equal to 1.
                            mHelpText.setSize(mTextSize + HELP_TEXT_WIDTH_MARGIN * 2, HELP_TEXT_HEIGHT);
                            mHelpPopup.setSize(mTextSize + HELP_TEXT_WIDTH_MARGIN * 2, HELP_POPUP_HEIGHT);
                        } else {
                            mHelpText.setSize(HELP_TEXT_WIDTH[0], rows * HELP_TEXT_HEIGHT);
                            mHelpPopup.setSize(HELP_POPUP_WIDTH[0], HELP_POPUP_HEIGHT + (rows - 1) * HELP_TEXT_HEIGHT);
                        }
                        break;
                    case 1:
                    case 3:
                        rows = TwGLText.measureRows(HELP_TEXT_WIDTH[1], helptext, FONT_SIZE, null);
                        if (rows == 1) {
                            mHelpText.setSize(mTextSize + HELP_TEXT_WIDTH_MARGIN * 2, HELP_TEXT_HEIGHT);
                            mHelpPopup.setSize(mTextSize + HELP_TEXT_WIDTH_MARGIN * 2, HELP_POPUP_HEIGHT);
                        } else {
                            mHelpText.setSize(HELP_TEXT_WIDTH[1], rows * HELP_TEXT_HEIGHT);
                            mHelpPopup.setSize(HELP_POPUP_WIDTH[1], HELP_POPUP_HEIGHT + (rows - 1) * HELP_TEXT_HEIGHT);
                        }
                        break;
                }
                // Index 0 centers the bubble on the screen-width point and sets its bottom at one
                // and a half screen heights. For example, a width of 1920 and a bubble of 400 give
                // x = 1920 - 200 = 1720.
                mHelpPopup.setLeftTop(0, SCREEN_WIDTH - mHelpPopup.getWidth()/2,
                        SCREEN_HEIGHT+(SCREEN_HEIGHT/2) - mHelpPopup.getHeight());
                mHelpPopup.setLeftTop(2, SCREEN_WIDTH + mHelpPopup.getWidth()/2,
                        SCREEN_HEIGHT - (SCREEN_HEIGHT/2) + mHelpPopup.getHeight());
                // Index 1 is offset horizontally by the bubble height and centered vertically by
                // its width, in the same way as the rotated indexes of the other steps.
                mHelpPopup.setLeftTop(1, mHelpPopup.getHeight()+SCREEN_WIDTH/2, (SCREEN_HEIGHT - mHelpPopup.getWidth()) / 2 + (SCREEN_HEIGHT/2));
                // Index 3 measures its x from the shutter button's center, where the marker would
                // sit, using mHelpFocus's width even though the marker is hidden in this step.
                mHelpPopup.setLeftTop(3, SCREEN_WIDTH - mHelpPopup.getHeight() - ((SCREEN_WIDTH - (SHUTTER_BUTTON_X + (SHUTTER_BUTTON_WIDTH - mHelpFocus.getWidth()) / 2))) + (SCREEN_WIDTH/2),
                        SCREEN_HEIGHT - ((SCREEN_HEIGHT - mHelpPopup.getWidth()) / 2) + (SCREEN_HEIGHT/2));

                mHelpPopup.setOrientation(TwGLContext.getLastOrientation());
                mHelpPopup.setAnimation(mShowAnimation);
                mHelpPopup.updateLayout(true);
                break;
        }
        // The text is set last, after sizing from the local string. setSizeForOrientation later
        // measures this stored text when the device rotates.
        mHelpText.setText(helptext);
    }

    /**
     * Enters the touch-focus step. It places the marker at the fixed focus point, the focus picker
     * below it and the second picker to its right, then lays out the text and starts all the
     * animations.
     */
    public void setStepTouchFocus() {
        mTutorialStep = STEP_TOUCH_FOCUS;
        // The group is reset to the origin first so that the children are positioned in its
        // unshifted space. It is moved back by half the screen on a later line.
        mHelpViewGroup.translateAbsolute(0, 0);
        mHelpFocus.translateAbsolute(TOUCH_FOCUS_X, TOUCH_FOCUS_Y);
        mHelpPopupPicker.setImageResources(R.drawable.help_popup_picker_t_c);
        // The picker goes below the marker, centered on it, then shifted left by the padding. For
        // example, a marker at x 600 and 100 wide with a 40-wide picker and a padding of 10 give x
        // = 600 + 30 - 10 = 620.
        mHelpPopupPicker
                .translateAbsolute(
                        mHelpFocus.getTranslateX() + ((mHelpFocus.getWidth() - mHelpPopupPicker.getWidth()) / 2) - FOCUS_PICKER_LEFT_PADDING,
                        mHelpFocus.getTranslateY() + (mHelpFocus.getHeight()));

        // The second picker touches the marker's right edge and is vertically centered on it,
        // minus the same padding.
        mHelpPopupPicker2.translateAbsolute(mHelpFocus.getTranslateX() + mHelpFocus.getWidth(),
                mHelpFocus.getTranslateY() + ((mHelpFocus.getHeight() - mHelpPopupPicker2.getHeight()) / 2) - FOCUS_PICKER_LEFT_PADDING);

        // The popup is reset to minus half the screen before setHelpText stores absolute positions
        // for it.
        mHelpPopup.translateAbsolute(-((float) SCREEN_WIDTH) / 2, -((float) SCREEN_HEIGHT) / 2);
        mHelpViewGroup.translateAbsolute(SCREEN_WIDTH / 2, SCREEN_HEIGHT / 2);
        // Must come after the picker placement above, because setHelpText reads the pickers'
        // translate values and sizes.
        setHelpText(mTutorialStep);
        // Even orientations use the focus picker and odd ones the second picker, which matches the
        // 0/2 and 1/3 grouping in setHelpText. Only the arrow in use is animated.
        if (TwGLContext.getLastOrientation() % 2 == 0) {
            mHelpPopupPicker.setVisibility(0);
            mHelpPopupPicker2.setVisibility(4);
            mHelpPopupPicker.startAnimation();
        } else {
            mHelpPopupPicker.setVisibility(4);
            mHelpPopupPicker2.setVisibility(0);
            mHelpPopupPicker2.startAnimation();
        }
        mHelpViewGroup.setVisibility(0);
        mHelpPopup.startAnimation();
        mHelpFocus.startAnimation();
        // Tells the menu dim controller which tutorial step is active, so the buttons it controls
        // can be dimmed to match.
        mActivityContext.getMenuDimController().refreshButtonDim(201, mTutorialStep);
    }

    /**
     * Enters the single-shot step. It moves the marker onto the shutter button and puts the
     * left-pointing picker just left of it.
     */
    public void setStepSingleShot() {
        mTutorialStep = STEP_SINGLE_SHOT;
        mHelpViewGroup.translateAbsolute(0, 0);
        // Centers the marker on the shutter button. For example, a button at x 1700 and 200 wide
        // with a 100-wide marker gives x = 1700 + 50 = 1750.
        mHelpFocus.translateAbsolute(SHUTTER_BUTTON_X + ((SHUTTER_BUTTON_WIDTH - mHelpFocus.getWidth()) / 2),
                SHUTTER_BUTTON_Y + ((SHUTTER_BUTTON_HEIGHT - mHelpFocus.getHeight()) / 2));
        mHelpPopupPicker.setImageResources(R.drawable.help_popup_picker_l_c);
        // The picker's right edge touches the marker's left edge, and it is centered on the marker
        // vertically.
        mHelpPopupPicker.translateAbsolute(mHelpFocus.getTranslateX() - mHelpPopupPicker.getWidth(),
                mHelpFocus.getTranslateY() + ((mHelpFocus.getHeight() - mHelpPopupPicker.getHeight()) / 2));
        mHelpPopupPicker.setVisibility(0);
        mHelpPopupPicker2.setVisibility(4);
        // Moves the group back by half the screen before setHelpText stores the popup positions.
        mHelpViewGroup.translateAbsolute(SCREEN_WIDTH / 2.0f, SCREEN_HEIGHT / 2.0f);
        setHelpText(mTutorialStep);
        mHelpViewGroup.setVisibility(0);
        mHelpPopup.startAnimation();
        mHelpPopupPicker.startAnimation();
        mHelpFocus.startAnimation();
        mActivityContext.getMenuDimController().refreshButtonDim(201, mTutorialStep);
    }

    /**
     * Enters the burst-shot step. The marker goes to the same shutter position, while the picker's
     * image and position are left as the previous step set them, and setHelpText reads them from
     * there.
     */
    public void setStepBurstShot() {
        mTutorialStep = STEP_BURST_SHOT;
        mHelpViewGroup.translateAbsolute(0, 0);
        mHelpFocus.translateAbsolute(SHUTTER_BUTTON_X + ((SHUTTER_BUTTON_WIDTH - mHelpFocus.getWidth()) / 2),
                SHUTTER_BUTTON_Y + ((SHUTTER_BUTTON_HEIGHT - mHelpFocus.getHeight()) / 2));
        // The relative translate is followed at once by an absolute one, so the group ends up at
        // half the screen as in the other steps.
        mHelpViewGroup.translate(SCREEN_WIDTH / 2.0f, SCREEN_HEIGHT / 2.0f);
        mHelpViewGroup.translateAbsolute(SCREEN_WIDTH / 2, SCREEN_HEIGHT / 2);
        setHelpText(mTutorialStep);
        mHelpViewGroup.setVisibility(0);
        mHelpPopup.startAnimation();
        mHelpPopupPicker.startAnimation();
        mHelpFocus.startAnimation();
        mActivityContext.getMenuDimController().refreshButtonDim(201, mTutorialStep);
    }

    /**
     * Enters the final step. It hides the marker and the focus picker and shows only the bubble,
     * which setHelpText places from its own size.
     */
    public void setStepComplete() {
        mTutorialStep = STEP_COMPLETE;

        mHelpFocus.setVisibility(4);
        mHelpPopupPicker.setVisibility(4);
        setHelpText(mTutorialStep);
        mHelpViewGroup.setVisibility(0);
        mHelpPopup.startAnimation();
        mActivityContext.getMenuDimController().refreshButtonDim(201, mTutorialStep);
    }

    /**
     * Records the new orientation, then resizes for it before the parent view group handles the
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

    public void onMoveHelpFocusPicker() {
    }

    /**
     * Reads the current help text aloud only when a screen reader is active and not paused.
     * QUEUE_ADD appends it after any speech already queued rather than cutting that speech off.
     */
    public void onHelpTts() {
        if ((mHelpText.getText() != null) && (getContext() != null)) {
            if (getContext().isScreenReaderActive()) {
                if (!getContext().isTalkbackPaused()) {
                    getContext().getTts().speak(mHelpText.getText(), TextToSpeech.QUEUE_ADD, null);
                }
            }
        }
    }
}
