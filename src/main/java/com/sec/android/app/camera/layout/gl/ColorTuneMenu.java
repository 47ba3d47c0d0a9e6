/*
 * Builds a full-screen GL overlay with six vertical sliders for colour-tune values, plus back,
 * reset and save buttons. The constructor lays out two slider sets per column, custom and preset,
 * and builds an action bar that is mirrored for right-to-left locales. refreshMenu shows one of
 * the two sets depending on the settings' getColorTune() value, connects each slider to one of six
 * select listener interfaces, and moves the sliders to the stored values. Back, the back key, save
 * and onPause all end in restoreColorTuneValue(true) and processBack, and when an animation ends
 * while the menu is inactive, the base menu and menu 114 are shown again.
 */
package com.sec.android.app.camera.layout.gl;

import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.interpolator.SineEaseOut;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.MenuBase;
import com.sec.android.app.camera.MenuResourceDepot;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.resourcedata.MenuResourceBase;
import com.sec.android.app.camera.util.AnimationUtil;
import com.sec.android.app.camera.util.Util;
import com.samsung.android.glview.GLButton;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLNinePatch;
import com.samsung.android.glview.GLSlider;
import com.samsung.android.glview.GLText;
import com.samsung.android.glview.GLView;
import com.samsung.android.glview.GLViewGroup;

/**
 * Serves as the click listener of all three buttons, the touch listener of every visible slider,
 * and the animation listener of its own menu view group. The settings object from
 * mActivityContext.getCameraSettings() holds the colour-tune state that the sliders and buttons
 * read and write.
 */
public class ColorTuneMenu extends MenuBase implements GLView.TouchListener, GLView.AnimationEventListener {
    private static final String TAG = "ColorTuneMenu";

    /**
     * Every constant in this block is read once, when the class is initialized, through
     * GLContext's static getters, so those getters must already be able to resolve resources when
     * the class is first used.
     */
    private static final float SCREEN_WIDTH = GLContext.getDimension(R.dimen.screen_width);
    private static final float SCREEN_HEIGHT = GLContext.getDimension(R.dimen.screen_height);

    /**
     * Kept as a float, so it is cast to int wherever arrays are sized, and each loop compares an
     * int index against 6.0f.
     */
    private static final float NUMBER_OF_COLORTUNE_SLIDER = 6;
    private static final float PRO_TUNE_ACTION_BAR_HEIGHT = GLContext
            .getDimension(R.dimen.colortunemenu_tune_action_bar_height);
    private static final float PRO_TUNE_BUTTON_TEXT_FONT_SIZE = GLContext
            .getInteger(R.integer.color_tune_font_size);
    private static final float PRO_TUNE_BUTTON_GUIDE_FONT_SIZE = GLContext
            .getInteger(R.integer.color_tune_guide_font_size);
    private static final float PRO_TUNE_EASY_TUNE_BUTTON_TEXT_FONT_SIZE = GLContext
            .getDimension(R.dimen.easy_mode_infopopup_info_text_font_size);
    private static final int PRO_TUNE_TITLE_FONT_COLOR = GLContext.getColor(R.color.mode_item_title_color);
    private static final float PRO_TUNE_TEXT_Y_MARGIN = GLContext
            .getDimension(R.dimen.colortunemenu_tune_text_y_margin);
    private static final float MENU_LIST_BOTTOM_BUTTON_WIDTH_PADDING = GLContext
            .getDimension(R.dimen.listtype_winset_bottom_button_width);
    private static final float PRO_TUNE_ACTION_BAR_TEXT_HEIGHT = GLContext
            .getDimension(R.dimen.colortunemenu_tune_action_bar_text_height);

    private static final float PRO_TUNE_TEXT_HEIGHT = GLContext
            .getDimension(R.dimen.colortunemenu_tune_text_height);
    /**
     * PRO_SLIDE_HEIGHT and PRO_SLIDE_GROUP_HEIGHT come from the same dimension, so a slider fills
     * its group's full height.
     */
    private static final int PRO_SLIDE_WIDTH = (int) GLContext
            .getDimension(R.dimen.colortunemenu_slide_width);
    private static final int PRO_SLIDE_HEIGHT = (int) GLContext
            .getDimension(R.dimen.colortunemenu_tune_group_height);
    private static final int PRO_SLIDE_GROUP_WIDTH = (int) GLContext
            .getDimension(R.dimen.colortunemenu_tune_group_width);
    private static final int PRO_SLIDE_GROUP_HEIGHT = (int) GLContext
            .getDimension(R.dimen.colortunemenu_tune_group_height);
    private static final int PRO_SLIDE_GROUP_POS_X = (int) GLContext
            .getDimension(R.dimen.colortunemenu_tune_group_pos_x);
    private static final int PRO_SLIDE_GROUP_POS_X_MARGIN = (int) GLContext
            .getDimension(R.dimen.colortunemenu_tune_group_pos_x_margin);
    /**
     * Centres the slider group vertically on screen_full_height, not on SCREEN_HEIGHT. For
     * example, a full height of 2000 and a group height of 800 give (2000 - 800) / 2 = 600.
     */
    private static final int PRO_SLIDE_GROUP_POS_Y = (int) ((GLContext
            .getDimension(R.dimen.screen_full_height) - PRO_SLIDE_GROUP_HEIGHT) / 2);

    private static final int PRO_SLIDE_TOUCH_AREA_WIDTH = (int) GLContext
            .getDimension(R.dimen.colortunemenu_tune_touch_area_width);
    private static final int PRO_SLIDE_TOUCH_AREA_HEIGHT = (int) GLContext
            .getDimension(R.dimen.colortunemenu_tune_touch_area_height);

    private static final int PRO_SLIDE_WIDTH_INTERVAL = (int) GLContext
            .getDimension(R.dimen.colortunemenu_tune_group_interval);

    private static final int PRO_SLIDE_GUAGE_CENTER_WIDTH = (int) GLContext
            .getDimension(R.dimen.colortunemenu_tune_group_center_width);
    private static final int PRO_SLIDE_GUAGE_CENTER_HEIGHT = (int) GLContext
            .getDimension(R.dimen.colortunemenu_tune_group_center_height);

    private static final float PRO_TUNE_BUTTON_TEXT_MARGIN_RIGHT = GLContext
            .getDimension(R.dimen.colortunemenu_tune_text_margin_right);
    /**
     * Reads the same dimension as PRO_SLIDE_GUAGE_CENTER_WIDTH. It is added to the measured label
     * width of each action-bar button to give that button its width.
     */
    private static final int PRO_COLORTUNEMENU_BUTTON_AREA = (int) GLContext
            .getDimension(R.dimen.colortunemenu_tune_group_center_width);

    private static final float PRO_TUNE_BUTTON_TEXT_MARGIN_LEFT = GLContext
            .getDimension(R.dimen.colortunemenu_tune_text_margin_left);

    private static final float PRO_TUNE_BUTTON_TEXT_MARGIN = GLContext
            .getDimension(R.dimen.colortunemenu_tune_text_margin);
    private static final float PRO_TUNE_BUTTON_MARGIN = GLContext
            .getDimension(R.dimen.colortunemenu_tune_margin);

    /**
     * Custom sliders use PRO_TUNE_NUM_OF_STEP steps, and PRO_TUNE_VALUE_OFFSET is their zero step.
     * Preset sliders use the two PRESET constants below in the same way.
     */
    private static final int PRO_TUNE_NUM_OF_STEP = GLContext
            .getInteger(R.integer.colortunemenu_tune_num_of_step);
    private static final int PRO_TUNE_VALUE_OFFSET = GLContext
            .getInteger(R.integer.colortunemenu_tune_value_offset);
    private static final int PRO_TUNE_PRESET_NUM_OF_STEP = GLContext
            .getInteger(R.integer.colortunemenu_tune_pre_num_of_step);
    private static final int PRO_TUNE_PRESET_VALUE_OFFSET = GLContext
            .getInteger(R.integer.colortunemenu_tune_pre_value_offset);
    private static final int PRO_TUNE_INDICATOR_TEXT_FONT_SIZE = GLContext
            .getInteger(R.integer.pro_tune_indicator_text_font_size);
    private static final int PRO_TUNE_INDICATOR_TEXT_COLOR = GLContext
            .getColor(R.color.title_text_color);
    private static final int PRO_TUNE_TEXT_STROKE_WIDTH = GLContext
            .getInteger(R.integer.mode_text_stroke_width);
    private static final int PRO_TUNE_TEXT_STROKE_COLOR = GLContext
            .getColor(R.color.mode_text_stroke_color);
    private static final int PRO_TUNE_BUTTON_DIAMETER = (int) GLContext
            .getDimension(R.dimen.colortunemenu_tune_button_diameter);

