/*
 * Shows a vertical beauty-level slider, a title and a numeric level label in one GL view group,
 * and hides the menu after a spell of no use. Moving the slider writes the step into the camera
 * settings, choosing the rear or front level by command id. It also refreshes the label and, when
 * TalkBack is running, speaks the new value. onShow loads the stored level and starts a 3-second
 * hide timer. A touch pauses that timer, and a release or cancel restarts it and sends logging
 * events. The timer runs on a handler that holds the menu weakly and calls hideMenu when its
 * message fires.
 */
package com.sec.android.app.camera.menu;

import android.content.ContentValues;
import android.os.Handler;
import android.os.Message;
import android.speech.tts.TextToSpeech;
import android.view.KeyEvent;
import android.view.MotionEvent;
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
import com.sec.android.app.camera.logging.SamsungAnalyticsLogUtil;
import com.sec.android.app.camera.resourcedata.MenuResourceBase;
import com.sec.android.app.camera.util.ContextProviderUtils;
import com.sec.android.app.camera.util.Util;

import java.lang.ref.WeakReference;
import java.util.Locale;

public class BeautyLevelSliderMenu extends AbstractMenu implements GLView.TouchListener {
    private static final String TAG = "BeautyLevelSliderMenu";

    /**
     * Group x that puts the group's right edge one bottom-margin from the screen's right side; the
     * group is two touch-area widths wide.
     */
    private final int SLIDER_GROUP_POS_X = (int) (GLContext.getScreenWidthPixels()
            - GLContext.getDimension(R.dimen.beauty_level_slider_bottom_margin) -
            GLContext.getDimension(R.dimen.beauty_slider_touch_area_width) * 2);
    /**
     * Same placement using the keyboard-cover margin; the constructor picks it when the camera is
     * a keyboard-cover camera.
     */
    private final int KEYBOARD_COVER_SLIDER_GROUP_POS_X = (int) (GLContext.getScreenWidthPixels()
            - GLContext.getDimension(R.dimen.beauty_level_slider_bottom_margin_for_keyboard_cover) -
            GLContext.getDimension(R.dimen.beauty_slider_touch_area_width) * 2);

    private final int SLIDER_GROUP_POS_Y = (int) GLContext.getDimension(R.dimen.beauty_slider_group_pos_y);
    private final int SLIDER_GROUP_WIDTH = (int) GLContext.getDimension(R.dimen.beauty_slider_touch_area_width) * 2;

    private final int SLIDER_TITLE_TEXT_LANDSCAPE_MARGIN = (int) GLContext
            .getDimension(R.dimen.beauty_slider_title_text_landscape_margin);
    private final int SLIDER_TITLE_TEXT_SIZE = (int) GLContext.getDimension(R.dimen.beauty_slider_title_text_size);

    private final int SLIDER_LEVEL_TEXT_WIDTH = (int) GLContext.getDimension(R.dimen.beauty_slider_level_text_width);
    private final int SLIDER_LEVEL_TEXT_HEIGHT = (int) GLContext.getDimension(R.dimen.beauty_slider_level_text_height);
    private final int SLIDER_LEVEL_TEXT_MARGIN = (int) GLContext.getDimension(R.dimen.beauty_slider_level_text_margin);

    private final int SLIDER_WIDTH = (int) GLContext.getDimension(R.dimen.beauty_slider_width);
    private final int SLIDER_HEIGHT = (int) GLContext.getDimension(R.dimen.beauty_level_slider_height);

    /**
     * Centers the slider horizontally inside the group.
     */
    private final int SLIDER_POS_X = (SLIDER_GROUP_WIDTH - SLIDER_WIDTH) / 2;
    /**
     * Centers the level label, its margin and the slider vertically as one block, then places the
     * slider below the label; SLIDER_LEVEL_TEXT_WIDTH serves as the label's vertical extent here.
     * Example: screen height 1080, slider height 400, text width 60, margin 20 gives
     * (1080-400-60-20)/2 = 300, plus 80 = 380, so the block spans 300 to 780 with 300 px free on
     * each side.
     */
    private final int SLIDER_POS_Y = (GLContext.getScreenHeightPixels() - SLIDER_HEIGHT - SLIDER_LEVEL_TEXT_WIDTH
            - SLIDER_LEVEL_TEXT_MARGIN) / 2 + SLIDER_LEVEL_TEXT_WIDTH + SLIDER_LEVEL_TEXT_MARGIN;

