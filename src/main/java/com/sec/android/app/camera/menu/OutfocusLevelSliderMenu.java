/*
 * Shows a vertical slider for the camera's out-focus (blur) level, plus a title and a level
 * number, all inside one view group that is built in the constructor. Moving the slider saves the
 * level to camera settings, updates the number, speaks it when TalkBack is on, and restarts a
 * three-second auto-hide timer. The timer is a delayed MSG_TIME_OUT message on MainHandler. Touch
 * down or move on the slider stops the timer, touch up or cancel restarts it, and when it fires
 * the menu hides. onShow reads the stored setting back into the slider and the number, and starts
 * the timer.
 */
package com.sec.android.app.camera.menu;

import android.os.Handler;
import android.os.Message;
import android.speech.tts.TextToSpeech;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;

import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLSlider;
import com.samsung.android.glview.GLText;
import com.samsung.android.glview.GLView;
import com.samsung.android.glview.GLViewGroup;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.command.CommandIdMap;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.resourcedata.MenuResourceBase;
import com.sec.android.app.camera.util.Util;

import java.lang.ref.WeakReference;
import java.util.Locale;

/**
 * Implements GLView.TouchListener so touches on the slider can pause and resume the auto-hide
 * timer without consuming the touch.
 */
public class OutfocusLevelSliderMenu extends AbstractMenu implements GLView.TouchListener {
    private static final String TAG = "OutfocusLevelSliderMenu";
    private int mCommandId;
    private GLViewGroup mSliderGroup;
    private GLSlider mSlider;
    private GLText mLevelText;
    private GLText mSliderText;
    private static final int MAX_LEVEL = 8;

    /**
     * Places the group's right edge one bottom-margin in from the screen's right edge, because the
     * group is exactly twice the touch-area width (see SLIDER_GROUP_WIDTH). For example, width
     * 1080, margin 100 and touch width 90 give 1080 - 100 - 180 = 800, so the group spans 800 to
     * 980.
     */
    private final int SLIDER_GROUP_POS_X = (int) ((GLContext.getScreenWidthPixels() - GLContext
            .getDimension(R.dimen.outfocus_level_slider_bottom_margin)) - GLContext
            .getDimension(R.dimen.beauty_slider_touch_area_width) * 2);
    /**
     * Same formula as SLIDER_GROUP_POS_X, but uses the keyboard-cover margin; the constructor
     * picks between the two.
     */
    private final int KEYBOARD_COVER_SLIDER_GROUP_POS_X = (int) ((GLContext.getScreenWidthPixels() - (GLContext
            .getDimension(R.dimen.outfocus_level_slider_bottom_margin_for_keyboard_cover))) - (GLContext
            .getDimension(R.dimen.beauty_slider_touch_area_width) * 2));

    private final int SLIDER_GROUP_POS_Y = (int) GLContext
            .getDimension(R.dimen.beauty_slider_group_pos_y);

    private final int SLIDER_GROUP_WIDTH = (int) (GLContext
            .getDimension(R.dimen.beauty_slider_touch_area_width) * 2);
    private final int SLIDER_TITLE_TEXT_LANDSCAPE_MARGIN = (int)GLContext.getDimension(R.dimen.outfocus_slider_title_text_landscape_margin);
    private final int SLIDER_TITLE_TEXT_SIZE = (int)GLContext.getDimension(R.dimen.outfocus_slider_title_text_size);
    private final int SLIDER_LEVEL_TEXT_WIDTH = (int) GLContext
            .getDimension(R.dimen.beauty_slider_level_text_width);
    private final int SLIDER_LEVEL_TEXT_HEIGHT = (int) GLContext
            .getDimension(R.dimen.beauty_slider_level_text_height);
    private final int SLIDER_LEVEL_TEXT_MARGIN = (int) GLContext
            .getDimension(R.dimen.beauty_slider_level_text_margin);

    private final int SLIDER_WIDTH = (int) GLContext
            .getDimension(R.dimen.beauty_slider_width);

    private final int SLIDER_HEIGHT = (int) GLContext
            .getDimension(R.dimen.outfocus_level_slider_height);

    /**
     * Centers the slider horizontally inside the group.
     */
    private final int SLIDER_POS_X = ((SLIDER_GROUP_WIDTH - SLIDER_WIDTH) / 2);