    /**
     * Upper bound for a slider label's width, applied only when the camera is not in easy mode.
     */
    private static final int PRO_TUNE_TEXT_WIDTH_MAX_SIZE = (int) GLContext
            .getDimension(R.dimen.colortunemenu_tune_text_width_max_size);

    /**
     * Each listener stays null until its setter is called. While it is null, its slider's change
     * callback does nothing, not even undimming the buttons.
     */
    protected ColorTuneTempSelectListener mColorTuneTempSelectListener;
    protected ColorTuneTintSelectListener mColorTuneTintSelectListener;
    protected ColorTuneContSelectListener mColorTuneContSelectListener;
    protected ColorTuneSatSelectListener mColorTuneSatSelectListener;
    protected ColorTuneHighSelectListener mColorTuneHighSelectListener;
    protected ColorTuneShaSelectListener mColorTuneShaSelectListener;

    private GLViewGroup mSliderGroup;

    /**
     * Both arrays are indexed by column 0 to 5, in the same order as the labels in mText. Exactly
     * one of the two sets is shown at a time.
     */
    private GLSlider[] mCustomSlider;
    private GLSlider[] mPresetSlider;

    /**
     * Declared as GLView but filled with GLNinePatch objects. Each one sits centred behind the
     * slider of the same index.
     */
    private GLView[] mSliderCenter;
    private GLView[] mPresetSliderCenter;

    private GLText[] mColorTuneText;

    private GLButton mResetButton;
    private GLButton mSaveButton;
    private GLButton mBackButton;

    private GLViewGroup mMenuBarGroup;

    /**
     * Local copy of the reset button's dim state. resetDimProColorTuneButton overwrites it from
     * the settings every time it runs.
     */
    private boolean mResetButtonDim = true;

    /**
     * Both arrays have 8 entries. Indices 0 to 5 hold slider labels, and 6 and 7 hold the two
     * action-bar button labels, whose order depends on the locale direction.
     */
    private float[] mColorTuneTextWidth;
    private String[] mText;

    /**
     * Each of the six interfaces receives the value computed from one slider's step. The custom
     * and preset sets report on different scales, so an implementation sees both.
     */
    public interface ColorTuneTempSelectListener {
        public void onColorTuneTempSelect(int value);
    }

    public interface ColorTuneTintSelectListener {
        public void onColorTuneTintSelect(int value);
    }

    public interface ColorTuneContSelectListener {
        public void onColorTuneContSelect(int value);
    }

    public interface ColorTuneSatSelectListener {
        public void onColorTuneSatSelect(int value);
    }

    public interface ColorTuneHighSelectListener {
        public void onColorTuneHighSelect(int value);
    }

    public interface ColorTuneShaSelectListener {
        public void onColorTuneShaSelect(int value);
    }