    private final int SLIDER_LEVEL_TEXT_POS_X = (SLIDER_GROUP_WIDTH - SLIDER_LEVEL_TEXT_WIDTH) / 2;
    /**
     * Puts the label directly above the slider, one margin away; with the numbers above, 380-60-20
     * = 300, which is the top of the centered block.
     */
    private final int SLIDER_LEVEL_TEXT_POS_Y = SLIDER_POS_Y - SLIDER_LEVEL_TEXT_WIDTH - SLIDER_LEVEL_TEXT_MARGIN;

    private final int SLIDER_LEVEL_TEXT_SIZE = (int) GLContext.getDimension(R.dimen.beauty_slider_level_text_size);
    private final int SLIDER_LEVEL_TEXT_COLOR = GLContext.getColor(R.color.default_white_color);

    private final int SLIDEBAR_TOUCH_AREA_WIDTH = (int) GLContext
            .getDimension(R.dimen.beauty_slider_touch_area_width);
    private final int SLIDEBAR_TOUCH_AREA_HEIGHT = (int) GLContext
            .getDimension(R.dimen.beauty_slider_touch_area_height);

    private final int DEFAULT_TEXT_STROKE_WIDTH = GLContext.getInteger(R.integer.default_stroke_width);
    private final int DEFAULT_TEXT_STROKE_COLOR = GLContext.getColor(R.color.default_text_stroke_color);

    /**
     * Idle time in milliseconds before the menu hides itself.
     */
    private static final long MENU_TIMER_INTERVAL = 3000;
    private static final int MSG_TIME_OUT = 1;

    private GLSlider mSlider;

    private GLText mSliderText;
    private GLText mLevelText;
    private GLViewGroup mSliderGroup;
    private int mCommandId;
    /**
     * True while a finger is on the slider; step changes made during a drag then leave the timer
     * stopped.
     */
    private boolean mIsSliderTouched = false;

    /**
     * Posts MSG_TIME_OUT; handling that message is what hides the menu.
     */
    private final Handler mHandler = new MainHandler(this);