    /**
     * Centers the stack of level text, margin and slider vertically on the screen, then moves down
     * past the text and margin so the slider starts below the level text. For example, height
     * 1920, slider 600, text width 100 and margin 20 give (1920 - 720) / 2 + 120 = 720.
     */
    private final int SLIDER_POS_Y = ((GLContext.getScreenHeightPixels()
            - SLIDER_HEIGHT - SLIDER_LEVEL_TEXT_WIDTH - SLIDER_LEVEL_TEXT_MARGIN) / 2)
            + SLIDER_LEVEL_TEXT_WIDTH + SLIDER_LEVEL_TEXT_MARGIN;

    private final int SLIDER_LEVEL_TEXT_POS_X = (SLIDER_GROUP_WIDTH - SLIDER_LEVEL_TEXT_WIDTH) / 2;

    /**
     * Puts the level text one text-width plus margin above the slider. With the numbers above, 720
     * - 120 = 600.
     */
    private final int SLIDER_LEVEL_TEXT_POS_Y = SLIDER_POS_Y - SLIDER_LEVEL_TEXT_WIDTH
            - SLIDER_LEVEL_TEXT_MARGIN;

    private final int SLIDER_LEVEL_TEXT_SIZE = (int) GLContext
            .getDimension(R.dimen.beauty_slider_level_text_size);

    private final int SLIDER_LEVEL_TEXT_COLOR = GLContext
            .getColor(R.color.default_white_color);

    private final int SLIDEBAR_TOUCH_AREA_WIDTH = (int) GLContext
            .getDimension(R.dimen.beauty_slider_touch_area_width);

    private final int SLIDEBAR_TOUCH_AREA_HEIGHT = (int) GLContext
            .getDimension(R.dimen.beauty_slider_touch_area_height);


    private static final int MSG_TIME_OUT = 1;
    /**
     * Three seconds without interaction before the slider hides itself.
     */
    private static final int TIME_OUT_MS = 3 * 1000;

    /**
     * MainHandler keeps only a weak reference to this menu, so a pending timeout message does not
     * keep the menu reachable.
     */
    private final Handler mHandler = new MainHandler(this);

    private final int DEFAULT_TEXT_STROKE_WIDTH = GLContext.getInteger(R.integer.default_stroke_width);
    private final int DEFAULT_TEXT_STROKE_COLOR = GLContext.getColor(R.color.default_text_stroke_color);