    /**
     * Builds every view once. The arrays must be filled here because refreshMenu and
     * resetColorTuneValue index all six columns without null checks.
     */
    public ColorTuneMenu(Camera activityContext, int viewId, GLViewGroup glParentView,
            MenuResourceBase resourceData, MenuResourceDepot menuResourceDepot) {
        super(activityContext, viewId, glParentView, 0, 0, SCREEN_WIDTH, SCREEN_HEIGHT,
                menuResourceDepot, 8, false);

        // The menu marks touches as handled, and its view group starts with visibility 4, the same
        // value given to the slider sets that are not shown.
        setTouchHandled(true);
        getMenuViewGroup().setVisibility(4);

        mColorTuneText = new GLText[(int) NUMBER_OF_COLORTUNE_SLIDER];
        mSliderCenter = new GLNinePatch[(int) NUMBER_OF_COLORTUNE_SLIDER];
        mPresetSliderCenter = new GLNinePatch[(int) NUMBER_OF_COLORTUNE_SLIDER];
        mCustomSlider = new GLSlider[(int) NUMBER_OF_COLORTUNE_SLIDER];
        mPresetSlider = new GLSlider[(int) NUMBER_OF_COLORTUNE_SLIDER];

        mColorTuneTextWidth = new float[8];
        mText = new String[8];

        mSliderGroup = new GLViewGroup(activityContext.getGLContext(), 0, 0, SCREEN_WIDTH,
                SCREEN_HEIGHT);

        // In right-to-left locales the back button uses the mirrored icon. It is placed
        // PRO_TUNE_BUTTON_TEXT_MARGIN_RIGHT plus one group width in from the right edge, as a
        // square with the action-bar height as its side.
        if (Util.isLocaleRTL()) {
            mBackButton = new GLButton(mActivityContext.getGLContext(), SCREEN_WIDTH
                    - PRO_TUNE_BUTTON_TEXT_MARGIN_RIGHT - PRO_SLIDE_GROUP_WIDTH, 0,
                    PRO_TUNE_ACTION_BAR_HEIGHT, PRO_TUNE_ACTION_BAR_HEIGHT,
                    R.drawable.camera_ic_ab_back_mtrl_rtl, 0, 0, 0);
            // setLeftTop stores alternative positions under keys 1, 2 and 3. Each branch gives all
            // three, so the button has a position for every key that setRotatable(true) may
            // select.
            mBackButton.setLeftTop(1, PRO_TUNE_ACTION_BAR_HEIGHT,
                    SCREEN_HEIGHT - PRO_TUNE_ACTION_BAR_HEIGHT);
            mBackButton.setLeftTop(2, PRO_TUNE_ACTION_BAR_HEIGHT,
                    SCREEN_HEIGHT - PRO_TUNE_BUTTON_TEXT_MARGIN);
            mBackButton.setLeftTop(3, 0,
                    PRO_TUNE_ACTION_BAR_HEIGHT);
        } else {
            // In left-to-right locales the back button sits at the origin, with its alternative
            // positions taken from the action-bar height and the screen height.
            mBackButton = new GLButton(mActivityContext.getGLContext(), 0, 0,
                    PRO_TUNE_ACTION_BAR_HEIGHT, PRO_TUNE_ACTION_BAR_HEIGHT,
                    R.drawable.camera_ic_ab_back_mtrl, 0, 0, 0);
            mBackButton.setLeftTop(1, PRO_TUNE_ACTION_BAR_HEIGHT,
                    0);
            mBackButton.setLeftTop(2, PRO_TUNE_ACTION_BAR_HEIGHT,
                    PRO_TUNE_ACTION_BAR_HEIGHT);
            mBackButton.setLeftTop(3, 0, SCREEN_HEIGHT);
        }

        mBackButton.setClickListener(this);
        mBackButton.setTitle(mActivityContext.getResources().getString(R.string.navigate_up));
        mBackButton.setRotatable(true);
        mBackButton.setRippleDiameter(PRO_TUNE_BUTTON_DIAMETER);

        // Slider labels fill indices 0 to 5 in column order: temperature, tint, contrast,
        // saturation, highlight, shadow. The same index selects the slider and listener for that
        // column.
        mText[0] = mActivityContext.getString(R.string.temperature);
        mText[1] = mActivityContext.getString(R.string.tint);
        mText[2] = mActivityContext.getString(R.string.contrast);
        mText[3] = mActivityContext.getString(R.string.saturation);
        mText[4] = mActivityContext.getString(R.string.highlight);
        mText[5] = mActivityContext.getString(R.string.shadow);

        // Easy mode measures the label with the larger easy-mode font size and does not cap the
        // width. Otherwise the width is capped at PRO_TUNE_TEXT_WIDTH_MAX_SIZE, so a long
        // translation is squeezed into the cap instead of widening the label.
        for (int i = 0; i < NUMBER_OF_COLORTUNE_SLIDER; i++) {
            if (mActivityContext.getCameraSettings().isEasyMode()) {
                mColorTuneTextWidth[i] = Util.getStringWidth(mText[i],
                        PRO_TUNE_EASY_TUNE_BUTTON_TEXT_FONT_SIZE, Util.getRobotoLightFont());
            } else {
                mColorTuneTextWidth[i] = Util.getStringWidth(mText[i],
                        PRO_TUNE_BUTTON_TEXT_FONT_SIZE, Util.getRobotoLightFont());
                if (mColorTuneTextWidth[i] > PRO_TUNE_TEXT_WIDTH_MAX_SIZE) {
                    mColorTuneTextWidth[i] = PRO_TUNE_TEXT_WIDTH_MAX_SIZE;
                }
            }

            // The label is centred on its slider's x: groupX + margin + (interval + groupWidth) *
            // i - width / 2. For example, with groupX 100, margin 20, interval 40, groupWidth 60
            // and width 80, column 2 starts at 100 + 20 + 200 - 40 = 280. Its y is just below the
            // group, which is centred on SCREEN_HEIGHT.
            mColorTuneText[i] = new GLText(activityContext.getGLContext(), PRO_SLIDE_GROUP_POS_X
                    + PRO_SLIDE_GROUP_POS_X_MARGIN + (PRO_SLIDE_WIDTH_INTERVAL + PRO_SLIDE_GROUP_WIDTH)
                    * i - (mColorTuneTextWidth[i] / 2), PRO_TUNE_TEXT_Y_MARGIN
                    + ((SCREEN_HEIGHT - PRO_SLIDE_GROUP_HEIGHT) / 2 + PRO_SLIDE_GROUP_HEIGHT),
                    mColorTuneTextWidth[i], PRO_TUNE_TEXT_HEIGHT, mText[i],
                    PRO_TUNE_INDICATOR_TEXT_FONT_SIZE, PRO_TUNE_INDICATOR_TEXT_COLOR, false);
            // The constructor's font size is replaced at once by the easy-mode or normal button
            // size. The colour is also replaced, with the title colour instead of the indicator
            // colour.
            if (mActivityContext.getCameraSettings().isEasyMode()) {
                mColorTuneText[i].setText(mText[i], PRO_TUNE_EASY_TUNE_BUTTON_TEXT_FONT_SIZE,
                        PRO_TUNE_TITLE_FONT_COLOR);
            } else {
                mColorTuneText[i].setText(mText[i], PRO_TUNE_BUTTON_TEXT_FONT_SIZE,
                    PRO_TUNE_TITLE_FONT_COLOR);
            }
            mColorTuneText[i].setRotatable(true);

            mColorTuneText[i].setAlign(2, 2);
            mColorTuneText[i].setTextFont(Util.getRobotoRegular());
            mColorTuneText[i].setStroke(true, PRO_TUNE_TEXT_STROKE_WIDTH,
                    PRO_TUNE_TEXT_STROKE_COLOR);

            // Key 3 puts the label at the column's left edge without the group margin, at the
            // bottom of the group. Key 1 puts it at the column's right edge minus one text height,
            // raised by its own width. Key 2 uses the top of the group instead.
            mColorTuneText[i].setLeftTop(3,
                    PRO_SLIDE_GROUP_POS_X + (PRO_SLIDE_GROUP_WIDTH + PRO_SLIDE_WIDTH_INTERVAL) * i,
                    SCREEN_HEIGHT - (SCREEN_HEIGHT - PRO_SLIDE_GROUP_HEIGHT) / 2);
            mColorTuneText[i].setLeftTop(2, PRO_SLIDE_GROUP_POS_X
                    + PRO_SLIDE_GROUP_POS_X_MARGIN + (PRO_SLIDE_WIDTH_INTERVAL + PRO_SLIDE_GROUP_WIDTH)
                    * i - (mColorTuneTextWidth[i] / 2) + mColorTuneTextWidth[i],
                    (SCREEN_HEIGHT - PRO_SLIDE_GROUP_HEIGHT) / 2 - PRO_TUNE_TEXT_Y_MARGIN
                    + PRO_TUNE_TEXT_HEIGHT);

            mColorTuneText[i].setLeftTop(1, PRO_SLIDE_GROUP_POS_X
                    + PRO_SLIDE_GROUP_WIDTH - PRO_TUNE_TEXT_HEIGHT
                    + (PRO_SLIDE_GROUP_WIDTH + PRO_SLIDE_WIDTH_INTERVAL) * i,
                    SCREEN_HEIGHT - (SCREEN_HEIGHT - PRO_SLIDE_GROUP_HEIGHT) / 2
                            - mColorTuneTextWidth[i]);

            addView(mColorTuneText[i]);

            // Each custom slider takes PRO_TUNE_NUM_OF_STEP steps and uses the same x formula as
            // its label, without the half-width shift.
            mCustomSlider[i] = new GLSlider(activityContext.getGLContext(),
                    PRO_SLIDE_GROUP_POS_X + PRO_SLIDE_GROUP_POS_X_MARGIN
                            + (PRO_SLIDE_WIDTH_INTERVAL + PRO_SLIDE_GROUP_WIDTH) * i,
                    PRO_SLIDE_GROUP_POS_Y, PRO_SLIDE_WIDTH, PRO_SLIDE_HEIGHT,
                    R.drawable.camera_pro_mode_progress_bar_bg, PRO_TUNE_NUM_OF_STEP, true);
            // Centres the patch on the slider. x moves left by (centerWidth - slideWidth) / 2 and
            // y moves down by (slideHeight - centerHeight) / 2. These are int divisions, so with
            // widths 31 and 10 the shift is 10, not 10.5.
            mSliderCenter[i] = new GLNinePatch(activityContext.getGLContext(), PRO_SLIDE_GROUP_POS_X
                    + PRO_SLIDE_GROUP_POS_X_MARGIN + (PRO_SLIDE_WIDTH_INTERVAL + PRO_SLIDE_GROUP_WIDTH)
                    * i - (PRO_SLIDE_GUAGE_CENTER_WIDTH - PRO_SLIDE_WIDTH) / 2,
                    (PRO_SLIDE_HEIGHT - PRO_SLIDE_GUAGE_CENTER_HEIGHT) / 2 + PRO_SLIDE_GROUP_POS_Y,
                    PRO_SLIDE_GUAGE_CENTER_WIDTH, PRO_SLIDE_GUAGE_CENTER_HEIGHT,
                    R.drawable.camera_pro_mode_progress_bar_bg);

            mCustomSlider[i].setGaugeMarker(R.drawable.camera_control_zoom_normal,
                    R.drawable.camera_control_zoom_pressed);
            // Marks which step counts as zero. Every step-to-value formula in this class subtracts
            // this same offset.
            mCustomSlider[i].setGaugeZeroStep(PRO_TUNE_VALUE_OFFSET);
            // Widens the hit area around the slider's centre, so a touch near the thin bar still
            // reaches it.
            mCustomSlider[i].expandTouchAreaFromCenter(PRO_SLIDE_TOUCH_AREA_WIDTH,
                    PRO_SLIDE_TOUCH_AREA_HEIGHT);
            // Both sets start with visibility 4. refreshMenu later chooses which set becomes
            // visible. The patch is added before its slider, so the slider comes after it in the
            // group.
            mCustomSlider[i].setVisibility(4);
            mSliderCenter[i].setVisibility(4);
            mSliderGroup.addView(mSliderCenter[i]);
            mSliderGroup.addView(mCustomSlider[i]);

            // Preset sliders share their position and size with the custom slider of the same
            // column. They differ only in step count and zero step, which is why only one set may
            // be visible at a time.
            mPresetSlider[i] = new GLSlider(activityContext.getGLContext(), PRO_SLIDE_GROUP_POS_X
                    + PRO_SLIDE_GROUP_POS_X_MARGIN + (PRO_SLIDE_WIDTH_INTERVAL + PRO_SLIDE_GROUP_WIDTH)
                    * i, PRO_SLIDE_GROUP_POS_Y, PRO_SLIDE_WIDTH, PRO_SLIDE_HEIGHT,
                    R.drawable.camera_pro_mode_progress_bar_bg, PRO_TUNE_PRESET_NUM_OF_STEP, true);
            mPresetSliderCenter[i] = new GLNinePatch(activityContext.getGLContext(),
                    PRO_SLIDE_GROUP_POS_X + PRO_SLIDE_GROUP_POS_X_MARGIN
                            + (PRO_SLIDE_WIDTH_INTERVAL + PRO_SLIDE_GROUP_WIDTH) * i
                            - (PRO_SLIDE_GUAGE_CENTER_WIDTH - PRO_SLIDE_WIDTH) / 2,
                    (PRO_SLIDE_HEIGHT - PRO_SLIDE_GUAGE_CENTER_HEIGHT) / 2 + PRO_SLIDE_GROUP_POS_Y,
                    PRO_SLIDE_GUAGE_CENTER_WIDTH, PRO_SLIDE_GUAGE_CENTER_HEIGHT,
                    R.drawable.camera_pro_mode_progress_bar_bg);

            mPresetSlider[i].setGaugeMarker(R.drawable.camera_control_zoom_normal,
                    R.drawable.camera_control_zoom_pressed);
            mPresetSlider[i].setGaugeZeroStep(PRO_TUNE_PRESET_VALUE_OFFSET);
            mPresetSlider[i].expandTouchAreaFromCenter(PRO_SLIDE_TOUCH_AREA_WIDTH,
                    PRO_SLIDE_TOUCH_AREA_HEIGHT);
            mPresetSlider[i].setVisibility(4);
            mPresetSliderCenter[i].setVisibility(4);
            mSliderGroup.addView(mPresetSliderCenter[i]);
            mSliderGroup.addView(mPresetSlider[i]);

            // The slider title is the label followed by the SEEK_CONTROL string. Both sliders of a
            // column get the same title.
            mCustomSlider[i].setTitle(mText[i] + GLContext.getString(R.string.SEEK_CONTROL));
            mCustomSlider[i].setClickable(true);
            mPresetSlider[i].setTitle(mText[i] + GLContext.getString(R.string.SEEK_CONTROL));
            mPresetSlider[i].setClickable(true);
        }

        // Right-to-left: index 6 is save and index 7 is reset. Save sits at the group origin and
        // reset follows it. The left-to-right branch swaps both the indices and the button order.
        if (Util.isLocaleRTL()) {
            mText[6] = mActivityContext.getString(R.string.save);
            // Button width is the upper-cased label measured at the guide font size, plus
            // PRO_COLORTUNEMENU_BUTTON_AREA. MENU_LIST_BOTTOM_BUTTON_WIDTH_PADDING is added again
            // when the button is created.
            mColorTuneTextWidth[6] = Util.getStringWidth(mText[6].toUpperCase(),
                    PRO_TUNE_BUTTON_GUIDE_FONT_SIZE, null)
                    + PRO_COLORTUNEMENU_BUTTON_AREA;
            mSaveButton = new GLButton(mActivityContext.getGLContext(), 0,
                    PRO_TUNE_BUTTON_TEXT_MARGIN, mColorTuneTextWidth[6]
                            + MENU_LIST_BOTTOM_BUTTON_WIDTH_PADDING, PRO_TUNE_ACTION_BAR_TEXT_HEIGHT,
                    0, 0, 0, 0);
            mSaveButton.setText(
                    mText[6].toUpperCase(), PRO_TUNE_BUTTON_GUIDE_FONT_SIZE,
                    GLContext.getColor(R.color.mode_item_title_color), false);
            mSaveButton.setTitle(mText[6].toUpperCase());

            // infoTextPosX is the x at which the second button starts inside the group: the first
            // button's width plus the left text margin.
            float infoTitleWidth = (mColorTuneTextWidth[6] + PRO_TUNE_BUTTON_TEXT_MARGIN_RIGHT);
            float infoTextPosX = (mColorTuneTextWidth[6] + PRO_TUNE_BUTTON_TEXT_MARGIN_LEFT);

            mText[7] = mActivityContext.getString(R.string.reset);
            mColorTuneTextWidth[7] = Util.getStringWidth(mText[7].toUpperCase(),
                    PRO_TUNE_BUTTON_GUIDE_FONT_SIZE, null)
                    + PRO_COLORTUNEMENU_BUTTON_AREA;
            // Total bar width is first + right margin + second + left margin. For example, 200 +
            // 16 + 180 + 12 = 408.
            infoTitleWidth += mColorTuneTextWidth[7] + PRO_TUNE_BUTTON_TEXT_MARGIN_LEFT;
            float infoTitlePosX = SCREEN_WIDTH - infoTitleWidth;
            // In right-to-left locales the group is anchored at x 0. Its keyed positions subtract
            // further margins, including three left text margins for key 2.
            mMenuBarGroup = new GLViewGroup(mActivityContext.getGLContext(), 0, 0);
            mMenuBarGroup.setRotatable(true);

            mMenuBarGroup.setLeftTop(
                    1, PRO_TUNE_ACTION_BAR_HEIGHT, 0);
            mMenuBarGroup.setLeftTop(
                    2, SCREEN_WIDTH
                            - (infoTitleWidth - PRO_TUNE_BUTTON_MARGIN - (3 * PRO_TUNE_BUTTON_TEXT_MARGIN_LEFT)), SCREEN_HEIGHT);
            mMenuBarGroup.setLeftTop(
                    3, 0, PRO_TUNE_ACTION_BAR_HEIGHT
                            + infoTitleWidth + PRO_TUNE_BUTTON_TEXT_MARGIN_LEFT);

            // The reset button starts at infoTextPosX, just after the save button, and uses the
            // width computed for index 7.
            mResetButton = new GLButton(mActivityContext.getGLContext(), infoTextPosX,
                    PRO_TUNE_BUTTON_TEXT_MARGIN, mColorTuneTextWidth[7]
                            + MENU_LIST_BOTTOM_BUTTON_WIDTH_PADDING, PRO_TUNE_ACTION_BAR_TEXT_HEIGHT,
                    0, 0, 0, 0);
            mResetButton.setText(
                    mText[7].toUpperCase(), PRO_TUNE_BUTTON_GUIDE_FONT_SIZE,
                    GLContext.getColor(R.color.mode_item_title_color), false);
            mResetButton.setTitle(mText[7].toUpperCase());
        } else {
            // Left-to-right: reset takes index 6 and sits at the group origin, and save takes
            // index 7 at infoTextPosX.
            mText[6] = mActivityContext.getString(R.string.reset);
            mColorTuneTextWidth[6] = Util.getStringWidth(mText[6].toUpperCase(),
                    PRO_TUNE_BUTTON_GUIDE_FONT_SIZE, null)
                    + PRO_COLORTUNEMENU_BUTTON_AREA;
            mResetButton = new GLButton(mActivityContext.getGLContext(), 0,
                    PRO_TUNE_BUTTON_TEXT_MARGIN, mColorTuneTextWidth[6]
                            + MENU_LIST_BOTTOM_BUTTON_WIDTH_PADDING, PRO_TUNE_ACTION_BAR_TEXT_HEIGHT,
                    0, 0, 0, 0);
            mResetButton.setText(
                    mText[6].toUpperCase(), PRO_TUNE_BUTTON_GUIDE_FONT_SIZE,
                    GLContext.getColor(R.color.mode_item_title_color), false);
            mResetButton.setTitle(mText[6].toUpperCase());

            float infoTitleWidth = (mColorTuneTextWidth[6] + PRO_TUNE_BUTTON_TEXT_MARGIN_RIGHT);

            float infoTextPosX = (mColorTuneTextWidth[6] + PRO_TUNE_BUTTON_TEXT_MARGIN_LEFT);

            mText[7] = mActivityContext.getString(R.string.save);
            mColorTuneTextWidth[7] = Util.getStringWidth(mText[7].toUpperCase(),
                    PRO_TUNE_BUTTON_GUIDE_FONT_SIZE, null)
                    + PRO_COLORTUNEMENU_BUTTON_AREA;
            infoTitleWidth += mColorTuneTextWidth[7] + PRO_TUNE_BUTTON_TEXT_MARGIN_LEFT;
            float infoTitlePosX = SCREEN_WIDTH - infoTitleWidth;
            // Right-aligns the bar. The group starts at SCREEN_WIDTH - infoTitleWidth, so with a
            // width of 1080 and a bar width of 408 it starts at x 672.
            mMenuBarGroup = new GLViewGroup(mActivityContext.getGLContext(), infoTitlePosX, 0);
            mMenuBarGroup.setRotatable(true);

            // Keys 1 to 3 place the bar from infoTitleWidth minus PRO_TUNE_BUTTON_MARGIN. Key 1
            // also uses the button height plus two text margins as its x.
            mMenuBarGroup.setLeftTop(
                        1, PRO_TUNE_ACTION_BAR_TEXT_HEIGHT
                                + (2 * PRO_TUNE_BUTTON_TEXT_MARGIN), SCREEN_HEIGHT
                                - (infoTitleWidth - PRO_TUNE_BUTTON_MARGIN));
            mMenuBarGroup.setLeftTop(
                        2, infoTitleWidth - PRO_TUNE_BUTTON_MARGIN,
                        SCREEN_HEIGHT);
            mMenuBarGroup.setLeftTop(
                        3, 0, infoTitleWidth
                                - PRO_TUNE_BUTTON_MARGIN);

            mSaveButton = new GLButton(mActivityContext.getGLContext(), infoTextPosX,
                    PRO_TUNE_BUTTON_TEXT_MARGIN, mColorTuneTextWidth[7]
                            + MENU_LIST_BOTTOM_BUTTON_WIDTH_PADDING, PRO_TUNE_ACTION_BAR_TEXT_HEIGHT,
                    0, 0, 0, 0);
            mSaveButton.setText(
                mText[7].toUpperCase(), PRO_TUNE_BUTTON_GUIDE_FONT_SIZE,
                GLContext.getColor(R.color.mode_item_title_color), false);
            mSaveButton.setTitle(mText[7].toUpperCase());
        }

        // Both buttons get the same stroke, ripple, text alignment and highlight background. They
        // start dimmed, with the highlight fully transparent until onShow decides whether to show
        // it.
        mResetButton.setStroke(true, GLContext.getInteger(R.integer.mode_text_stroke_width),
                GLContext.getColor(R.color.default_text_stroke_color));
        // setRotatable(false) on the buttons leaves their placement to the group, which itself
        // rotates.
        mResetButton.setRotatable(false);
        mResetButton.setRippleDiameter(PRO_TUNE_BUTTON_DIAMETER);
        mResetButton.setClickListener(this);
        mResetButton.setDim(true);
        mResetButton.setTextAlign(2, 2);
        mResetButton.setNinePatchBackground(R.drawable.button_bg_highlight);
        mResetButton.setBackgroundAlpha(0.0f);

        mSaveButton.setStroke(true, GLContext.getInteger(R.integer.mode_text_stroke_width),
                GLContext.getColor(R.color.default_text_stroke_color));
        mSaveButton.setRotatable(false);
        mSaveButton.setRippleDiameter(PRO_TUNE_BUTTON_DIAMETER);
        mSaveButton.setClickListener(this);
        mSaveButton.setDim(true);
        mSaveButton.setTextAlign(2, 2);
        mSaveButton.setNinePatchBackground(R.drawable.button_bg_highlight);
        mSaveButton.setBackgroundAlpha(0.0f);

        // The bar is added before the slider group and the back button. Changing the order changes
        // the order in which these children are held by the menu.
        mMenuBarGroup.addView(mResetButton);
        mMenuBarGroup.addView(mSaveButton);
        addView(mMenuBarGroup);

        addView(mSliderGroup);
        addView(mBackButton);
        // Show and hide use plain alpha fades. Their end is reported to onAnimationEnd through the
        // listener set next.
        setShowAnimation(AnimationUtil.getAlphaOnAnimation());
        setHideAnimation(AnimationUtil.getAlphaOffAnimation());
        getMenuViewGroup().setAnimationEventListener(this);
    }

