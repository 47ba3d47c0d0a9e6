/*
 * Builds a full-screen GL overlay for colour tuning: a menu bar with back and reset buttons, and
 * six stacked sliders for temperature, tint, contrast, saturation, highlight and shadow. Slider
 * moves go through setSliderChangeListener, which subtracts TONE_SLIDER_VALUE_OFFSET and calls the
 * matching ColorTuneSettingSliderChangeListener method, then speaks the value when screen-reader
 * checks pass. Button clicks and the back key go to ColorTuneSettingMenuButtonListener. The shared
 * offset converts between signed outside values and slider steps: updateSlider adds it, reset
 * writes it, and the callbacks and logging subtract it. While the menu is shown, preview touch is
 * off and base menu views are hidden; both are restored on hide.
 */
package com.sec.android.app.camera.menu;

import android.graphics.Typeface;
import android.speech.tts.TextToSpeech;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;

import com.samsung.android.glview.GLButton;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLNinePatch;
import com.samsung.android.glview.GLSlider;
import com.samsung.android.glview.GLText;
import com.samsung.android.glview.GLView;
import com.samsung.android.glview.GLViewGroup;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.interfaces.MenuManager;
import com.sec.android.app.camera.logging.SamsungAnalyticsLogUtil;
import com.sec.android.app.camera.util.AnimationUtil;
import com.sec.android.app.camera.util.Util;

import java.util.Locale;

/**
 * Registers itself as click listener of both buttons and as orientation listener of the menu bar
 * group, so onClick and onOrientationChanged receive only events from views set up here.
 */