    public BeautyLevelSliderMenu(CameraContext context, Engine engine, MenuManagerImpl menuManager, int type,
            GLViewGroup sliderMenuViewGroup, MenuResourceBase resourceBase, MenuResourceDepot menuResourceDepot,
            int layer, int depth) {
        super(context, engine, menuManager, type, sliderMenuViewGroup, menuResourceDepot, layer, true);
        // The menu type doubles as the command id; onShow and onTouch map it to the menu id of the
        // setting to read.
        mCommandId = type;
        if (!mCameraContext.getCameraSettings().isKeyboardCoverCamera()) {
            mSliderGroup = new GLViewGroup(mCameraContext.getGLContext(), SLIDER_GROUP_POS_X, SLIDER_GROUP_POS_Y,
                    SLIDER_GROUP_WIDTH, GLContext.getScreenHeightPixels());
        } else {
            mSliderGroup = new GLViewGroup(mCameraContext.getGLContext(), KEYBOARD_COVER_SLIDER_GROUP_POS_X,
                    SLIDER_GROUP_POS_Y, SLIDER_GROUP_WIDTH, GLContext.getScreenHeightPixels());
        }
        mSlider = new GLSlider(mCameraContext.getGLContext(), SLIDER_POS_X, SLIDER_POS_Y, SLIDER_WIDTH, SLIDER_HEIGHT,
                R.drawable.camera_progress_bar_bg3, 9, true);
        mSlider.setSliderChangeListener(new GLSlider.SliderChangeListener() {
            @Override
            public void onStepChanged(int step) {
                // Command 113 is the rear camera beauty level
                if (mCommandId == 113) {
                    mCameraContext.getCameraSettings().setBackBeautyLevel(step);
                } else {
                    mCameraContext.getCameraSettings().setBeautyLevel(step);
                }
                // Each step change outside a touch pushes back the auto-hide, so key-driven changes
                // also keep the menu open.
                if (!mIsSliderTouched) {
                    restartSliderMenuTimer();
                }
                // The label shows the plain step number, formatted with the default locale's
                // digits.
                mLevelText.setText(String.format(Locale.getDefault(), "%d", step));
                // Speaks only when a GL context exists and both screen-reader checks pass;
                // QUEUE_FLUSH drops any pending utterance, so a fast slide announces just the
                // latest step.
                if (mCameraContext.getGLContext() != null
                        && Util.isScreenReaderActive(mCameraContext.getContext().getApplicationContext())
                        && Util.isTalkBackServiceActive(mCameraContext.getContext().getApplicationContext())) {
                    mCameraContext.getGLContext().getTts().speak(GLContext.getString(R.string.beauty_soften)
                            + GLContext.getString(R.string.SEEK_CONTROL) + String.valueOf(step), TextToSpeech.QUEUE_FLUSH, null);
                }
            }
        });
        mSlider.setTitle(GLContext.getString(R.string.SEEK_CONTROL));
        mSlider.setGaugeMarker(R.drawable.camera_control_zoom_normal, R.drawable.camera_control_zoom_pressed);
        // Grows the touch area around the slider's center to the touch-area size, larger than the
        // drawn bar.
        mSlider.expandTouchAreaFromCenter(SLIDEBAR_TOUCH_AREA_WIDTH, SLIDEBAR_TOUCH_AREA_HEIGHT);
        mSlider.setClickable(true);
        // Lets this menu see the slider's touches so it can pause and restart the hide timer.
        mSlider.setTouchListener(this);
        mSlider.setClipping(false);
        // Measures the title with the font scale applied, so the text box and the centering below
        // match the rendered string.
        float titleTextWidth = Util
                .getStringWidth(GLContext.getString(R.string.beauty_soften),
                        SLIDER_TITLE_TEXT_SIZE * mCameraContext.getCameraSettings().getFontScale(),
                        Util.getRobotoRegular());
        float titleTextHeight = Util.getStringHeight(GLContext.getString(R.string.beauty_soften),
                SLIDER_TITLE_TEXT_SIZE * mCameraContext.getCameraSettings().getFontScale(),
                Util.getRobotoRegular());
        mSliderText = new GLText(mCameraContext.getGLContext(), SLIDER_GROUP_POS_X, SLIDER_GROUP_POS_Y
                + SLIDER_HEIGHT, titleTextWidth, titleTextHeight,
                GLContext.getString(R.string.beauty_soften),
                SLIDER_TITLE_TEXT_SIZE * mCameraContext.getCameraSettings().getFontScale(),
                SLIDER_LEVEL_TEXT_COLOR, false);
        // The four setLeftTop calls give one position per index 0 to 3. Indices 0 and 2 center the
        // title below the slider, at x = (group width - title width)/2 and (group width + title
        // width)/2. Indices 1 and 3 put it beside the slider at the label's x.
        mSliderText.setLeftTop(0,
                (SLIDER_GROUP_WIDTH - titleTextWidth) / 2, SLIDER_POS_Y
                        + SLIDER_HEIGHT + SLIDER_TITLE_TEXT_LANDSCAPE_MARGIN);
        mSliderText.setLeftTop(2,
                (SLIDER_GROUP_WIDTH + titleTextWidth) / 2, SLIDER_POS_Y
                        + SLIDER_HEIGHT + titleTextHeight + SLIDER_TITLE_TEXT_LANDSCAPE_MARGIN);

        // In right-to-left locales the side positions line up with the slider's top; otherwise
        // index 1 is raised by the title width from the slider's bottom edge.
        if (Util.isLocaleRTL()) {
            mSliderText.setLeftTop(1, SLIDER_LEVEL_TEXT_POS_X, SLIDER_POS_Y);
            mSliderText.setLeftTop(3, SLIDER_LEVEL_TEXT_POS_X - titleTextHeight,
                    SLIDER_POS_Y + titleTextWidth);
        } else {
            mSliderText.setLeftTop(1, SLIDER_LEVEL_TEXT_POS_X, SLIDER_POS_Y + SLIDER_HEIGHT - titleTextWidth);
            mSliderText.setLeftTop(3, SLIDER_LEVEL_TEXT_POS_X - titleTextHeight,
                    SLIDER_POS_Y + SLIDER_HEIGHT);
        }
        mSliderText.setStroke(true, DEFAULT_TEXT_STROKE_WIDTH, DEFAULT_TEXT_STROKE_COLOR);
        mSliderText.setRotatable(true);
        // The label starts empty; onShow and every step change fill it.
        mLevelText = new GLText(mCameraContext.getGLContext(), SLIDER_LEVEL_TEXT_POS_X, SLIDER_LEVEL_TEXT_POS_Y,
                SLIDER_LEVEL_TEXT_WIDTH, SLIDER_LEVEL_TEXT_HEIGHT, "",
                SLIDER_LEVEL_TEXT_SIZE * mCameraContext.getCameraSettings().getFontScale(),
                SLIDER_LEVEL_TEXT_COLOR, false);
        mLevelText.setAlign(2, 2);
        mLevelText.setStroke(true, DEFAULT_TEXT_STROKE_WIDTH, DEFAULT_TEXT_STROKE_COLOR);
        mLevelText.setRotatable(true);
        mLevelText.setCenterPivot(true);
        mLevelText.setRotateAnimation(true);
        mLevelText.setNextFocusDownView(mSlider);
        mSliderGroup.setClipping(false);
        getMenuViewGroup().setVisibility(4);
        mSliderGroup.addView(mSliderText);
        mSliderGroup.addView(mLevelText);
        mSliderGroup.addView(mSlider);

        addView(mSliderGroup);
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
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
        // Back and Enter key-downs are consumed so nothing else acts on them; the real action
        // happens on key-up.
        case KeyEvent.KEYCODE_BACK:
            return true;

        case KeyEvent.KEYCODE_ENTER:
            return true;

        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
            // Releasing Back closes the menu; Enter is consumed on both down and up with no
            // action.
            hideMenu();
            return true;

        case KeyEvent.KEYCODE_ENTER:
            return true;

        }

        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onShow() {
        if (mSlider != null) {
            // Clears any leftover touch flag and starts a fresh hide timer, then loads the stored
            // level through the command-to-menu id map into both the slider and the label.
            mIsSliderTouched = false;
            restartSliderMenuTimer();
            int level = mCameraContext.getCameraSettings().getSettingValue(CommandIdMap
                    .getMenuIDByCommandID(mCommandId));
            mSlider.setCurrentStep(level);
            mLevelText.setText(String.format(Locale.getDefault(), "%d", level));
        }
    }