    /**
     * Each setter replaces the previous listener. Passing null turns off the matching slider's
     * callback, including its button undimming.
     */
    public void setColorTuneTempSelectListener(ColorTuneTempSelectListener listener) {
        mColorTuneTempSelectListener = listener;
    }

    public void setColorTuneTintSelectListener(ColorTuneTintSelectListener listener) {
        mColorTuneTintSelectListener = listener;
    }

    public void setColorTuneContSelectListener(ColorTuneContSelectListener listener) {
        mColorTuneContSelectListener = listener;
    }

    public void setColorTuneSatSelectListener(ColorTuneSatSelectListener listener) {
        mColorTuneSatSelectListener = listener;
    }

    public void setColorTuneHighSelectListener(ColorTuneHighSelectListener listener) {
        mColorTuneHighSelectListener = listener;
    }

    public void setColorTuneShaSelectListener(ColorTuneShaSelectListener listener) {
        mColorTuneShaSelectListener = listener;
    }

    /**
     * Prepares the menu each time it opens. Sliders are rebuilt from the settings, save starts
     * dimmed, and both buttons slide and fade in. super.onShow() runs last, after this setup.
     */
    @Override
    public void onShow() {
        Log.secV(TAG, "onShow()");

        // Passes false as withoutAdjust, so the settings getters are asked for their adjusted
        // values.
        refreshMenu(false);
        mSaveButton.setDim(true);
        mResetButton.setPressed(false);
        // The highlight background is fully opaque only when the button-highlight setting is on,
        // and otherwise fully transparent.
        if (Util.isButtonHighlightEnable(mActivityContext)) {
            mSaveButton.setBackgroundAlpha(1.0f);
            mResetButton.setBackgroundAlpha(1.0f);
        } else {
            mSaveButton.setBackgroundAlpha(0.0f);
            mResetButton.setBackgroundAlpha(0.0f);
        }
        // AnimationSet(false) lets each child keep its own interpolator: a 500 ms SineEaseOut
        // translation and a 500 ms linear fade. setFillAfter(true) holds the final frame after the
        // animation ends.
        AnimationSet setting_show_mResetButton = new AnimationSet(false);
        setting_show_mResetButton.addAnimation(AnimationUtil
                .getTranslationAnimation(0, 0, -200, 0, mResetButton, (int) SCREEN_WIDTH,
                        (int) SCREEN_HEIGHT, new SineEaseOut(), 500));
        setting_show_mResetButton.addAnimation(AnimationUtil.getAlphaOnAnimation(500,
                new LinearInterpolator()));
        setting_show_mResetButton.setFillAfter(true);
        mResetButton.setAnimation(setting_show_mResetButton);
        mResetButton.startAnimation();
        AnimationSet setting_show_mSaveButton = new AnimationSet(false);
        setting_show_mSaveButton.addAnimation(AnimationUtil
                .getTranslationAnimation(0, 0, -200, 0, mSaveButton, (int) SCREEN_WIDTH,
                        (int) SCREEN_HEIGHT, new SineEaseOut(), 500));
        setting_show_mSaveButton.addAnimation(AnimationUtil.getAlphaOnAnimation(500,
                new LinearInterpolator()));
        setting_show_mSaveButton.setFillAfter(true);
        mSaveButton.setAnimation(setting_show_mSaveButton);
        mSaveButton.startAnimation();

        super.onShow();
    }

