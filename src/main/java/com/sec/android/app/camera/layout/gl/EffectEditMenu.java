/*
 * Builds and runs a full-screen menu with two sliders, one for effect strength and one for
 * vignette, each with a caption, drawn with the GL view library. The constructor lays out both
 * captions and sliders, with a separate caption position for each of several orientation keys, and
 * starts them hidden. On show, refreshMenu expands the menu and loads the current strength and
 * vignette values into the sliders. It also installs listeners that pass each step change to the
 * command receiver. A 3000 ms main-handler timer, restarted by slider changes and hover events,
 * closes the menu through processBack when it runs out; touch-up and the back key close it at
 * once.
 */
package com.sec.android.app.camera.layout.gl;

import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.MenuBase;
import com.sec.android.app.camera.MenuResourceDepot;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.resourcedata.MenuResourceBase;
import com.sec.android.app.camera.util.Util;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLSlider;
import com.samsung.android.glview.GLText;
import com.samsung.android.glview.GLView;
import com.samsung.android.glview.GLViewGroup;

public class EffectEditMenu extends MenuBase implements GLContext.HoverEventChangedObserver,
        GLView.OrientationChangeListener {
    private static final String TAG = "EffectEditMenu";

    private static final int UNEXPAND_MODE = 0;
    private static final int EXPAND_MODE = 1;
    private static final long HIDE_TIMER_INTERVAL = 3000;

    private static final float SCREEN_WIDTH = GLContext.getDimension(R.dimen.screen_width);
    private static final float SCREEN_HEIGHT = GLContext.getDimension(R.dimen.screen_height);

    /**
     * The dimension is cast to int before being stored as a float, so any fractional part is
     * dropped and the font size is a whole number.
     */
    private static final float EFFECT_EDIT_BUTTON_TEXT_FONT_SIZE = (int) GLContext
            .getDimension(R.dimen.effecteditmenu_text_size);
    private static final int EFFECT_EDIT_TITLE_FONT_COLOR = GLContext.getColor(R.color.mode_item_title_color);

    private static final float EFFECT_EDIT_TEXT_Y_MARGIN = GLContext
            .getDimension(R.dimen.effecteditmenu_text_y_margin);

    private static final float EFFECT_EDIT_TEXT_HEIGHT = GLContext
            .getDimension(R.dimen.effecteditmenu_text_height);

    private static final int EFFECT_EDIT_SLIDE_WIDTH = (int) GLContext
            .getDimension(R.dimen.effecteditmenu_slide_width);
    private static final int EFFECT_EDIT_SLIDE_HEIGHT = (int) GLContext
            .getDimension(R.dimen.effecteditmenu_group_height);

    private static final int EFFECT_EDIT_SLIDE_GROUP_WIDTH = (int) GLContext
            .getDimension(R.dimen.effecteditmenu_group_width);
    private static final int EFFECT_EDIT_SLIDE_GROUP_HEIGHT = (int) GLContext
            .getDimension(R.dimen.effecteditmenu_group_height);

    private static final int EFFECT_EDIT_SLIDE_GROUP_POS_X = (int) GLContext
            .getDimension(R.dimen.effecteditmenu_group_pos_x);
    private static final int EFFECT_EDIT_SLIDE_GROUP_POS_X_MARGIN = (int) GLContext
            .getDimension(R.dimen.effecteditmenu_group_pos_x_margin);
    /**
     * Centers the slider group vertically on the full screen height; with a full height of 1080
     * and a group height of 600 this gives (1080 - 600) / 2 = 240.
     */
    private static final int EFFECT_EDIT_SLIDE_GROUP_POS_Y = (int) ((GLContext
            .getDimension(R.dimen.screen_full_height) - EFFECT_EDIT_SLIDE_GROUP_HEIGHT) / 2);

    private static final int EFFECT_EDIT_SLIDE_TOUCH_AREA_WIDTH = (int) GLContext
            .getDimension(R.dimen.effecteditmenu_touch_area_width);
    private static final int EFFECT_EDIT_SLIDE_TOUCH_AREA_HEIGHT = (int) GLContext
            .getDimension(R.dimen.effecteditmenu_touch_area_height);

    private static final int EFFECT_EDIT_SLIDE_WIDTH_INTERVAL = (int) GLContext
            .getDimension(R.dimen.effecteditmenu_group_interval);

    private static final int EFFECT_EDIT_STRENGTHEN_NUM_OF_STEP = GLContext
            .getInteger(R.integer.effectedit_strengthen_num_of_step);
    private static final int EFFECT_EDIT_VIGNETTE_NUM_OF_STEP = GLContext
            .getInteger(R.integer.effectedit_vignette_num_of_step);

    private static final int EFFECT_EDIT_PRESET_VALUE_OFFSET = GLContext
            .getInteger(R.integer.effectedit_menu_value_offset);
    private static final int EFFECT_EDIT_STRENGTH_VALUE_OFFSET = GLContext
            .getInteger(R.integer.effectedit_strengthen_value_offset);

    private static final int EFFECT_EDIT_INDICATOR_TEXT_FONT_SIZE = GLContext
            .getInteger(R.integer.effectedit_indicator_text_font_size);
    private static final int EFFECT_EDIT_INDICATOR_TEXT_COLOR = GLContext
            .getColor(R.color.title_text_color);
    private static final int EFFECT_EDIT_TEXT_STROKE_WIDTH = GLContext
            .getInteger(R.integer.mode_text_stroke_width);
    private static final int EFFECT_EDIT_TEXT_STROKE_COLOR = GLContext
            .getColor(R.color.mode_text_stroke_color);

    /**
     * Kept so onHide can unregister from the same context that onShow registered the hover
     * observer with.
     */
    private GLContext mGLContext = null;

    private GLSlider mStrengthSlider;
    private GLText mStrengthText;
    /**
     * Updated only by the strength listener; the slider's starting position comes from the camera
     * settings in refreshMenu, not from this field.
     */
    private int mStrengthStep;
    private float mStrengthTextWidth;

    private GLSlider mVignetteSlider;
    private GLText mVignetteText;
    private int mVignetteStep;
    private float mVignetteTextWidth;
    private GLViewGroup mSliderGroup;

    /**
     * Tracks whether the sliders are showing; the touch and back-key handlers and
     * hideEffectEditMenu act only while this is EXPAND_MODE.
     */
    private int mMode = EXPAND_MODE;

    /**
     * Posted by restartSliderMenuTimer; runs when no slider or hover activity restarts the timer
     * within HIDE_TIMER_INTERVAL, and closes the menu only if it is still active.
     */
    private Runnable mHideEffectEditMenuRunnable = new Runnable() {
        public void run() {
            if (mActivityContext != null && isActive()) {
                mActivityContext.processBack();
            }
        }
    };

    public EffectEditMenu(Camera activityContext, int zOrder, GLViewGroup parent,
            MenuResourceBase resourceData, MenuResourceDepot menuResourceDepot) {
        // The menu covers the whole screen at the origin so it can take every touch on the
        // activity.
        super(activityContext, zOrder, parent, 0, 0, SCREEN_WIDTH, SCREEN_HEIGHT, menuResourceDepot,
                3, false);

        mGLContext = activityContext.getGLContext();
        setTouchHandled(true);
        setCaptureEnabled(true);
        // The base menu view group is hidden; all visible content lives in the captions and in
        // mSliderGroup, which are added to this menu directly.
        getMenuViewGroup().setVisibility(4);

        // Create slider group
        mSliderGroup = new GLViewGroup(mActivityContext.getGLContext(), 0, 0, SCREEN_WIDTH,
                SCREEN_HEIGHT);

        // Create & Add strength slider
        mStrengthStep = 100;
        // The caption's measured width sets the GLText width and is reused to center it on the
        // slider and to resize it in onOrientationChanged.
        mStrengthTextWidth = Util.getStringWidth(
                mActivityContext.getString(R.string.EFFECT_STRENGTH),
                EFFECT_EDIT_BUTTON_TEXT_FONT_SIZE, Util.getRobotoLightFont());
        // The x position centers the caption on the slider's left edge (group x plus margin, minus
        // half the text width); for example, x 100, margin 50 and width 80 give 110. The y
        // position puts it one text margin below the vertically centered slider group.
        mStrengthText = new GLText(
                activityContext.getGLContext(),
                EFFECT_EDIT_SLIDE_GROUP_POS_X + EFFECT_EDIT_SLIDE_GROUP_POS_X_MARGIN
                        - (mStrengthTextWidth / 2),
                EFFECT_EDIT_TEXT_Y_MARGIN + ((SCREEN_HEIGHT - EFFECT_EDIT_SLIDE_GROUP_HEIGHT) / 2
                        + EFFECT_EDIT_SLIDE_GROUP_HEIGHT),
                mStrengthTextWidth,
                EFFECT_EDIT_TEXT_HEIGHT,
                mActivityContext.getString(R.string.EFFECT_STRENGTH),
                EFFECT_EDIT_INDICATOR_TEXT_FONT_SIZE, EFFECT_EDIT_INDICATOR_TEXT_COLOR, false);
        // Replaces the initial indicator font size and color given to the constructor with the
        // button font size and the title color.
        mStrengthText.setText(mActivityContext.getString(R.string.EFFECT_STRENGTH),
                EFFECT_EDIT_BUTTON_TEXT_FONT_SIZE, EFFECT_EDIT_TITLE_FONT_COLOR);
        mStrengthText.setRotatable(true);

        mStrengthText.setAlign(1, 2);
        mStrengthText.setTextFont(Util.getRobotoRegular());
        mStrengthText.setStroke(true, EFFECT_EDIT_TEXT_STROKE_WIDTH,
                EFFECT_EDIT_TEXT_STROKE_COLOR);
        mStrengthText.setOrientationChangeListener(this);
        mStrengthText.setVisibility(4);

        // Separate positions for orientation keys 3, 2 and 1. Key 2 adds the text width and height
        // to the default corner, and key 1 moves it to the far side of the group, shifted up by
        // the text width.
        mStrengthText.setLeftTop(3, EFFECT_EDIT_SLIDE_GROUP_POS_X,
                SCREEN_HEIGHT
                        - ((SCREEN_HEIGHT - EFFECT_EDIT_SLIDE_GROUP_HEIGHT) / 2));
        mStrengthText.setLeftTop(2,
                EFFECT_EDIT_SLIDE_GROUP_POS_X + EFFECT_EDIT_SLIDE_GROUP_POS_X_MARGIN
                        - (mStrengthTextWidth / 2) + mStrengthTextWidth,
                ((SCREEN_HEIGHT + EFFECT_EDIT_SLIDE_GROUP_HEIGHT) / 2) + EFFECT_EDIT_TEXT_Y_MARGIN
                        + EFFECT_EDIT_TEXT_HEIGHT);
        mStrengthText.setLeftTop(1,
                EFFECT_EDIT_SLIDE_GROUP_POS_X + EFFECT_EDIT_SLIDE_GROUP_WIDTH
                        - EFFECT_EDIT_TEXT_HEIGHT, SCREEN_HEIGHT - ((SCREEN_HEIGHT - EFFECT_EDIT_SLIDE_GROUP_HEIGHT) / 2) - mStrengthTextWidth);
        addView(mStrengthText);

        // The slider's x matches the caption's center, so the caption stays centered under it; the
        // step count comes from a resource integer.
        mStrengthSlider = new GLSlider(activityContext.getGLContext(),
                EFFECT_EDIT_SLIDE_GROUP_POS_X + EFFECT_EDIT_SLIDE_GROUP_POS_X_MARGIN,
                EFFECT_EDIT_SLIDE_GROUP_POS_Y, EFFECT_EDIT_SLIDE_WIDTH, EFFECT_EDIT_SLIDE_HEIGHT,
                R.drawable.camera_pro_mode_progress_bar_bg,
                EFFECT_EDIT_STRENGTHEN_NUM_OF_STEP, true);
        mStrengthSlider.setTitle(mActivityContext.getString(R.string.EFFECT_STRENGTH)
                + GLContext.getString(R.string.SEEK_CONTROL));

        mStrengthSlider.setClickable(true);
        mStrengthSlider.setGaugeMarker(R.drawable.camera_control_zoom_normal,
                R.drawable.camera_control_zoom_pressed);
        // Marks the step the resource offset gives as the gauge's zero point, not the first step.
        mStrengthSlider.setGaugeZeroStep(EFFECT_EDIT_STRENGTH_VALUE_OFFSET);

        // Widens the touch target around the slider's center so the thin bar is easier to grab.
        mStrengthSlider.expandTouchAreaFromCenter(EFFECT_EDIT_SLIDE_TOUCH_AREA_WIDTH,
                EFFECT_EDIT_SLIDE_TOUCH_AREA_HEIGHT);

        mStrengthSlider.setVisibility(4);
        // Sliders go into mSliderGroup, while captions are added straight to the menu.
        mSliderGroup.addView(mStrengthSlider);

        // Create & Add vignette slider
        mVignetteStep = 0;
        mVignetteTextWidth = Util.getStringWidth(
                mActivityContext.getString(R.string.EFFECT_VIGNETTE),
                EFFECT_EDIT_BUTTON_TEXT_FONT_SIZE, Util.getRobotoLightFont());
        // Same layout as the strength caption, shifted right by one group width plus the group
        // interval so the two slider columns sit side by side.
        mVignetteText = new GLText(
                activityContext.getGLContext(),
                EFFECT_EDIT_SLIDE_GROUP_POS_X + EFFECT_EDIT_SLIDE_GROUP_POS_X_MARGIN
                        + (EFFECT_EDIT_SLIDE_WIDTH_INTERVAL + EFFECT_EDIT_SLIDE_GROUP_WIDTH)
                        - (mVignetteTextWidth / 2),
                EFFECT_EDIT_TEXT_Y_MARGIN + ((SCREEN_HEIGHT - EFFECT_EDIT_SLIDE_GROUP_HEIGHT) / 2
                        + EFFECT_EDIT_SLIDE_GROUP_HEIGHT),
                mVignetteTextWidth,
                EFFECT_EDIT_TEXT_HEIGHT,
                mActivityContext.getString(R.string.EFFECT_VIGNETTE),
                EFFECT_EDIT_INDICATOR_TEXT_FONT_SIZE, EFFECT_EDIT_INDICATOR_TEXT_COLOR, false);
        mVignetteText.setText(mActivityContext.getString(R.string.EFFECT_VIGNETTE),
                EFFECT_EDIT_BUTTON_TEXT_FONT_SIZE, EFFECT_EDIT_TITLE_FONT_COLOR);
        mVignetteText.setRotatable(true);

        mVignetteText.setAlign(1, 2);
        mVignetteText.setTextFont(Util.getRobotoRegular());
        mVignetteText.setStroke(true, EFFECT_EDIT_TEXT_STROKE_WIDTH,
                EFFECT_EDIT_TEXT_STROKE_COLOR);
        mVignetteText.setOrientationChangeListener(this);
        mVignetteText.setVisibility(4);

        mVignetteText.setLeftTop(3, EFFECT_EDIT_SLIDE_GROUP_POS_X
                + EFFECT_EDIT_SLIDE_GROUP_WIDTH + EFFECT_EDIT_SLIDE_WIDTH_INTERVAL,
                SCREEN_HEIGHT
                        - ((SCREEN_HEIGHT - EFFECT_EDIT_SLIDE_GROUP_HEIGHT) / 2));
        mVignetteText.setLeftTop(2,
                EFFECT_EDIT_SLIDE_GROUP_POS_X + EFFECT_EDIT_SLIDE_GROUP_POS_X_MARGIN
                        + (EFFECT_EDIT_SLIDE_WIDTH_INTERVAL + EFFECT_EDIT_SLIDE_GROUP_WIDTH)
                        - (mVignetteTextWidth / 2) + mVignetteTextWidth,
                ((SCREEN_HEIGHT + EFFECT_EDIT_SLIDE_GROUP_HEIGHT) / 2) + EFFECT_EDIT_TEXT_Y_MARGIN
                        + EFFECT_EDIT_TEXT_HEIGHT);
        // Key 1 puts the caption at the far edge of the second column: the strength caption's key
        // 1 x plus one group width and one interval.
        mVignetteText.setLeftTop(1, EFFECT_EDIT_SLIDE_GROUP_POS_X
                + EFFECT_EDIT_SLIDE_GROUP_WIDTH - EFFECT_EDIT_TEXT_HEIGHT
                + (EFFECT_EDIT_SLIDE_GROUP_WIDTH + EFFECT_EDIT_SLIDE_WIDTH_INTERVAL),
                SCREEN_HEIGHT - ((SCREEN_HEIGHT - EFFECT_EDIT_SLIDE_GROUP_HEIGHT) / 2)
                        - mVignetteTextWidth);
        addView(mVignetteText);

        // Placed one group width plus one interval to the right of the strength slider.
        mVignetteSlider = new GLSlider(activityContext.getGLContext(),
                EFFECT_EDIT_SLIDE_GROUP_POS_X + EFFECT_EDIT_SLIDE_GROUP_POS_X_MARGIN
                        + (EFFECT_EDIT_SLIDE_WIDTH_INTERVAL + EFFECT_EDIT_SLIDE_GROUP_WIDTH),
                EFFECT_EDIT_SLIDE_GROUP_POS_Y, EFFECT_EDIT_SLIDE_WIDTH,
                EFFECT_EDIT_SLIDE_HEIGHT,
                R.drawable.camera_pro_mode_progress_bar_bg,
                EFFECT_EDIT_VIGNETTE_NUM_OF_STEP, true);

        mVignetteSlider.setTitle(mActivityContext.getString(R.string.EFFECT_VIGNETTE)
                + GLContext.getString(R.string.SEEK_CONTROL));

        mVignetteSlider.setClickable(true);
        mVignetteSlider.setGaugeMarker(R.drawable.camera_control_zoom_normal,
                R.drawable.camera_control_zoom_pressed);
        // The vignette gauge uses the preset offset as its zero step, not the strength offset.
        mVignetteSlider.setGaugeZeroStep(EFFECT_EDIT_PRESET_VALUE_OFFSET);

        mVignetteSlider.expandTouchAreaFromCenter(EFFECT_EDIT_SLIDE_TOUCH_AREA_WIDTH,
                EFFECT_EDIT_SLIDE_TOUCH_AREA_HEIGHT);

        mVignetteSlider.setVisibility(4);
        mSliderGroup.addView(mVignetteSlider);

        // The slider group is added after both captions, so it comes last among this menu's
        // children.
        addView(mSliderGroup);
    }

    /**
     * Removing any pending run before posting keeps at most one hide callback queued, so each call
     * pushes the deadline a full 3000 ms forward.
     */
    public void restartSliderMenuTimer() {
        if (mActivityContext != null) {
            mActivityContext.getMainHandler().removeCallbacks(
                    mHideEffectEditMenuRunnable);
            mActivityContext.getMainHandler().postDelayed(
                    mHideEffectEditMenuRunnable, HIDE_TIMER_INTERVAL);
        }
    }

    public void stopSliderMenuTimer() {
        if (mActivityContext != null) {
            mActivityContext.getMainHandler().removeCallbacks(
                    mHideEffectEditMenuRunnable);
        }
    }

    /**
     * Shows or hides both sliders and captions together and records the mode. The camera base
     * indicator is hidden on expand and shown on collapse only when this menu's z-order is above
     * 4.
     */
    public synchronized void setEffectMenuToExpand(boolean expand) {
        if (expand) {
            // It will expand.
            mMode = EXPAND_MODE;

            mVignetteSlider.setVisibility(0);
            mVignetteText.setVisibility(0);

            mStrengthSlider.setVisibility(0);
            mStrengthText.setVisibility(0);

            if (getZorder() > 4 && mActivityContext != null
                    && mActivityContext.getCameraBaseIndicator() != null) {
                mActivityContext.getCameraBaseIndicator().hideCameraBaseIndicator();
            }
        } else {

            mMode = UNEXPAND_MODE;

            mVignetteSlider.setVisibility(4);
            mVignetteText.setVisibility(4);

            mStrengthSlider.setVisibility(4);
            mStrengthText.setVisibility(4);

            if (getZorder() > 4 && mActivityContext != null
                    && mActivityContext.getCameraBaseIndicator() != null) {
                mActivityContext.getCameraBaseIndicator().showCameraBaseIndicator();
            }
        }
    }

    /**
     * Registers for hover events first so hovering can extend the timer, then loads the values and
     * starts the hide timer before the base class shows the menu.
     */
    @Override
    public void onShow() {
        Log.secV(TAG, "onShow()");
        if (mGLContext != null) {
            mGLContext.registerHoverEventChangedObserver(this);
        }
        refreshMenu();
        restartSliderMenuTimer();
        super.onShow();
    }

    /**
     * Expands the menu, sets each slider's listener, then moves the slider to the value read from
     * the camera settings. Every step change restarts the hide timer and stores the step. It is
     * sent to the command receiver only while the menu is active.
     */
    public void refreshMenu() {
        setEffectMenuToExpand(true);
        mStrengthSlider.setSliderChangeListener(new GLSlider.SliderChangeListener() {

            @Override
            public void onStepChanged(int step) {
                Log.secV(TAG, "onStepChanged[Strength] : " + step);
                restartSliderMenuTimer();
                mStrengthStep = step;
                if (isActive()) {
                    mActivityContext.getCommandReceiver().onEffectStrengthChanged(mStrengthStep);
                }
            }
        });
        mStrengthSlider.setCurrentStep(mActivityContext.getCameraSettings().getEffectStrength());

        mVignetteSlider.setSliderChangeListener(new GLSlider.SliderChangeListener() {

            @Override
            public void onStepChanged(int step) {
                Log.secV(TAG, "onStepChanged[Vignette] : " + step);
                restartSliderMenuTimer();
                mVignetteStep = step;
                if (isActive()) {
                    mActivityContext.getCommandReceiver().onEffectVignetteChanged(mVignetteStep);
                }
            }
        });
        mVignetteSlider.setCurrentStep(mActivityContext.getCameraSettings().getEffectVignette());
    }

    /**
     * The timer is stopped before hiding so a pending callback cannot call processBack on a menu
     * that is already closing.
     */
    @Override
    public void onBack() {
        Log.secV(TAG, "onBack()");
        stopSliderMenuTimer();
        hideEffectEditMenu();
        super.onBack();
    }

    /**
     * Undoes what onShow set up: cancels the timer, collapses the sliders, and unregisters the
     * hover observer before the base class hides the menu.
     */
    @Override
    public void onHide() {
        Log.secV(TAG, "onHide()");
        stopSliderMenuTimer();
        hideEffectEditMenu();
        if (mGLContext != null) {
            mGLContext.unregisterHoverEventChangedObserver(this);
        }
        super.onHide();
    }

    @Override
    public void onResume() {
        Log.d(TAG, "onResume");
        super.onResume();
    }

    /**
     * The mode is set to collapsed before processBack, and only the mode changes here; the slider
     * and caption visibility is left to later calls. While collapsed, hideEffectEditMenu and the
     * touch and back-key handlers do nothing.
     */
    @Override
    public void onPause() {
        Log.secV(TAG, "onPause()");
        mMode = UNEXPAND_MODE;
        if (mActivityContext != null && getVisibility()) {
            mActivityContext.processBack();
        }
        super.onPause();
    }

    /**
     * Always returns true, so every touch on the activity is taken while this menu gets it. Only a
     * touch-up while expanded closes the menu, collapsing the sliders first.
     */
    @Override
    public boolean onActivityTouchEvent(MotionEvent event) {
        Log.e(TAG, "onActivityTouchEvent");

        if (event.getAction() == MotionEvent.ACTION_UP && mMode == EXPAND_MODE) {
            setEffectMenuToExpand(false);
            if (mActivityContext != null) {
                mActivityContext.processBack();
            }
        }
        return true;
    }

    /**
     * Key-down is never handled here, so the back key is acted on only at key-up.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * Back is consumed only while expanded; once collapsed it returns false and the key is left
     * for other handlers.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && mMode == EXPAND_MODE) {
            setEffectMenuToExpand(false);
            if (mActivityContext != null) {
                mActivityContext.processBack();
            }
            return true;
        }
        return false;
    }

    /**
     * Collapsing only from EXPAND_MODE keeps repeated calls from onBack and onHide from showing
     * the base indicator again.
     */
    public void hideEffectEditMenu() {
        Log.secV(TAG, "hideEffectEditMenu()");
        if (mMode == EXPAND_MODE) {
            setEffectMenuToExpand(false);
        }
    }

    /**
     * Any hover change counts as activity and pushes the auto-hide deadline back.
     */
    @Override
    public void onHoverEventChanged(GLView view, MotionEvent e) {
        Log.secV(TAG, "onHoverEventChanged");
        restartSliderMenuTimer();
    }

    /**
     * For keys 0 to 2 each caption goes back to its measured text width. For key 3 it is widened
     * to the slider group's height, and in right-to-left locales it uses horizontal alignment 3
     * instead of 1. Other values change nothing.
     */
    @Override
    public void onOrientationChanged(int orientation) {
        switch (orientation) {
            case 0:
            case 1:
            case 2:
                if (mVignetteText != null) {
                    mVignetteText.setSize(mVignetteTextWidth, EFFECT_EDIT_TEXT_HEIGHT);
                    mVignetteText.setAlign(1, 2);
                }
                if (mStrengthText != null) {
                    mStrengthText.setSize(mStrengthTextWidth, EFFECT_EDIT_TEXT_HEIGHT);
                    mStrengthText.setAlign(1, 2);
                }
                break;
            case 3:
                if (mVignetteText != null) {
                    mVignetteText.setSize(EFFECT_EDIT_SLIDE_GROUP_HEIGHT, EFFECT_EDIT_TEXT_HEIGHT);
                    if(mActivityContext != null && Util.isLocaleRTL()){
                        mVignetteText.setAlign(3, 2);
                    } else {
                        mVignetteText.setAlign(1, 2);
                    }
                }
                if (mStrengthText != null) {
                    mStrengthText.setSize(EFFECT_EDIT_SLIDE_GROUP_HEIGHT, EFFECT_EDIT_TEXT_HEIGHT);
                    if(mActivityContext != null && Util.isLocaleRTL()){
                        mStrengthText.setAlign(3, 2);
                    } else {
                        mStrengthText.setAlign(1, 2);
                    }
                }
                break;
        }
    }
}