    public OutfocusLevelSliderMenu(CameraContext cameraContext, Engine cameraEngine,
                                   MenuManagerImpl menuManager, int commandId, GLViewGroup parentView,
                                   MenuResourceBase menuResourceData, MenuResourceDepot menuResourceDepot,
                                   int depthFormat, int slideDirection) {
        super(cameraContext, cameraEngine, menuManager, commandId, parentView,
                menuResourceDepot, depthFormat, true);

        mCommandId = commandId;

        // Keyboard-cover devices use a different right margin, so only the group's X differs
        // between the two branches.
        if (!(mCameraContext.getCameraSettings().isKeyboardCoverCamera())) {
            mSliderGroup = new GLViewGroup(mCameraContext.getGLContext(), SLIDER_GROUP_POS_X,
                    SLIDER_GROUP_POS_Y, SLIDER_GROUP_WIDTH, GLContext.getScreenHeightPixels());
        } else {
            mSliderGroup = new GLViewGroup(mCameraContext.getGLContext(), KEYBOARD_COVER_SLIDER_GROUP_POS_X,
                    SLIDER_GROUP_POS_Y, SLIDER_GROUP_WIDTH, GLContext.getScreenHeightPixels());
        }

        mSlider = new GLSlider(mCameraContext.getGLContext(), SLIDER_POS_X, SLIDER_POS_Y,
                SLIDER_WIDTH, SLIDER_HEIGHT, R.drawable.camera_progress_bar_bg3, MAX_LEVEL, true);

        mSlider.setSliderChangeListener(new GLSlider.SliderChangeListener() {

            @Override
            public void onStepChanged(int level) {
                // Saves every step change to camera settings right away, not only when the menu
                // closes.
                mCameraContext.getCameraSettings().setOutfocusLevel(level);

                // Each step pushes the auto-hide deadline three seconds ahead.
                restartSliderMenuTimer();

                mLevelText.setText(String.format(Locale.getDefault(), "%d", level));
                // Speech needs both a screen reader and TalkBack to be active. QUEUE_FLUSH drops
                // earlier utterances, so fast dragging announces only the latest level.
                if ((mCameraContext.getGLContext() != null) &&
                        Util.isScreenReaderActive(mCameraContext.getContext().getApplicationContext())) {
                    if (Util.isTalkBackServiceActive(mCameraContext.getContext().getApplicationContext())) {
                        mCameraContext.getGLContext().getTts()
                                .speak(GLContext.getString(R.string.BLUR_BAR_SLIDER) + String.valueOf(level),
                                        TextToSpeech.QUEUE_FLUSH,
                                        null);
                    }
                }
            }
        });

        mSlider.setTitle(GLContext.getString(R.string.BLUR_BAR_SLIDER));
        mSlider.setGaugeMarker(R.drawable.camera_control_zoom_normal,
                R.drawable.camera_control_zoom_pressed);

        // Enlarges the touch target around the slider's center so it can be grabbed outside its
        // thin drawn bar.
        mSlider.expandTouchAreaFromCenter(SLIDEBAR_TOUCH_AREA_WIDTH,
                SLIDEBAR_TOUCH_AREA_HEIGHT);

        mSlider.setClickable(true);
        // Routes touches to onTouch, which drives the auto-hide timer.
        mSlider.setTouchListener(this);
        mSlider.setClipping(false);

        // Measures the title at the font-scaled size. The width and height feed both the text box
        // size and the per-orientation offsets below.
        float sliderTextWidth = Util.getStringWidth(GLContext.getString(R.string.outfocus_slider_text),
                SLIDER_TITLE_TEXT_SIZE * mCameraContext.getCameraSettings().getFontScale(), Util.getRobotoRegular());

        float sliderTextHeight = Util.getStringHeight(GLContext.getString(R.string.outfocus_slider_text),
                SLIDER_TITLE_TEXT_SIZE * mCameraContext.getCameraSettings().getFontScale() , Util.getRobotoRegular());
        // Adds 10 pixels to the measured width as slack, so the rendered title is not clipped.
        mSliderText = new GLText(mCameraContext.getGLContext(),
                SLIDER_GROUP_POS_X, SLIDER_GROUP_POS_Y + SLIDER_HEIGHT,
                sliderTextWidth + 10,
                sliderTextHeight, GLContext.getString(R.string.outfocus_slider_text),
                SLIDER_TITLE_TEXT_SIZE * mCameraContext.getCameraSettings().getFontScale(),
                SLIDER_LEVEL_TEXT_COLOR, false);
        // Position of the title for each screen orientation
        mSliderText.setLeftTop(0, (SLIDER_GROUP_WIDTH - sliderTextWidth) / 2,
                SLIDER_POS_Y + SLIDER_HEIGHT + SLIDER_TITLE_TEXT_LANDSCAPE_MARGIN);
        mSliderText.setLeftTop(2, (SLIDER_GROUP_WIDTH + sliderTextWidth) / 2,
                SLIDER_POS_Y + SLIDER_HEIGHT + sliderTextHeight + SLIDER_TITLE_TEXT_LANDSCAPE_MARGIN);
        // In right-to-left locales, orientations 1 and 3 anchor the title at the slider's top end
        // (SLIDER_POS_Y). Otherwise they anchor it at the bottom end (SLIDER_POS_Y +
        // SLIDER_HEIGHT), offset by the text width or height.
        if(Util.isLocaleRTL()) {
            mSliderText.setLeftTop(1, SLIDER_LEVEL_TEXT_POS_X, SLIDER_POS_Y);
            mSliderText.setLeftTop(3, SLIDER_LEVEL_TEXT_POS_X-sliderTextHeight, SLIDER_POS_Y+sliderTextWidth);
        } else {
            mSliderText.setLeftTop(1, SLIDER_LEVEL_TEXT_POS_X, SLIDER_POS_Y+SLIDER_HEIGHT-sliderTextWidth);
            mSliderText.setLeftTop(3, SLIDER_LEVEL_TEXT_POS_X-sliderTextHeight, SLIDER_POS_Y+SLIDER_HEIGHT);
        }
        mSliderText.setStroke(true, DEFAULT_TEXT_STROKE_WIDTH, DEFAULT_TEXT_STROKE_COLOR);
        mSliderText.setRotatable(true);

        // Starts empty; onShow or a step change fills in the level number.
        mLevelText = new GLText(mCameraContext.getGLContext(),
                SLIDER_LEVEL_TEXT_POS_X, SLIDER_LEVEL_TEXT_POS_Y,
                SLIDER_LEVEL_TEXT_WIDTH, SLIDER_LEVEL_TEXT_HEIGHT, "",
                SLIDER_LEVEL_TEXT_SIZE * mCameraContext.getCameraSettings().getFontScale(),
                SLIDER_LEVEL_TEXT_COLOR, false);

        mLevelText.setAlign(2, 2);
        mLevelText.setStroke(true, DEFAULT_TEXT_STROKE_WIDTH, DEFAULT_TEXT_STROKE_COLOR);
        mLevelText.setRotatable(true);
        mLevelText.setCenterPivot(true);
        mLevelText.setRotateAnimation(true);
        // Moving focus down from the level number lands on the slider.
        mLevelText.setNextFocusDownView(mSlider);

        mSliderGroup.setClipping(false);

        // Hidden until the menu is shown.
        getMenuViewGroup().setVisibility(View.INVISIBLE);

        mSliderGroup.addView(mSliderText);
        mSliderGroup.addView(mLevelText);
        mSliderGroup.addView(mSlider);
        addView(mSliderGroup);
    }