    /**
     * Chooses the visible slider set and attaches one change listener to each of its sliders. It
     * then sets each slider's step from the settings getter and updates the reset button's dim
     * state. Last, it sends getColorTuneValue() to the engine. withoutAdjust is passed straight to
     * every value getter.
     */
    public void refreshMenu(boolean withoutAdjust) {
        Log.secV(TAG, "refreshMenu : " + withoutAdjust);
        // Color tunes other than 9 and 10 use the preset sliders, stepped relative to the default preset
        if (mActivityContext.getCameraSettings().getColorTune() != 9
                && mActivityContext.getCameraSettings().getColorTune() != 10) {
            // The preset set gets visibility 0 and the custom set 4. The else branch swaps these
            // values.
            for (int i = 0; i < NUMBER_OF_COLORTUNE_SLIDER; i++) {
                mCustomSlider[i].setVisibility(4);
                mSliderCenter[i].setVisibility(4);
                mPresetSlider[i].setVisibility(0);
                mPresetSliderCenter[i].setVisibility(0);
            }

            // Each preset callback ignores changes while the menu is inactive. It converts the
            // step back to a value, calls its listener, and then undims the save button.
            mPresetSlider[0].setSliderChangeListener(new GLSlider.SliderChangeListener() {
                @Override
                public void onStepChanged(int step) {
                    Log.secV(TAG, "mPresetTempSlider : " + step);
                    if (isActive() == false) {
                        return;
                    }

                    if (mColorTuneTempSelectListener != null) {
                        // value = (step - PRESET_OFFSET) * 5 + default preset entry 0. For
                        // example, with an offset of 4 and a default of 20, step 7 reports (7 - 4)
                        // * 5 + 20 = 35. The default is parsed again on every step change.
                        mColorTuneTempSelectListener.onColorTuneTempSelect((step - PRO_TUNE_PRESET_VALUE_OFFSET)
                        * 5 + Integer.valueOf(mActivityContext.getCameraSettings()
                                    .parseColorTuneValue(
                                    mActivityContext.getCameraSettings()
                                    .getDefaultColorTunePresetValue(), false)[0]));

                        // The false written here is replaced at once, because
                        // resetDimProColorTuneButton reads the flag from
                        // dimProColorTuneResetButton() after the listener has run.
                        mResetButtonDim = false;
                        resetDimProColorTuneButton();
                        mSaveButton.setDim(false);
                    }
                }
            });

            // This inverts the callback formula. For example, with a stored 35 and a default of
            // 20, (35 - 20) / 5 = 3 steps from zero. Java's int division truncates toward zero, so
            // a difference of -7 gives -1. A value that is not a multiple of 5 therefore comes
            // back changed after a round trip.
            int value = (mActivityContext.getCameraSettings().getColorTuneTempValue(withoutAdjust)
            - Integer.valueOf(mActivityContext.getCameraSettings().parseColorTuneValue(
            mActivityContext.getCameraSettings().getDefaultColorTunePresetValue(), false)[0]))
                        / 5 ;
            Log.secV(TAG, "getColorTuneTempValue : " + value);
            // The offset moves the relative count onto the slider's step range. For example, 3 + 4
            // gives step 7. The code does not clamp the result before passing it.
            mPresetSlider[0].setCurrentStep((value + PRO_TUNE_PRESET_VALUE_OFFSET));

            // Columns 1 to 4 repeat the column-0 pattern, using parsed default entries 1 to 4 and
            // their own listener and getter.
            mPresetSlider[1].setSliderChangeListener(new GLSlider.SliderChangeListener() {
                @Override
                public void onStepChanged(int step) {
                    if (isActive() == false) {
                        return;
                    }
                    if (mColorTuneTintSelectListener != null) {
                        mColorTuneTintSelectListener.onColorTuneTintSelect((step
                                - PRO_TUNE_PRESET_VALUE_OFFSET) * 5 + Integer.valueOf(mActivityContext
                                        .getCameraSettings()
                                        .parseColorTuneValue(
                                        mActivityContext.getCameraSettings()
                                        .getDefaultColorTunePresetValue(), false)[1]));

                        mResetButtonDim = false;
                        resetDimProColorTuneButton();
                        mSaveButton.setDim(false);
                    }
                }
            });

            value = (mActivityContext.getCameraSettings().getColorTuneTintValue(withoutAdjust)
                    - Integer.valueOf(mActivityContext.getCameraSettings()
                            .parseColorTuneValue(
                                    mActivityContext.getCameraSettings()
                                            .getDefaultColorTunePresetValue(), false)[1])) / 5 ;
            Log.secV(TAG, "getColorTuneTintValue : " + value);
            mPresetSlider[1].setCurrentStep((value + PRO_TUNE_PRESET_VALUE_OFFSET));

            mPresetSlider[2].setSliderChangeListener(new GLSlider.SliderChangeListener() {
                @Override
                public void onStepChanged(int step) {
                    if (isActive() == false) {
                        return;
                    }
                    if (mColorTuneContSelectListener != null) {
                        mColorTuneContSelectListener.onColorTuneContSelect((step
                                - PRO_TUNE_PRESET_VALUE_OFFSET) * 5
                                + Integer.valueOf(mActivityContext
                                        .getCameraSettings()
                                        .parseColorTuneValue(
                                        mActivityContext.getCameraSettings()
                                        .getDefaultColorTunePresetValue(), false)[2]));

                        mResetButtonDim = false;
                        resetDimProColorTuneButton();
                        mSaveButton.setDim(false);
                    }
                }
            });

            value = (mActivityContext.getCameraSettings().getColorTuneContValue(withoutAdjust)
                    - Integer.valueOf(mActivityContext.getCameraSettings()
                            .parseColorTuneValue(
                                    mActivityContext.getCameraSettings()
                                            .getDefaultColorTunePresetValue(), false)[2])) / 5 ;
            Log.secV(TAG, "getColorTuneContValue : " + value);
            mPresetSlider[2].setCurrentStep((value + PRO_TUNE_PRESET_VALUE_OFFSET));

            mPresetSlider[3].setSliderChangeListener(new GLSlider.SliderChangeListener() {
                @Override
                public void onStepChanged(int step) {
                    if (isActive() == false) {
                        return;
                    }
                    if (mColorTuneSatSelectListener != null) {
                        mColorTuneSatSelectListener.onColorTuneSatSelect((step
                                - PRO_TUNE_PRESET_VALUE_OFFSET) * 5
                                + Integer.valueOf(mActivityContext
                                        .getCameraSettings()
                                        .parseColorTuneValue(
                                        mActivityContext.getCameraSettings()
                                        .getDefaultColorTunePresetValue(), false)[3]));

                        mResetButtonDim = false;
                        resetDimProColorTuneButton();
                        mSaveButton.setDim(false);
                    }
                }
            });

            value = (mActivityContext.getCameraSettings().getColorTuneSatValue(withoutAdjust)
                    - Integer.valueOf(mActivityContext.getCameraSettings()
                            .parseColorTuneValue(
                                    mActivityContext.getCameraSettings()
                                            .getDefaultColorTunePresetValue(), false)[3])) / 5 ;
            Log.secV(TAG, "getColorTuneSatValue : " + value);
            mPresetSlider[3].setCurrentStep((value + PRO_TUNE_PRESET_VALUE_OFFSET));

            mPresetSlider[4].setSliderChangeListener(new GLSlider.SliderChangeListener() {
                @Override
                public void onStepChanged(int step) {
                    if (isActive() == false) {
                        return;
                    }
                    if (mColorTuneHighSelectListener != null) {
                        mColorTuneHighSelectListener.onColorTuneHighSelect((step
                                - PRO_TUNE_PRESET_VALUE_OFFSET) * 5
                                + Integer.valueOf(mActivityContext
                                        .getCameraSettings()
                                        .parseColorTuneValue(
                                        mActivityContext.getCameraSettings()
                                        .getDefaultColorTunePresetValue(), false)[4]));

                        mResetButtonDim = false;
                        resetDimProColorTuneButton();
                        mSaveButton.setDim(false);
                    }
                }
            });

            value = (mActivityContext.getCameraSettings().getColorTuneHighValue(withoutAdjust)
                    - Integer.valueOf(mActivityContext.getCameraSettings()
                            .parseColorTuneValue(
                                    mActivityContext.getCameraSettings()
                                            .getDefaultColorTunePresetValue(), false)[4])) / 5;
            Log.secV(TAG, "getColorTuneHighValue : " + value);
            mPresetSlider[4].setCurrentStep((value + PRO_TUNE_PRESET_VALUE_OFFSET));

            mPresetSlider[5].setSliderChangeListener(new GLSlider.SliderChangeListener() {
                @Override
                public void onStepChanged(int step) {
                    if (isActive() == false) {
                        return;
                    }
                    if (mColorTuneShaSelectListener != null) {
                        // The shadow column uses entry 8 of the parsed default preset, not entry
                        // 5. The matching step computation below and resetColorTuneValue use entry
                        // 8 as well.
                        mColorTuneShaSelectListener.onColorTuneShaSelect((step
                                - PRO_TUNE_PRESET_VALUE_OFFSET) * 5
                                + Integer.valueOf(mActivityContext
                                        .getCameraSettings()
                                        .parseColorTuneValue(
                                        mActivityContext.getCameraSettings()
                                        .getDefaultColorTunePresetValue(), false)[8]));

                        mResetButtonDim = false;
                        resetDimProColorTuneButton();
                        mSaveButton.setDim(false);
                    }
                }
            });

            value = (mActivityContext.getCameraSettings().getColorTuneShaValue(withoutAdjust)
                    - Integer.valueOf(mActivityContext.getCameraSettings()
                            .parseColorTuneValue(
                                    mActivityContext.getCameraSettings()
                                            .getDefaultColorTunePresetValue(), false)[8])) / 5;
            Log.secV(TAG, "getColorTuneShaValue : " + value);
            mPresetSlider[5].setCurrentStep((value + PRO_TUNE_PRESET_VALUE_OFFSET));

            // Sets this menu as each slider's touch listener. It then applies setGaugeBarSize
            // after the steps have been set, matching the custom branch.
            for (int i = 0; i < NUMBER_OF_COLORTUNE_SLIDER; i++) {
                mPresetSlider[i].setTouchListener(this);
                mPresetSlider[i].setGaugeBarSize();
            }
        } else {
            // Custom set: zero is PRO_TUNE_VALUE_OFFSET and each step is worth 10, and no default
            // preset is involved.
            for (int i = 0; i < NUMBER_OF_COLORTUNE_SLIDER; i++) {
                mCustomSlider[i].setVisibility(0);
                mSliderCenter[i].setVisibility(0);
                mPresetSlider[i].setVisibility(4);
                mPresetSliderCenter[i].setVisibility(4);
            }

            mCustomSlider[0].setSliderChangeListener(new GLSlider.SliderChangeListener() {
                @Override
                public void onStepChanged(int step) {
                    Log.secV(TAG, "mTempSlider : " + step);
                    if (isActive() == false) {
                        return;
                    }
                    if (mColorTuneTempSelectListener != null) {
                        // value = (step - OFFSET) * 10. For example, with an offset of 10, step 13
                        // reports 30 and step 8 reports -20.
                        mColorTuneTempSelectListener.onColorTuneTempSelect((step - PRO_TUNE_VALUE_OFFSET) * 10);

                        mResetButtonDim = false;
                        resetDimProColorTuneButton();
                        mSaveButton.setDim(false);
                    }
                }
            });

            // The reverse mapping: a stored 35 gives 35 / 10 = 3 and step OFFSET + 3. Moving that
            // slider reports 30, so the settings hold only multiples of 10 after a change.
            int value = mActivityContext.getCameraSettings().getColorTuneTempValue(withoutAdjust) / 10;
            Log.secV(TAG, "getColorTuneTempValue : " + value);
            mCustomSlider[0].setCurrentStep((value + PRO_TUNE_VALUE_OFFSET));

            mCustomSlider[1].setSliderChangeListener(new GLSlider.SliderChangeListener() {
                @Override
                public void onStepChanged(int step) {
                    if (isActive() == false) {
                        return;
                    }
                    if (mColorTuneTintSelectListener != null) {
                        mColorTuneTintSelectListener.onColorTuneTintSelect((step - PRO_TUNE_VALUE_OFFSET) * 10);

                        mResetButtonDim = false;
                        resetDimProColorTuneButton();
                        mSaveButton.setDim(false);
                    }
                }
            });

            value = mActivityContext.getCameraSettings().getColorTuneTintValue(withoutAdjust) / 10;
            Log.secV(TAG, "getColorTuneTintValue : " + value);
            mCustomSlider[1].setCurrentStep((value + PRO_TUNE_VALUE_OFFSET));

            mCustomSlider[2].setSliderChangeListener(new GLSlider.SliderChangeListener() {
                @Override
                public void onStepChanged(int step) {
                    if (isActive() == false) {
                        return;
                    }
                    if (mColorTuneContSelectListener != null) {
                        mColorTuneContSelectListener.onColorTuneContSelect((step - PRO_TUNE_VALUE_OFFSET) * 10);

                        mResetButtonDim = false;
                        resetDimProColorTuneButton();
                        mSaveButton.setDim(false);
                    }
                }
            });

            value = mActivityContext.getCameraSettings().getColorTuneContValue(withoutAdjust) / 10;
            Log.secV(TAG, "getColorTuneContValue : " + value);
            mCustomSlider[2].setCurrentStep((value + PRO_TUNE_VALUE_OFFSET));

            mCustomSlider[3].setSliderChangeListener(new GLSlider.SliderChangeListener() {
                @Override
                public void onStepChanged(int step) {
                    if (isActive() == false) {
                        return;
                    }
                    if (mColorTuneSatSelectListener != null) {
                        mColorTuneSatSelectListener.onColorTuneSatSelect((step - PRO_TUNE_VALUE_OFFSET) * 10);

                        mResetButtonDim = false;
                        resetDimProColorTuneButton();
                        mSaveButton.setDim(false);
                    }
                }
            });

            value = mActivityContext.getCameraSettings().getColorTuneSatValue(withoutAdjust) / 10;
            Log.secV(TAG, "getColorTuneSatValue : " + value);
            mCustomSlider[3].setCurrentStep((value + PRO_TUNE_VALUE_OFFSET));

            mCustomSlider[4].setSliderChangeListener(new GLSlider.SliderChangeListener() {
                @Override
                public void onStepChanged(int step) {
                    if (isActive() == false) {
                        return;
                    }
                    if (mColorTuneHighSelectListener != null) {
                        mColorTuneHighSelectListener.onColorTuneHighSelect((step - PRO_TUNE_VALUE_OFFSET) * 10);

                        mResetButtonDim = false;
                        resetDimProColorTuneButton();
                        mSaveButton.setDim(false);
                    }
                }
            });

            value = mActivityContext.getCameraSettings().getColorTuneHighValue(withoutAdjust) / 10;
            Log.secV(TAG, "getColorTuneHighValue : " + value);
            mCustomSlider[4].setCurrentStep((value + PRO_TUNE_VALUE_OFFSET));

            mCustomSlider[5].setSliderChangeListener(new GLSlider.SliderChangeListener() {
                @Override
                public void onStepChanged(int step) {
                    if (isActive() == false) {
                        return;
                    }
                    if (mColorTuneShaSelectListener != null) {
                        mColorTuneShaSelectListener.onColorTuneShaSelect((step - PRO_TUNE_VALUE_OFFSET) * 10);

                        mResetButtonDim = false;
                        resetDimProColorTuneButton();
                        mSaveButton.setDim(false);
                    }
                }
            });

            value = mActivityContext.getCameraSettings().getColorTuneShaValue(withoutAdjust) / 10;
            Log.secV(TAG, "getColorTuneShaValue : " + value);
            mCustomSlider[5].setCurrentStep((value + PRO_TUNE_VALUE_OFFSET));

            // Registered only for the custom set here, which mirrors the preset branch. onTouch
            // returns false, so these touches are not consumed.
            for (int i = 0; i < NUMBER_OF_COLORTUNE_SLIDER; i++) {
                mCustomSlider[i].setTouchListener(this);
                mCustomSlider[i].setGaugeBarSize();
            }
        }

        // Updates the reset button from the settings once all sliders are positioned, regardless
        // of which set is shown.
        mResetButtonDim = mActivityContext.getCameraSettings().dimProColorTuneResetButton();
        resetDimProColorTuneButton();

        // Sends the settings' combined colour-tune value to the engine, so the preview matches the
        // restored sliders even when no slider has moved.
        mActivityContext.getEngine().doSetColorTuneLevelSync(
                mActivityContext.getCameraSettings().getColorTuneValue());
    }