public class ProColorTuneSettingMenu extends AbstractMenu implements GLView.ClickListener,
                                                                     GLView.OrientationChangeListener {
    private static final String TAG = "ProColorTuneSettingMenu";

    /**
     * Each index 0 to 5 does three jobs: slot in the per-slider arrays, tag stored on the slider
     * and read back by its touch listener, and switch key in setSliderChangeListener and
     * getSALoggingEventIdBySliderId; all three uses must stay in step.
     */
    private static final int TEMPERATURE = 0;
    private static final int TINT = 1;
    private static final int CONTRAST = 2;
    private static final int SATURATION = 3;
    private static final int HIGHLIGHT = 4;
    private static final int SHADOW = 5;
    /**
     * Size of every per-slider array and the loop bound in makeSliderViewGroup; updateSlider and
     * the reset loop iterate the array length, which equals this.
     */
    private static final int NUM_OF_COLOR_TUNE_SLIDER = 6;

    /* Screen size */
    private final int SCREEN_WIDTH = GLContext.getScreenWidthPixels();
    /**
     * Excludes the navigation bar, so the menu bar and slider groups, whose heights are derived
     * from it, end above that area, while the constructor gives the whole menu the full screen
     * height.
     */
    private final int SCREEN_HEIGHT = GLContext.getScreenHeightPixelsExceptNavigation();

    /* Menu Bar */
    private final int MENU_BAR_LANDSCAPE_HEIGHT = (int) GLContext.getDimension(R.dimen.colortunemenu_menu_bar_landscape_height);
    private final int MENU_BAR_HEIGHT = (int) GLContext.getDimension(R.dimen.colortunemenu_menu_bar_height);

    /* Back button */
    private final int BACK_BUTTON_POS_X = (int) GLContext.getDimension(R.dimen.colortunemenu_back_button_pos_x);
    private final int BACK_BUTTON_WIDTH = (int) GLContext.getDimension(R.dimen.colortunemenu_back_button_width);
    private final int BACK_BUTTON_MARGIN = (int) GLContext.getDimension(R.dimen.colortunemenu_back_button_margin);

    /* Reset button */
    private final int RESET_BUTTON_PORTRAIT_MARGIN = (int) GLContext.getDimension(R.dimen.colortunemenu_save_button_portrait_margin);
    private final int RESET_BUTTON_LANDSCAPE_MARGIN =
            (int) GLContext.getDimension(R.dimen.colortunemenu_reset_button_landscape_margin);

    /* Button text */
    private final int BUTTON_TEXT_FONT_SIZE = (int) GLContext.getDimension(R.dimen.colortunemenu_button_text_font_size);
    /**
     * Half the difference between the two bar heights, used as the reset text offset in
     * orientations 0 and 2; e.g. a 160 px bar and a 120 px landscape bar give (160 - 120) / 2 =
     * 20.
     */
    private final int BUTTON_TEXT_POSITION = (MENU_BAR_HEIGHT - MENU_BAR_LANDSCAPE_HEIGHT) / 2;

    /* Slider */
    private final int SLIDE_WIDTH = (int) GLContext.getDimension(R.dimen.colortunemenu_slider_width);
    private final int SLIDE_HEIGHT = (int) GLContext.getDimension(R.dimen.colortunemenu_slider_height);
    private final float SLIDE_TOP_MARGIN = GLContext.getDimension(R.dimen.colortunemenu_slider_top_margin);
    private final float SLIDE_SIDE_MARGIN = GLContext.getDimension(R.dimen.colortunemenu_slider_side_margin);
    /**
     * Centres each slider group horizontally: the group is SLIDE_WIDTH plus two side margins wide,
     * so one margin is taken off the centred slider x; e.g. screen 1080, slider 800, margin 40
     * gives 140 - 40 = 100, and the 880-wide group ends at 980, leaving 100 on the right.
     */
    private final float SLIDE_GROUP_POS_X =
        ((SCREEN_WIDTH - SLIDE_WIDTH) / 2.0f) - (SLIDE_SIDE_MARGIN);

    private final int SLIDE_TOUCH_AREA_WIDTH =
        (int) GLContext.getDimension(R.dimen.colortunemenu_slider_touch_area_width);
    private final int SLIDE_TOUCH_AREA_HEIGHT =
        (int) GLContext.getDimension(R.dimen.colortunemenu_slider_touch_area_height);
    private final int SLIDE_CENTER_DIVIDER_WIDTH =
        (int) GLContext.getDimension(R.dimen.colortunemenu_slider_center_divider_width);
    private final int SLIDE_CENTER_DIVIDER_HEIGHT =
        (int) GLContext.getDimension(R.dimen.colortunemenu_slider_center_divider_height);
    private final int SLIDE_TEXT_HEIGHT =
            (int) GLContext.getDimension(R.dimen.colortunemenu_slider_text_height);
    private final int SLIDE_FONT_SIZE =
            (int) GLContext.getDimension(R.dimen.colortunemenu_slider_text_font_size);

    private final int TONE_SLIDER_NUM_OF_STEP =
            GLContext.getInteger(R.integer.colortunemenu_tone_slide_num_of_step);
    /**
     * Step that stands for value 0: sliders start and reset here, each value reported outward is
     * step minus this offset, and each value taken in by updateSlider is value plus it.
     */
    private final int TONE_SLIDER_VALUE_OFFSET = GLContext.getInteger(R.integer.colortunemenu_tone_slide_value_offset);

    private GLViewGroup mMenuBarGroup;
    private GLViewGroup mToneSliderViewGroup;
    /**
     * One group per slider, holding its centre divider and the slider itself; the labels are added
     * to mToneSliderViewGroup next to these groups, not inside them.
     */
    private GLViewGroup[] mToneSliderGroupArray;

    private GLButton mBackButton;
    private GLButton mResetButton;

    private GLSlider[] mToneSliderArray;
    /**
     * Reassigned on each pass of the slider loop, so after construction it refers only to the last
     * row's divider; the earlier dividers are held only by their groups.
     */
    private GLView mSliderCenter;
    private GLText[] mSliderText;

    private Animation mHideAnimation;
    private Animation mShowAnimation;
    /**
     * Receives offset-free values; the slider callbacks call it without a null check, so it must
     * be set before the first slider move.
     */
    private ColorTuneSettingSliderChangeListener mColorTuneSettingSliderChangeListener;

    /**
     * Called without a null check from onClick and the back-key path, so it must be set before the
     * user can press back or reset.
     */
    private ColorTuneSettingMenuButtonListener mColorTuneSettingMenuButtonListener;

    public interface ColorTuneSettingMenuButtonListener {
        void onBackButtonClicked();
        void onResetButtonClicked();
    }

    public interface ColorTuneSettingSliderChangeListener {
        void onTemperatureChanged(int temperature);
        void onTintChanged(int tint);
        void onContrastChanged(int contrast);
        void onSaturationChanged(int saturation);
        void onHighlightChanged(int highlightOffset);
        void onShadowChanged(int shadowOffset);
    }

    /**
     * Builds the menu bar first and the slider group second, adding them in that order, then
     * attaches the alpha fade animations; the root view group starts hidden so nothing appears
     * before the menu is shown.
     */
    protected ProColorTuneSettingMenu(CameraContext cameraContext, Engine engine, MenuManagerImpl menuManager,
            MenuManager.MenuId menuId, GLViewGroup glParentView, int zOrder, CommandId commandId) {
        super(cameraContext, engine, menuManager, menuId, glParentView, 0, 0,
              GLContext.getScreenWidthPixels(),
              GLContext.getScreenHeightPixels(),
              zOrder, false, commandId);

        makeMenuBarGroup();
        makeSliderViewGroup();

        mShowAnimation = AnimationUtil.getAlphaOnAnimation();
        mHideAnimation = AnimationUtil.getAlphaOffAnimation();
        setShowAnimation(mShowAnimation);
        setHideAnimation(mHideAnimation);
        getMenuViewGroup().setVisibility(4);
    }

    @Override
    public void clear() {
        super.clear();
    }

    @Override
    protected void onShow() {
        // Both child groups were created hidden in their make methods, so each show makes them
        // visible again.
        mMenuBarGroup.setVisibility(0);
        mToneSliderViewGroup.setVisibility(0);

        // Preview touches stay off while the sliders are on screen; onHide turns them back on.
        setPreviewTouchEnabled(false);

        // Base menu views are disabled and hidden here and restored only in onHideAnimationEnd, so
        // they stay away until the fade-out finishes.
        mMenuManager.getBaseMenuController().disableView(16);
        mMenuManager.getBaseMenuController().hideView(-1);
    }

    @Override
    protected void onShowAnimationStart(Animation animation) {
    }

    @Override
    protected void onShowAnimationEnd(Animation animation) {
    }

    @Override
    protected void onHide() {
        mToneSliderViewGroup.setVisibility(4);

        setPreviewTouchEnabled(true);
    }

    @Override
    protected void onHideAnimationStart(Animation animation) {
    }

    @Override
    protected void onHideAnimationEnd(Animation animation) {
        // Counterpart of the disableView and hideView calls in onShow; doing this at the end of
        // the hide animation rather than in onHide keeps the base menu from reappearing under the
        // fading overlay.
        mMenuManager.getBaseMenuController().enableView(16);
        mMenuManager.getBaseMenuController().showView(-1);
    }

    @Override
    protected boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        switch (keyCode) {
            // Volume, camera and record keys are consumed here and in onKeyUp, so super never
            // receives them while this menu handles keys.
            case KeyEvent.KEYCODE_VOLUME_UP :
            case KeyEvent.KEYCODE_VOLUME_DOWN :
            case KeyEvent.KEYCODE_CAMERA :
            case KeyEvent.KEYCODE_MEDIA_RECORD :
                handled = true;
                break;
            default:
                handled = super.onKeyDown(keyCode, event);
                break;
        }
        return handled;
    }

    @Override
    protected boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean handled = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back key acts like the back button: the listener is told first, then the menu
                // hides.
                mColorTuneSettingMenuButtonListener.onBackButtonClicked();
                hideMenu();
                handled = true;
                break;
            case KeyEvent.KEYCODE_VOLUME_UP :
            case KeyEvent.KEYCODE_VOLUME_DOWN :
            case KeyEvent.KEYCODE_CAMERA :
            case KeyEvent.KEYCODE_MEDIA_RECORD :
                handled = true;
                break;
            default:
                handled = super.onKeyUp(keyCode, event);
                break;
        }
        return handled;
    }

    @Override
    protected boolean onActivityTouchEvent(MotionEvent event) {
        // Returns true for every activity-level touch, marking each one handled regardless of
        // where it lands.
        return true;
    }

    @Override
    public boolean onClick(GLView view) {
        boolean eventHandled = false;

        // Matched by equals against the two stored buttons; any other view leaves eventHandled
        // false.
        if (view.equals(mBackButton)) {
            mColorTuneSettingMenuButtonListener.onBackButtonClicked();
            hideMenu();
            eventHandled = true;
        } else if (view.equals(mResetButton)) {
            // Every slider is moved back to the zero step before the listener is told, so the
            // sliders already show zero when onResetButtonClicked runs.
            final GLSlider[] mToneSliderArrays = mToneSliderArray;
            final int mToneSliderValueOffset = TONE_SLIDER_VALUE_OFFSET;
            for (GLSlider glSlider : mToneSliderArrays) {
                glSlider.setCurrentStep(mToneSliderValueOffset);
            }
            mColorTuneSettingMenuButtonListener.onResetButtonClicked();
            SamsungAnalyticsLogUtil.sendSALog("1341");
            eventHandled = true;
        }

        return eventHandled;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        // Orientations 0 and 2 take the portrait bar height plus the text offset, 1 and 3 the
        // landscape height with no offset; any other value leaves the reset button unchanged.
        switch (orientation) {
            case 0 :
            case 2 :
                mResetButton.setHeight(MENU_BAR_HEIGHT);
                mResetButton.setTextPosition(0, BUTTON_TEXT_POSITION);
                break;
            case 1 :
            case 3 :
                mResetButton.setHeight(MENU_BAR_LANDSCAPE_HEIGHT);
                mResetButton.setTextPosition(0, 0);
                break;
        }
    }

    public void setColorTuneSettingMenuButtonListener(ColorTuneSettingMenuButtonListener cBacklistener) {
        mColorTuneSettingMenuButtonListener = cBacklistener;
    }

    public void setColorTuneSettingSliderChangeListener(ColorTuneSettingSliderChangeListener sliderChangeListener) {
        mColorTuneSettingSliderChangeListener = sliderChangeListener;
    }

    public void setResetButtonDim(boolean dim) {
        mResetButton.setDim(dim);
    }

    /**
     * values holds offset-free values in slider index order, TEMPERATURE to SHADOW, and needs at
     * least six entries or an ArrayIndexOutOfBoundsException is thrown; e.g. with an offset of 10,
     * a value of -3 puts the slider on step 7.
     */
    public void updateSlider(int[]values) {
        final GLSlider[] mToneSliderArrays = mToneSliderArray;
        final int mToneSliderValueOffset = TONE_SLIDER_VALUE_OFFSET;
        for (int i = 0; i < mToneSliderArrays.length; i++) {
            mToneSliderArrays[i].setCurrentStep(values[i] + mToneSliderValueOffset);
        }
    }

    /**
     * Maps a slider index to its analytics event id; any index outside 0 to 5 yields an empty
     * string.
     */
    private String getSALoggingEventIdBySliderId(int sliderId) {
        String eventId = "";
        switch (sliderId) {
            case TEMPERATURE:
                eventId = "1367";
                break;
            case TINT:
                eventId = "1368";
                break;
            case CONTRAST:
                eventId = "1369";
                break;
            case SATURATION:
                eventId = "1370";
                break;
            case HIGHLIGHT:
                eventId = "1371";
                break;
            case SHADOW:
                eventId = "1372";
                break;
            default:
                eventId = "";
                break;
        }
        return  eventId;
    }

    /**
     * Speech needs a non-null GL context and both the screen-reader and TalkBack checks to be
     * true; otherwise no value is announced.
     */
    private boolean isTtsEnabled() {
        if (mCameraContext.getGLContext() != null) {
            return Util.isScreenReaderActive(mCameraContext.getContext().getApplicationContext()) && Util
                    .isTalkBackServiceActive(mCameraContext.getContext().getApplicationContext());
        }
        return false;
    }

    private void makeMenuBarGroup() {
        float menuBarheightTopMargin =
            GLContext.getDimension(R.dimen.colortunemenu_menu_bar_group_top_margin);
        // The bar group runs from its top margin down to SCREEN_HEIGHT; e.g. a 2000 px usable
        // height and a 1700 px margin leave 300 px.
        float menuBarHeight = SCREEN_HEIGHT - menuBarheightTopMargin;
        float resetButtonLandscapeRightMargin = GLContext
                .getDimension(R.dimen.colortunemenu_reset_button_landscape_right_margin);
        mMenuBarGroup = new GLViewGroup(mCameraContext.getGLContext(), 0, menuBarheightTopMargin,
                SCREEN_WIDTH, menuBarHeight);
        mMenuBarGroup.setAnimation(AnimationUtil.getAlphaOnAnimation(
                GLContext.getInteger(R.integer.animation_duration_mode_info_menubar_show),
                GLContext.getInteger(R.integer.animation_duration_mode_info_menubar_start_offset),
                new LinearInterpolator()));
        mMenuBarGroup.setOrientationChangeListener(this);

        // Square button, BACK_BUTTON_WIDTH per side, placed at BACK_BUTTON_MARGIN on both axes,
        // which is its left-to-right portrait position.
        mBackButton = new GLButton(mCameraContext.getGLContext(), BACK_BUTTON_MARGIN, BACK_BUTTON_MARGIN,
            BACK_BUTTON_WIDTH, BACK_BUTTON_WIDTH, R.drawable.tw_ic_ab_back_mtrl, 0, 0, 0);
        mBackButton.setTitle(mCameraContext.getContext().getString(R.string.navigate_up));
        mBackButton.setRotatable(true);
        mBackButton.setClickListener(this);

        // Text is upper-cased with the default locale and measured with the same font and size
        // used to draw it, so the button is exactly as wide as its label.
        String resetButtonText = mCameraContext.getContext().getString(R.string.reset).toUpperCase(Locale.getDefault());
        Typeface typeface = Util.getRobotoMedium();
        float textWidthForAlignment = Util.getStringWidth(resetButtonText, BUTTON_TEXT_FONT_SIZE, typeface);
        // Right-aligned: x is screen width minus margin minus text width, e.g. 1080 - 40 - 120 =
        // 920, so the label ends one margin from the right edge.
        mResetButton = new GLButton(mCameraContext.getGLContext(),
            SCREEN_WIDTH - RESET_BUTTON_PORTRAIT_MARGIN - textWidthForAlignment,
                                    0, textWidthForAlignment, MENU_BAR_HEIGHT, 0, 0, 0, 0);
        mResetButton.setText(resetButtonText, BUTTON_TEXT_FONT_SIZE,
                GLContext.getColor(R.color.mode_item_title_color), false);
        mResetButton.setTextAlign(3, 2);
        mResetButton.setTextFont(typeface);
        mResetButton.setStroke(true, GLContext.getInteger(R.integer.default_stroke_width),
                GLContext.getColor(R.color.half_alpha_text_stroke_color));
        mResetButton.setRotatable(true);
        mResetButton.setClickListener(this);

        // Per-orientation positions: 0 = portrait, 1 and 3 = landscape
        if (Util.isLocaleRTL()) {
            // Right-to-left locales use a mirrored back icon and swap the buttons: in orientation
            // 0 back sits at the right edge and reset at the left margin, with separate positions
            // for orientations 1 and 3.
            mBackButton.setButtonResources(R.drawable.tw_ic_ab_back_mtrl_reverse, 0, 0, 0);
            mResetButton.setTextAlign(1, 2);
            mBackButton.setLeftTop(0, SCREEN_WIDTH - BACK_BUTTON_MARGIN - BACK_BUTTON_WIDTH, BACK_BUTTON_MARGIN);
            mBackButton.setLeftTop(1, MENU_BAR_HEIGHT / 2 - BACK_BUTTON_WIDTH / 2, BACK_BUTTON_POS_X + BACK_BUTTON_WIDTH);
            mBackButton.setLeftTop(3, MENU_BAR_HEIGHT / 2 + BACK_BUTTON_WIDTH / 2, menuBarHeight - BACK_BUTTON_POS_X - BACK_BUTTON_WIDTH);
            mResetButton.setLeftTop(0, RESET_BUTTON_PORTRAIT_MARGIN, 0);
            mResetButton.setLeftTop(1, 0, menuBarHeight - RESET_BUTTON_PORTRAIT_MARGIN);
            mResetButton.setLeftTop(3, MENU_BAR_HEIGHT, RESET_BUTTON_PORTRAIT_MARGIN);
        } else {
            mResetButton.setTextAlign(3, 2);
            // Left-to-right layout sets only orientations 1 and 3; orientation 0 keeps the
            // coordinates given at construction.
            mBackButton.setLeftTop(1, BACK_BUTTON_MARGIN, menuBarHeight - BACK_BUTTON_MARGIN);
            mBackButton.setLeftTop(3, SCREEN_WIDTH - BACK_BUTTON_MARGIN, BACK_BUTTON_MARGIN);
            mResetButton.setLeftTop(1, 0, RESET_BUTTON_LANDSCAPE_MARGIN + textWidthForAlignment);
            mResetButton.setLeftTop(3, SCREEN_WIDTH, menuBarHeight - resetButtonLandscapeRightMargin - textWidthForAlignment);
        }

        mMenuBarGroup.addView(mBackButton);
        mMenuBarGroup.addView(mResetButton);

        // Stays hidden until onShow makes it visible.
        mMenuBarGroup.setVisibility(4);
        addView(mMenuBarGroup);
    }

    private void makeSliderViewGroup() {
        float sliderViewHeightTopMargin =
                GLContext.getDimension(R.dimen.colortunemenu_slider_view_group_top_margin);
        float sliderGroupTopMargin =
            GLContext.getDimension(R.dimen.colortunemenu_slider_group_new_top_margin);
        float sliderGroupInterval =
            GLContext.getDimension(R.dimen.colortunemenu_slider_group_new_interval);
        float sliderGroupHeight =
            GLContext.getDimension(R.dimen.colortunemenu_slider_group_new_height);
        // The slider group runs from its top margin down to SCREEN_HEIGHT, like the menu bar
        // group.
        float toneSliderHeight = SCREEN_HEIGHT - sliderViewHeightTopMargin;
        mToneSliderGroupArray = new GLViewGroup[NUM_OF_COLOR_TUNE_SLIDER];
        mToneSliderArray = new GLSlider[NUM_OF_COLOR_TUNE_SLIDER];
        mSliderText = new GLText[NUM_OF_COLOR_TUNE_SLIDER];
        String[] mText = new String[NUM_OF_COLOR_TUNE_SLIDER];
        mText[TEMPERATURE] = mCameraContext.getContext().getString(R.string.Abb_Temperature);
        mText[TINT] = mCameraContext.getContext().getString(R.string.Abb_Tint);
        mText[CONTRAST] = mCameraContext.getContext().getString(R.string.Abb_Contrast);
        mText[SATURATION] = mCameraContext.getContext().getString(R.string.Abb_Saturation);
        mText[HIGHLIGHT] = mCameraContext.getContext().getString(R.string.Abb_Highlight);
        mText[SHADOW] = mCameraContext.getContext().getString(R.string.Abb_Shadow);

        String[] mContentDescription = new String[NUM_OF_COLOR_TUNE_SLIDER];
        mContentDescription[TEMPERATURE] = mCameraContext.getContext().getString(R.string.temperature);
        mContentDescription[TINT] = mCameraContext.getContext().getString(R.string.tint);
        mContentDescription[CONTRAST] = mCameraContext.getContext().getString(R.string.contrast);
        mContentDescription[SATURATION] = mCameraContext.getContext().getString(R.string.saturation);
        mContentDescription[HIGHLIGHT] = mCameraContext.getContext().getString(R.string.highlight);
        mContentDescription[SHADOW] = mCameraContext.getContext().getString(R.string.shadow);

        mToneSliderViewGroup = new GLViewGroup(mCameraContext.getGLContext(), 0,
            sliderViewHeightTopMargin, SCREEN_WIDTH, toneSliderHeight);
        mToneSliderViewGroup.setVisibility(4);

        for (int i = 0; i < NUM_OF_COLOR_TUNE_SLIDER; i++) {
            // Each row moves down by label height plus group height plus interval; e.g. top 100,
            // label 40, group 120, interval 20 puts rows at 100, 280, 460 and so on.
            float slideGroupPosY = sliderGroupTopMargin + (SLIDE_TEXT_HEIGHT + sliderGroupHeight + sliderGroupInterval) * i;
            Typeface typeface = Util.getRobotoRegular();
            float textWidth = Util.getStringWidth(mText[i], SLIDE_FONT_SIZE, typeface);
            float textHeight = Util.getStringHeight(mText[i], SLIDE_FONT_SIZE, typeface);
            // Label x is group x plus side margin, which lines it up with the slider's left edge
            // inside its group.
            mSliderText[i] = new GLText(mCameraContext.getGLContext(), SLIDE_GROUP_POS_X + SLIDE_SIDE_MARGIN, slideGroupPosY, textWidth, textHeight,
                    mText[i], SLIDE_FONT_SIZE, GLContext.getColor(R.color.default_white_color), false);
            mSliderText[i].setTextFont(typeface);
            mSliderText[i].setStroke(true, GLContext.getInteger(R.integer.default_stroke_width),
                    GLContext.getColor(R.color.half_alpha_text_stroke_color));
            mSliderText[i].setBypassTouch(true);

            // The divider is centred horizontally on the slider (side margin plus half the
            // leftover width), and its vertical midpoint, y plus half its height, equals
            // textHeight + (group height - slider height) / 2, which is the slider's y.
            mSliderCenter = new GLNinePatch(mCameraContext.getGLContext(),
                SLIDE_SIDE_MARGIN + ((SLIDE_WIDTH - SLIDE_CENTER_DIVIDER_WIDTH) / 2.0f),
                (sliderGroupHeight - SLIDE_HEIGHT) / 2.0f + textHeight
                    - (SLIDE_CENTER_DIVIDER_HEIGHT / 2.0f), SLIDE_CENTER_DIVIDER_WIDTH,
                SLIDE_CENTER_DIVIDER_HEIGHT, R.drawable.camera_progress_bar_bg3);

            // Sized as slider width plus two side margins by group height plus two top margins, so
            // the slider and divider fit with their margins.
            mToneSliderGroupArray[i] = new GLViewGroup(mCameraContext.getGLContext(), SLIDE_GROUP_POS_X,
                slideGroupPosY, SLIDE_WIDTH + (SLIDE_SIDE_MARGIN * 2),
                sliderGroupHeight + (SLIDE_TOP_MARGIN * 2));

            mToneSliderArray[i] = new GLSlider(mCameraContext.getGLContext(),
                SLIDE_SIDE_MARGIN, textHeight + (sliderGroupHeight - SLIDE_HEIGHT) / 2.0f,
                SLIDE_WIDTH, SLIDE_HEIGHT, R.drawable.camera_progress_bar_bg3, TONE_SLIDER_NUM_OF_STEP,
                true);
            // Accessibility title is the full setting name plus the seek-control string; the TTS
            // callback reuses it as the prefix of each spoken value.
            mToneSliderArray[i].setTitle(mContentDescription[i] + " " + mCameraContext.getContext().getString(R.string.SEEK_CONTROL));
            mToneSliderArray[i].setGaugeMarker(R.drawable.camera_control_zoom_normal,
                R.drawable.camera_control_zoom_pressed);
            // Both the zero marker and the starting position sit at the offset step, so a new
            // slider reads 0.
            mToneSliderArray[i].setGaugeZeroStep(TONE_SLIDER_VALUE_OFFSET);
            mToneSliderArray[i].setCurrentStep(TONE_SLIDER_VALUE_OFFSET);
            mToneSliderArray[i].expandTouchAreaFromCenter(SLIDE_TOUCH_AREA_WIDTH,
                SLIDE_TOUCH_AREA_HEIGHT);
            mToneSliderArray[i].setClickable(true);
            // The tag holds the slider index, which the touch listener reads back to pick the
            // slider and its analytics event id.
            mToneSliderArray[i].setTag(i);
            setSliderChangeListener(mToneSliderArray[i], i, TONE_SLIDER_VALUE_OFFSET);
            // Logs the offset-free value once a drag ends or is cancelled; returning false leaves
            // the slider to handle the event itself.
            mToneSliderArray[i].setTouchListener((view, event) -> {
                if (event.getAction() == MotionEvent.ACTION_UP
                    || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    int sliderId = view.getTag();
                    SamsungAnalyticsLogUtil.sendSALog(getSALoggingEventIdBySliderId(sliderId), mToneSliderArray[sliderId].getCurrentStep() - TONE_SLIDER_VALUE_OFFSET);
                }

                return false;
            });

            mToneSliderGroupArray[i].addView(mSliderCenter);
            mToneSliderGroupArray[i].addView(mToneSliderArray[i]);

            mToneSliderViewGroup.addView(mToneSliderGroupArray[i]);
            mToneSliderViewGroup.addView(mSliderText[i]);
        }
        addView(mToneSliderViewGroup);
    }

    private void setSliderChangeListener(final GLSlider slider, final int type, final int offset) {
        // Each raw step becomes a signed value before dispatch; e.g. with an offset of 10, step 14
        // gives 4 and step 6 gives -2. A type outside 0 to 5 calls no listener method, but the TTS
        // check still runs.
        slider.setSliderChangeListener((newStep) -> {
            int step = newStep - offset;
            switch (type) {
                case TEMPERATURE:
                    mColorTuneSettingSliderChangeListener.onTemperatureChanged(step);
                    break;
                case TINT:
                    mColorTuneSettingSliderChangeListener.onTintChanged(step);
                    break;
                case CONTRAST:
                    mColorTuneSettingSliderChangeListener.onContrastChanged(step);
                    break;
                case SATURATION:
                    mColorTuneSettingSliderChangeListener.onSaturationChanged(step);
                    break;
                case HIGHLIGHT:
                    mColorTuneSettingSliderChangeListener.onHighlightChanged(step);
                    break;
                case SHADOW:
                    mColorTuneSettingSliderChangeListener.onShadowChanged(step);
                    break;
            }
            if (isTtsEnabled()) {
                // Announces the slider title followed by the signed value, not the raw step.
                speakTtsString(slider.getTitle() + " " + String.valueOf(step));
            }
        });
    }

    private void speakTtsString(String ttsString) {
        // QUEUE_FLUSH drops any pending utterance, so rapid slider moves speak only the latest
        // value instead of queuing every step.
        mCameraContext.getGLContext().getTts().speak(ttsString, TextToSpeech.QUEUE_FLUSH, null, null);
    }
}