    /**
     * Consumes Back and Enter on key down so they do not reach the parent; the action happens in
     * onKeyUp.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean retVal;

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_ENTER:
                retVal = true;
                break;
            default:
                retVal = super.onKeyDown(keyCode, event);
                break;
        }

        return retVal;

    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean retVal;

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Hides the menu, then falls through so Back is also reported as handled.
                hideMenu();
                //$FALL-THROUGH$
            case KeyEvent.KEYCODE_ENTER:
                retVal = true;
                break;
            default:
                retVal = super.onKeyUp(keyCode, event);
                break;
        }

        return retVal;
    }

    /**
     * Only reacts while the menu is active. It always returns false, so the slider still receives
     * and handles the touch itself.
     */
    @Override
    public boolean onTouch(GLView view, MotionEvent event) {
        if (isActive()) {
            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                restartSliderMenuTimer();
            } else {
                stopSliderMenuTimer();
            }
        }

        return false;
    }

    /**
     * Removes any pending timeout before posting a new one, so at most one MSG_TIME_OUT is queued
     * and the three seconds count from this call.
     */
    public void restartSliderMenuTimer() {
        mHandler.removeMessages(MSG_TIME_OUT);
        mHandler.sendEmptyMessageDelayed(MSG_TIME_OUT, TIME_OUT_MS);
    }

    /**
     * Cancels the pending auto-hide without hiding; used while a finger is down.
     */
    public void stopSliderMenuTimer() {
        mHandler.removeMessages(MSG_TIME_OUT);
    }

    @Override
    protected void onHide() {
    }

    @Override
    protected void onHideAnimationEnd(Animation animation) {
    }

    @Override
    protected void onHideAnimationStart(Animation animation) {
    }

    @Override
    protected void onShow() {
        // Guards against the slider not existing yet when show is triggered.
        if (mSlider != null) {
            restartSliderMenuTimer();

            // Maps the command id to its menu id to look up the stored level, which then drives
            // both the slider position and the number text.
            int value = mCameraContext.getCameraSettings().getSettingValue(
                    CommandIdMap.getMenuIDByCommandID(mCommandId));

            mSlider.setCurrentStep(value);
            mLevelText.setText(String.format(Locale.getDefault(), "%d", value));
        }
    }

    @Override
    protected void onShowAnimationEnd(Animation animation) {
    }

    @Override
    protected void onShowAnimationStart(Animation animation) {
    }

    private static class MainHandler extends Handler {
        /**
         * Weak reference; handleMessage does nothing once the menu has been collected.
         */
        private WeakReference<OutfocusLevelSliderMenu> mSlider;

        public MainHandler(OutfocusLevelSliderMenu slider) {
            this.mSlider = new WeakReference<>(slider);
        }

        @Override
        public void handleMessage(Message msg) {
            OutfocusLevelSliderMenu slider = mSlider.get();

            if (slider != null) {
                switch (msg.what) {
                    case MSG_TIME_OUT:
                        // Clears any other queued timeout before hiding, so a hidden menu gets no
                        // second hide message.
                        slider.stopSliderMenuTimer();
                        slider.hideMenu();
                        break;

                    default:
                        break;
                }
            }
        }
    }
}