    /**
     * On hide, the reset button state is updated from the settings and the colour-tune values are
     * restored with false. The base indicator is shown again before the superclass hides the menu.
     */
    @Override
    public void onHide() {
        Log.secV(TAG, "onHide()");

        // Set to true, then overwritten by resetDimProColorTuneButton, which reads the settings.
        // The final dim state comes from the settings.
        mResetButtonDim = true;
        resetDimProColorTuneButton();

        mActivityContext.getCameraSettings().restoreColorTuneValue(false);
        mActivityContext.getCameraBaseIndicator().showCameraBaseIndicator();
        super.onHide();
    }

    /**
     * Reads dimProColorTuneResetButton() from the settings and applies it to the reset button. It
     * clears the pressed state first, so a held press does not remain after the dim change.
     */
    public void resetDimProColorTuneButton() {
        mResetButtonDim = mActivityContext.getCameraSettings().dimProColorTuneResetButton();
        mResetButton.setPressed(false);
        if (mResetButtonDim) {
            mResetButton.setDim(true);
        } else {
            mResetButton.setDim(false);
        }
    }

    @Override
    public void onResume() {
        Log.d(TAG, "onResume");
        super.onResume();
    }

    /**
     * Leaving through pause restores the values with true and undims the thumbnail button, then
     * calls processBack before the superclass pause. It is the same sequence as hideColortuneMenu,
     * but without checking whether menu 119 is active.
     */
    @Override
    public void onPause() {
        Log.secV(TAG, "onPause()");
        mActivityContext.getCameraSettings().restoreColorTuneValue(true);
        mActivityContext.setDimProColorTuneThumbnailButton(false);
        mActivityContext.processBack();

        super.onPause();
    }