    @Override
    protected void onShowAnimationEnd(Animation animation) {
    }

    @Override
    protected void onShowAnimationStart(Animation animation) {
    }

    @Override
    public boolean onTouch(GLView view, MotionEvent event) {

        // An inactive menu ignores touches and leaves the timer as it is.
        if (!isActive()) {
            return false;
        }

        // A release or cancel ends the drag. The timer restarts for a full 3 seconds, and the
        // stored level is sent to analytics and broadcast as a settings logging event.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            mIsSliderTouched = false;
            restartSliderMenuTimer();


            SamsungAnalyticsLogUtil
                    .sendSALog("1061", mCameraContext.getCameraSettings()
                            .getSettingValue(CommandIdMap.getMenuIDByCommandID(mCommandId)));
            ContentValues values = ContextProviderUtils.getSettingsSet("G005",
                    Integer.toString(mCameraContext.getCameraSettings()
                            .getSettingValue(CommandIdMap.getMenuIDByCommandID(mCommandId))));
            Util.broadcastGeneralEventForLogging(mCameraContext.getContext().getApplicationContext(), values);
        } else {
            // Any other action, such as down or move, counts as touching; the timer stops so the
            // menu cannot hide mid-drag.
            mIsSliderTouched = true;
            stopSliderMenuTimer();
        }
        // Returns false in every case, so the touch is not claimed here.
        return false;
    }

    public void restartSliderMenuTimer() {
        // Removing first keeps at most one timeout pending, so each call pushes the hide back to a
        // full 3000 ms from now.
        mHandler.removeMessages(MSG_TIME_OUT);
        mHandler.sendEmptyMessageDelayed(MSG_TIME_OUT, MENU_TIMER_INTERVAL);
    }

    public void stopSliderMenuTimer() {
        mHandler.removeMessages(MSG_TIME_OUT);
    }

    /**
     * The weak reference lets the menu be collected while a timeout is still queued; if it has
     * been, the message does nothing.
     */
    private static class MainHandler extends Handler {
        private WeakReference<BeautyLevelSliderMenu> mMenu;

        public MainHandler(BeautyLevelSliderMenu menu) {
            mMenu = new WeakReference<BeautyLevelSliderMenu>(menu);
        }

        @Override
        public void handleMessage(Message msg) {
            BeautyLevelSliderMenu menu = mMenu.get();
            if (menu == null) {
                return;
            }
            switch (msg.what) {
            case MSG_TIME_OUT:
                // Clears any other queued timeout before hiding.
                menu.stopSliderMenuTimer();
                menu.hideMenu();
                break;

            default:
                break;
            }
        }
    }
}