    /**
     * Never consumes a key-down. Back is handled on key-up instead.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        return handled;
    }

    /**
     * Only KEYCODE_BACK is consumed: it closes the menu through hideColortuneMenu. Every other key
     * returns false.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean handled = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            hideColortuneMenu();
            handled = true;
        }
        return handled;
    }

    /**
     * Moves the visible slider set to the values returned by the getters called with true, using
     * the same mappings as refreshMenu. It registers no listeners, so refreshMenu must have run
     * first. The reset button is left unchanged.
     */
    public void resetColorTuneValue() {
        if (mActivityContext.getCameraSettings().getColorTune() != 9
                && mActivityContext.getCameraSettings().getColorTune() != 10) {
            // Same formula as in refreshMenu. For example, a stored 10 with a default of 20 gives
            // (10 - 20) / 5 = -2, so the slider shows step offset - 2.
            int value = (mActivityContext.getCameraSettings().getColorTuneTempValue(true)
            - Integer.valueOf(mActivityContext.getCameraSettings().parseColorTuneValue(
            mActivityContext.getCameraSettings().getDefaultColorTunePresetValue(), false)[0]))
                        / 5 ;
            mPresetSlider[0].setCurrentStep((value + PRO_TUNE_PRESET_VALUE_OFFSET));

            value = (mActivityContext.getCameraSettings().getColorTuneTintValue(true)
                    - Integer.valueOf(mActivityContext.getCameraSettings()
                            .parseColorTuneValue(
                                    mActivityContext.getCameraSettings()
                                            .getDefaultColorTunePresetValue(), false)[1])) / 5;
            mPresetSlider[1].setCurrentStep((value + PRO_TUNE_PRESET_VALUE_OFFSET));

            value = (mActivityContext.getCameraSettings().getColorTuneContValue(true)
            - Integer.valueOf(mActivityContext.getCameraSettings().parseColorTuneValue(
            mActivityContext.getCameraSettings().getDefaultColorTunePresetValue(), false)[2])) / 5;
            mPresetSlider[2].setCurrentStep((value + PRO_TUNE_PRESET_VALUE_OFFSET));

            value = (mActivityContext.getCameraSettings().getColorTuneSatValue(true)
                    - Integer.valueOf(mActivityContext.getCameraSettings()
                            .parseColorTuneValue(
                                    mActivityContext.getCameraSettings()
                                            .getDefaultColorTunePresetValue(), false)[3])) / 5;
            mPresetSlider[3].setCurrentStep((value + PRO_TUNE_PRESET_VALUE_OFFSET));

            value = (mActivityContext.getCameraSettings().getColorTuneHighValue(true)
                    - Integer.valueOf(mActivityContext.getCameraSettings()
                            .parseColorTuneValue(
                                    mActivityContext.getCameraSettings()
                                            .getDefaultColorTunePresetValue(), false)[4])) / 5;
            mPresetSlider[4].setCurrentStep((value + PRO_TUNE_PRESET_VALUE_OFFSET));

            value = (mActivityContext.getCameraSettings().getColorTuneShaValue(true)
                    - Integer.valueOf(mActivityContext.getCameraSettings()
                            .parseColorTuneValue(
                                    mActivityContext.getCameraSettings()
                                            .getDefaultColorTunePresetValue(), false)[8])) / 5;
            mPresetSlider[5].setCurrentStep((value + PRO_TUNE_PRESET_VALUE_OFFSET));

            for (int i = 0; i < NUMBER_OF_COLORTUNE_SLIDER; i++) {
                mPresetSlider[i].setGaugeBarSize();
            }
        } else {
            // Custom set: the stored value / 10 plus the offset. A stored -15 gives -1, because
            // int division truncates toward zero.
            int value = mActivityContext.getCameraSettings().getColorTuneTempValue(true) / 10;
            mCustomSlider[0].setCurrentStep((value + PRO_TUNE_VALUE_OFFSET));

            value = mActivityContext.getCameraSettings().getColorTuneTintValue(true) / 10;
            mCustomSlider[1].setCurrentStep((value + PRO_TUNE_VALUE_OFFSET));

            value = mActivityContext.getCameraSettings().getColorTuneContValue(true) / 10;
            mCustomSlider[2].setCurrentStep((value + PRO_TUNE_VALUE_OFFSET));

            value = mActivityContext.getCameraSettings().getColorTuneSatValue(true) / 10;
            mCustomSlider[3].setCurrentStep((value + PRO_TUNE_VALUE_OFFSET));

            value = mActivityContext.getCameraSettings().getColorTuneHighValue(true) / 10;
            mCustomSlider[4].setCurrentStep((value + PRO_TUNE_VALUE_OFFSET));

            value = mActivityContext.getCameraSettings().getColorTuneShaValue(true) / 10;
            mCustomSlider[5].setCurrentStep((value + PRO_TUNE_VALUE_OFFSET));

            for (int i = 0; i < NUMBER_OF_COLORTUNE_SLIDER; i++) {
                mCustomSlider[i].setGaugeBarSize();
            }
        }

        // The save button is undimmed after every reset of the sliders.
        mSaveButton.setDim(false);
    }

    /**
     * Neither animation callback consumes its event. Both return false.
     */
    @Override
    public boolean onAnimationStart(GLView view, Animation animation) {
        return false;
    }

    /**
     * An animation end with the menu inactive means the menu has finished hiding. The base menu is
     * shown, and if menu 114 exists it is shown and made the immutable view, and the custom icon
     * is shown.
     */
    @Override
    public boolean onAnimationEnd(GLView view, Animation animation) {

        if (!isActive()) {
            if (mActivityContext != null && mActivityContext.getCameraBaseMenu() != null) {
                mActivityContext.getCameraBaseMenu().showBaseMenu();
                // Menu 114 is looked up in the depot's mMenus each time. A missing entry skips
                // only the proMode steps, not showBaseMenu.
                MenuBase proMode = mActivityContext.getMenuResourceDepot().mMenus
                            .get(114);
                if (proMode != null) {
                    proMode.showMenu();
                    mActivityContext.setImmutableView(proMode);
                    mActivityContext.showCustomIcon();
                }
            }
        }

        return false;
    }

    /**
     * Returns false in every case, so slider touches keep their normal handling. The isActive
     * check does not change the result.
     */
    @Override
    public boolean onTouch(GLView view, MotionEvent event) {
        if (!isActive()) {
            return false;
        }
        return false;
    }

    /**
     * Returns true for every event it receives, without looking at it.
     */
    @Override
    public boolean onActivityTouchEvent(MotionEvent event) {
        Log.secV(TAG, "onActivityTouchEvent");
        return true;
    }

    /**
     * Does nothing unless menu 119 exists in the depot and is active. Otherwise it restores the
     * values with true, undims the thumbnail button, calls processBack, and then hides menu 14 if
     * that menu is active.
     */
    public void hideColortuneMenu() {
        if (mActivityContext != null) {
            MenuBase colortuneMenu = mActivityContext.getMenuResourceDepot().mMenus
                    .get(119);
            if (colortuneMenu != null) {
                if (colortuneMenu.isActive()) {
                    mActivityContext.getCameraSettings().restoreColorTuneValue(true);
                    mActivityContext.setDimProColorTuneThumbnailButton(false);
                    mActivityContext.processBack();
                    // Menu 14 is hidden after processBack has run, and only if it is still active.
                    MenuBase colortune = mActivityContext.getMenuResourceDepot().mMenus
                            .get(14);
                    if (colortune != null) {
                        if (colortune.isActive()) {
                            colortune.hideMenu();
                        }
                    }
                }
            }
        }
    }

    /**
     * Back closes the menu, reset restores the settings' values and dims the reset button, and
     * save stores the values and closes the menu. Any other view returns false.
     */
    @Override
    public boolean onClick(GLView view) {
        boolean handled = true;
        if (view.equals(mBackButton)) {
            hideColortuneMenu();
        } else if (view.equals(mResetButton)) {
            Log.secV(TAG, "onClick mResetButton");
            if (mActivityContext != null) {
                // Only the settings are reset here, and the sliders are not moved. Dimming comes
                // right after, so the button stays disabled until a slider changes or the dim
                // state is read from the settings again.
                mActivityContext.getCameraSettings().resetColorTuneValue();
                mResetButton.setDim(true);
            }
        } else if (view.equals(mSaveButton)) {
            Log.secV(TAG, "onClick mSaveButton");
            if (mActivityContext != null) {
                // Saves with false before hideColortuneMenu runs its restoreColorTuneValue(true).
                // Saving is skipped when mActivityContext is null, but closing is still attempted.
                mActivityContext.getCameraSettings().saveColorTuneValue(false);
            }
            hideColortuneMenu();
        } else {
            handled = false;
        }
        return handled;
    }

}
