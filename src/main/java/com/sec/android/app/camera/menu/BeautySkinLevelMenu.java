/*
 * Builds and runs a pop-up menu with a beauty level slider and, when
 * Feature.CAMERA_LIVE_BEAUTY_SKINCOLOR is on, a skin color slider placed directly to its left. The
 * constructor lays out both groups once. onShow copies the current levels from the camera settings
 * into the sliders, and each slider step writes its level back to those settings. A handler-based
 * timer hides the menu HIDE_TIME_INTERVAL ms after the last interaction: showing the menu,
 * changing a step or lifting a finger restarts the timer, and a touch in progress stops it. The
 * back key also hides the menu, and touch releases and beauty level changes are sent to logging.
 */
package com.sec.android.app.camera.menu;

import android.content.ContentValues;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;

import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLSlider;
import com.samsung.android.glview.GLText;
import com.samsung.android.glview.GLView;
import com.samsung.android.glview.GLViewGroup;
import com.samsung.android.util.SemLog;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.feature.Feature;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.logging.SamsungAnalyticsLogUtil;
import com.sec.android.app.camera.util.ContextProviderUtils;
import com.sec.android.app.camera.util.Util;

import java.lang.ref.WeakReference;
import java.util.Locale;

public class BeautySkinLevelMenu extends AbstractMenu implements CameraSettings.CameraSettingChangedListener, GLView.TouchListener {
    private static final String TAG = "BeautySkinLevelMenu";

    /**
     * HIDE_SLIDER_TIME_OUT_MSG is the what code of the only message the handler acts on.
     * HIDE_TIME_INTERVAL is the delay in milliseconds before the menu hides itself.
     */
    private static final int HIDE_SLIDER_TIME_OUT_MSG = 0;
    private static final long HIDE_TIME_INTERVAL = 6000;

    /**
     * Screen size and resource dimensions are read once, when the menu object is created, so all
     * layout below uses these fixed values.
     */
    private final int SCREEN_WIDTH = GLContext.getScreenWidthPixels();
    private final int SCREEN_HEIGHT = GLContext.getScreenHeightPixels();

    private final float BEAUTY_SLIDER_TEXT_WIDTH = GLContext.getDimension(R.dimen.beauty_slider_level_text_width);
    private final float BEAUTY_SLIDER_TEXT_MARGIN = GLContext.getDimension(R.dimen.beauty_slider_text_margin);
    /**
     * Subtracted from the screen width together with the group width, so the beauty slider group's
     * right edge sits this many pixels from the screen's right side.
     */
    private final float BEAUTY_SLIDER_GROUP_BOTTOM_MARGIN_FOR_EMPTY_LIST = GLContext.getDimension(R.dimen.beautyskin_level_slider_bottom_margin);
    private final float BEAUTY_SLIDER_GROUP_WIDTH = GLContext.getDimension(R.dimen.beauty_slider_group_width);
    private final float BEAUTY_SLIDER_WIDTH = GLContext.getDimension(R.dimen.beauty_slider_width);
    private final float BEAUTY_SLIDER_HEIGHT = GLContext.getDimension(R.dimen.beauty_slider_height);
    private final float SLIDEBAR_TOUCH_AREA_WIDTH = GLContext.getDimension(R.dimen.beauty_slider_touch_area_width);
    private final float SLIDEBAR_TOUCH_AREA_HEIGHT = GLContext.getDimension(R.dimen.beauty_slider_touch_area_height);
    private final float SLIDER_LEVEL_TEXT_SIZE = GLContext.getDimension(R.dimen.beauty_slider_level_text_size);
    private final int SLIDER_LEVEL_TEXT_COLOR = GLContext.getColor(R.color.default_white_color);
    private final int SLIDER_LEVEL_TEXT_STROKE_WIDTH = GLContext.getInteger(R.integer.default_stroke_width);
    private final int SLIDER_LEVEL_TEXT_STROKE_COLOR = GLContext.getColor(R.color.default_text_stroke_color);

    /**
     * Pixel sizes for the skin color slider and its two title labels, truncated to whole pixels.
     */
    private final int SKIN_COLOR_SLIDER_WIDTH = (int) GLContext
            .getDimension(R.dimen.beauty_slider_skin_color_slider_width);
    private final int SLIDER_TITLE_TEXT_SIZE = (int) GLContext
            .getDimension(R.dimen.beauty_slider_skin_color_title_text_size);
    private final int SLIDER_TITLE_TOP_PADDING = (int) GLContext.getDimension(R.dimen.beauty_slider_title_top_padding);
    private final int SLIDER_TITLE_HEIGHT = (int) GLContext.getDimension(R.dimen.beauty_slider_title_height);

    /**
     * Gap between the two slider groups; the skin color group is widened by this amount.
     */
    private final float BEAUTY_SKIN_COLOR_SLIDER_SPACE = GLContext.getDimension(R.dimen.beauty_spotlight_slider_space);
    /**
     * One handler per menu; it carries only the delayed hide message.
     */
    private BeautySliderHandler mBeautySliderHandler = new BeautySliderHandler(this);

    private GLViewGroup mBeautySliderGroup;
    /**
     * These skin color views stay null unless Feature.CAMERA_LIVE_BEAUTY_SKINCOLOR is on, and
     * every place that calls methods on them checks that flag first.
     */
    private GLViewGroup mSkinColorSliderGroup = null;
    private GLSlider mBeautySlider;
    private GLSlider mSkinColorSlider = null;
    private GLText mBeautyLevelText;
    private GLText mColorText = null;
    private GLText mSmoothText = null;

    /**
     * Holds the menu only weakly, so a pending delayed message does not keep the menu reachable;
     * if the menu is gone when the message arrives, the message is dropped.
     */
    private static class BeautySliderHandler extends Handler {
        private final WeakReference<BeautySkinLevelMenu> mBeautySlider;

        public BeautySliderHandler(BeautySkinLevelMenu beautySlider) {
            super();
            mBeautySlider = new WeakReference<BeautySkinLevelMenu>(beautySlider);
        }

        @Override
        public void handleMessage(Message msg) {
            BeautySkinLevelMenu beautySlider = mBeautySlider.get();

            if (beautySlider != null) {
                switch (msg.what) {
                    case HIDE_SLIDER_TIME_OUT_MSG:
                        // Removing any other queued hide message before hiding stops a second
                        // timeout from firing after this one.
                        beautySlider.stopSliderMenuTimer();
                        beautySlider.hideMenu();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    public BeautySkinLevelMenu(CameraContext cameraContext, Engine engine, MenuManagerImpl menuManager, int viewId,
                               GLViewGroup glParentView, MenuResourceDepot menuResourceDepot, int zOrder,
                               int slideDirection) {
        super(cameraContext, engine, menuManager, viewId, glParentView, menuResourceDepot, zOrder, true);

        // The menu starts hidden; refreshSlider makes its content visible when the menu is shown.
        getMenuViewGroup().setVisibility(View.INVISIBLE);
        // The beauty group must be built first, because initSkinToneSliderMenu places the skin
        // color group from mBeautySliderGroup's left edge.
        initBeautySliderMenu();

        if (Feature.CAMERA_LIVE_BEAUTY_SKINCOLOR) {
            initSkinToneSliderMenu();
        }
    }

    @Override
    public void clear() {
        super.clear();
    }

    @Override
    public void onCameraSettingChanged(int menuId, int modeId) {
    }

    /**
     * Back and Enter are reported as handled on key down without any action, so the base class
     * does not get them; Back acts on key up instead.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_ENTER:
                break;
            default:
                handled = super.onKeyDown(keyCode, event);
                break;
        }
        return handled;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean handled = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // The menu hides on release, not on press, which matches onKeyDown consuming only
                // the press.
                hideMenu();
                break;
            case KeyEvent.KEYCODE_ENTER:
                break;
            default:
                handled = super.onKeyUp(keyCode, event);
                break;
        }
        return handled;
    }

    /**
     * Shared by both sliders. While a finger is down or moving, the hide timer is stopped so the
     * menu cannot vanish in the middle of a drag. On release or cancel, the timer restarts and the
     * level now stored in the camera settings is sent to logging, by a different path for each
     * slider. Returns false, so the event is not reported as consumed here.
     */
    @Override
    public boolean onTouch(GLView glview, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL) {

            restartSliderMenuTimer();

            // Any view other than the skin color slider is treated as the beauty slider, which is
            // the only other view registered with this listener.
            if (glview.equals(mSkinColorSlider)) {
                SamsungAnalyticsLogUtil.sendSALog("4011",
                        Integer.toString(mCameraContext.getCameraSettings().getSkinColorLevel()));
            } else {// for beauty slider
                // The beauty level goes out as a settings key-value set, broadcast from the
                // application context, and not through sendSALog.
                ContentValues cv_beauty_level = ContextProviderUtils.getSettingsSet(
                        "Z075",
                        Integer.toString(mCameraContext.getCameraSettings().getBeautyLevel()));
                Util.broadcastGeneralEventForLogging(mCameraContext.getContext().getApplicationContext(),
                        cv_beauty_level);
            }
        } else {
            stopSliderMenuTimer();
        }
        return false;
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

    /**
     * Levels are synced from the settings before the timer starts, so the sliders show the stored
     * values as soon as the menu appears.
     */
    @Override
    protected void onShow() {
        refreshSlider();
        restartSliderMenuTimer();
    }

    @Override
    protected void onShowAnimationEnd(Animation animation) {
    }

    @Override
    protected void onShowAnimationStart(Animation animation) {

    }

    /**
     * Lays out a group that holds a level text above a slider. The group height textH stacks the
     * slider height, the margin and the text width. For example, slider 300, margin 10 and text 40
     * give textH 350, and on a 2000-pixel-high screen the group top is (2000 - 350) / 2 = 825,
     * which centers the group vertically.
     */
    private void initBeautySliderMenu() {
        float textH = BEAUTY_SLIDER_HEIGHT + BEAUTY_SLIDER_TEXT_MARGIN + BEAUTY_SLIDER_TEXT_WIDTH;

        mBeautySliderGroup = new GLViewGroup(mCameraContext.getGLContext(),
                SCREEN_WIDTH - BEAUTY_SLIDER_GROUP_BOTTOM_MARGIN_FOR_EMPTY_LIST - BEAUTY_SLIDER_GROUP_WIDTH,
                (SCREEN_HEIGHT - textH) / 2, BEAUTY_SLIDER_GROUP_WIDTH, textH);

        mBeautySliderGroup.setClipping(false);

        // The slider is centered horizontally in the group and starts just below the level text
        // area, at the text margin plus the text width.
        mBeautySlider = new GLSlider(mCameraContext.getGLContext(),
                (BEAUTY_SLIDER_GROUP_WIDTH - BEAUTY_SLIDER_WIDTH) / 2,
                BEAUTY_SLIDER_TEXT_MARGIN + BEAUTY_SLIDER_TEXT_WIDTH,
                BEAUTY_SLIDER_WIDTH, BEAUTY_SLIDER_HEIGHT,
                R.drawable.camera_pro_mode_progress_bar_bg, 9, true);

        mBeautySlider.setSliderChangeListener(new GLSlider.SliderChangeListener() {
            @Override
            public void onStepChanged(int step) {
                // The setting and the label are updated first, and then the timer restarts, so
                // each step extends how long the menu stays visible.
                updateLevel(step);
                restartSliderMenuTimer();
                // Spoken feedback is given only when both the screen reader check and the TalkBack
                // check pass.
                if (mCameraContext != null) {
                    if (mCameraContext.getGLContext() != null) {
                        if (Util.isScreenReaderActive(mCameraContext.getContext().getApplicationContext())
                                && Util.isTalkBackServiceActive(mCameraContext.getContext().getApplicationContext())
                                ) {
                            speakBeautyLevel(step);
                        }
                    }
                }
            }
        });
        mBeautySlider.setTitle(GLContext.getString(R.string.SEEK_CONTROL));
        mBeautySlider.setGaugeMarker(R.drawable.camera_control_zoom_normal, R.drawable.camera_control_zoom_pressed);
        mBeautySlider.expandTouchAreaFromCenter(SLIDEBAR_TOUCH_AREA_WIDTH, SLIDEBAR_TOUCH_AREA_HEIGHT);

        mBeautySlider.setClickable(true);
        // This menu is the touch listener, and onTouch drives the hide timer and the logging.
        mBeautySlider.setTouchListener(this);
        mBeautySlider.setClipping(false);
        // Stays hidden until refreshSlider makes it visible on show.
        mBeautySlider.setVisibility(View.INVISIBLE);

        // The text size is scaled by the font scale from the camera settings, read once here, so a
        // later change to that scale is not applied to this text.
        mBeautyLevelText = new GLText(mCameraContext.getGLContext(),
                (BEAUTY_SLIDER_GROUP_WIDTH - BEAUTY_SLIDER_TEXT_WIDTH) / 2, 0f, BEAUTY_SLIDER_TEXT_WIDTH,
                BEAUTY_SLIDER_GROUP_WIDTH, "", SLIDER_LEVEL_TEXT_SIZE * mCameraContext.getCameraSettings().getFontScale(),
                SLIDER_LEVEL_TEXT_COLOR, false);

        mBeautyLevelText.setAlign(2, 2);
        mBeautyLevelText.setStroke(true, SLIDER_LEVEL_TEXT_STROKE_WIDTH, SLIDER_LEVEL_TEXT_STROKE_COLOR);
        mBeautyLevelText.setRotatable(true);
        mBeautyLevelText.setCenterPivot(true);
        mBeautyLevelText.setRotateAnimation(true);

        mBeautySliderGroup.addView(mBeautyLevelText);
        mBeautySliderGroup.addView(mBeautySlider);
        addView(mBeautySliderGroup);
    }

    /**
     * Writes the step straight into the camera settings; unlike updateLevel, it updates no label
     * and sends no analytics.
     */
    private void updateSkinColorLevel(int step) {
        mCameraContext.getCameraSettings().setSkinColorLevel(step);
    }

    /**
     * The skin color group gets the same height and vertical centering as the beauty group. Its
     * left edge is the beauty group's left minus the space and the group width, and its width is
     * the group width plus the space, so its right edge meets the beauty group's left edge
     * exactly. For example, with beauty left 900, space 40 and width 120, it spans 740 to 900.
     */
    private void initSkinToneSliderMenu() {
        float textH = BEAUTY_SLIDER_HEIGHT + BEAUTY_SLIDER_TEXT_MARGIN + BEAUTY_SLIDER_TEXT_WIDTH;

        mSkinColorSliderGroup = new GLViewGroup(mCameraContext.getGLContext(), mBeautySliderGroup.getLeft()
                - BEAUTY_SKIN_COLOR_SLIDER_SPACE - BEAUTY_SLIDER_GROUP_WIDTH,
                (SCREEN_HEIGHT - textH) / 2, BEAUTY_SLIDER_GROUP_WIDTH + BEAUTY_SKIN_COLOR_SLIDER_SPACE, textH);

        // Centered horizontally in the widened group, with the same top offset as the beauty
        // slider.
        mSkinColorSlider = new GLSlider(
                mCameraContext.getGLContext(),
                (BEAUTY_SKIN_COLOR_SLIDER_SPACE + BEAUTY_SLIDER_GROUP_WIDTH - SKIN_COLOR_SLIDER_WIDTH) / 2,
                BEAUTY_SLIDER_TEXT_MARGIN + BEAUTY_SLIDER_TEXT_WIDTH,
                SKIN_COLOR_SLIDER_WIDTH, BEAUTY_SLIDER_HEIGHT,
                R.drawable.camera_beauty_ic_color_balance_bar_v,
                9,
                false);

        mSkinColorSlider.setSliderChangeListener(new GLSlider.SliderChangeListener() {
            @Override
            public void onStepChanged(int step) {
                updateSkinColorLevel(step);
                restartSliderMenuTimer();
            }
        });
        mSkinColorSlider.setTitle(GLContext.getString(R.string.SEEK_CONTROL));
        mSkinColorSlider.setGaugeMarker(R.drawable.camera_control_zoom_normal, R.drawable.camera_control_zoom_pressed);
        // The gauge zero and the first step start at 0; refreshSlider applies the stored level
        // from the settings on each show.
        mSkinColorSlider.setGaugeZeroStep(0);
        mSkinColorSlider.setCurrentStep(0);
        mSkinColorSlider.expandTouchAreaFromCenter(SLIDEBAR_TOUCH_AREA_WIDTH, SLIDEBAR_TOUCH_AREA_HEIGHT);

        mSkinColorSlider.setClickable(true);
        mSkinColorSlider.setTouchListener(this);
        mSkinColorSlider.setClipping(false);
        mSkinColorSlider.setVisibility(View.INVISIBLE);

        // The title strings are uppercased with the default locale and measured with the same size
        // and font used to draw them, so each text view is exactly as wide as its label.
        String stringColor = mCameraContext.getContext().getString(R.string.beauty_skincolor_color)
                .toUpperCase(Locale.getDefault());
        String stringSmooth = mCameraContext.getContext().getString(R.string.beauty_skincolor_smooth)
                .toUpperCase(Locale.getDefault());
        float stringColorWidth = Util.getStringWidth(stringColor, SLIDER_TITLE_TEXT_SIZE, Util.getRobotoRegular());
        float stringSmoothWidth = Util.getStringWidth(stringSmooth, SLIDER_TITLE_TEXT_SIZE, Util.getRobotoRegular());

        // The color label is centered under the skin color group and starts
        // SLIDER_TITLE_TOP_PADDING below the group's height, outside the group's own bounds.
        mColorText = new GLText(mCameraContext.getGLContext(),
                (mSkinColorSliderGroup.getWidth() - stringColorWidth) / 2,
                mSkinColorSliderGroup.getHeight() + SLIDER_TITLE_TOP_PADDING, stringColorWidth, SLIDER_TITLE_HEIGHT,
                stringColor, SLIDER_TITLE_TEXT_SIZE, SLIDER_LEVEL_TEXT_COLOR, false);

        // Extra positions are registered for indexes 2 and 3. Index 2 takes the opposite corner of
        // the default box, at its right edge and at its bottom below the title height.
        mColorText.setLeftTop(2,
                (mSkinColorSliderGroup.getWidth() + stringColorWidth) / 2,
                mSkinColorSliderGroup.getHeight() + SLIDER_TITLE_TOP_PADDING + SLIDER_TITLE_HEIGHT);
        mColorText.setLeftTop(3,
                (BEAUTY_SKIN_COLOR_SLIDER_SPACE / 2) - SLIDER_TITLE_HEIGHT,
                mSkinColorSliderGroup.getHeight());
        mColorText.setAlign(2, 2);
        mColorText.setStroke(true, SLIDER_LEVEL_TEXT_STROKE_WIDTH, SLIDER_LEVEL_TEXT_STROKE_COLOR);
        mColorText.setVisibility(View.INVISIBLE);
        mColorText.setRotatable(true);

        // In the skin group's coordinates, x = skin group width + (beauty group width - label
        // width) / 2. This centers the smooth label under the beauty group, which begins exactly
        // where the skin group ends.
        mSmoothText = new GLText(mCameraContext.getGLContext(),
                mSkinColorSliderGroup.getWidth()
                        + (mBeautySliderGroup.getWidth() - stringSmoothWidth) / 2,
                mSkinColorSliderGroup.getHeight() + SLIDER_TITLE_TOP_PADDING, stringSmoothWidth, SLIDER_TITLE_HEIGHT,
                stringSmooth, SLIDER_TITLE_TEXT_SIZE, SLIDER_LEVEL_TEXT_COLOR, false);

        mSmoothText.setLeftTop(2,
                mSkinColorSliderGroup.getWidth()
                        + (mBeautySliderGroup.getWidth() + stringSmoothWidth) / 2,
                mSkinColorSliderGroup.getHeight() + SLIDER_TITLE_TOP_PADDING + SLIDER_TITLE_HEIGHT);
        mSmoothText.setLeftTop(3,
                BEAUTY_SKIN_COLOR_SLIDER_SPACE + BEAUTY_SLIDER_GROUP_WIDTH - SLIDER_TITLE_HEIGHT,
                mSkinColorSliderGroup.getHeight());
        mSmoothText.setAlign(2, 2);
        mSmoothText.setStroke(true, SLIDER_LEVEL_TEXT_STROKE_WIDTH, SLIDER_LEVEL_TEXT_STROKE_COLOR);
        mSmoothText.setVisibility(View.INVISIBLE);
        mSmoothText.setRotatable(true);

        mSkinColorSliderGroup.setClipping(false);

        mSkinColorSliderGroup.addView(mSkinColorSlider);
        mSkinColorSliderGroup.addView(mColorText);
        mSkinColorSliderGroup.addView(mSmoothText);
        addView(mSkinColorSliderGroup);
    }

    /**
     * Reads both levels from the camera settings and pushes them into the sliders and the level
     * text, then sets the views visible. They are created invisible, so this call is what reveals
     * them each time the menu is shown.
     */
    private void refreshSlider() {
        mBeautySlider.setVisibility(View.VISIBLE);
        int beautyLevel = mCameraContext.getCameraSettings().getBeautyLevel();
        mBeautySlider.setCurrentStep(beautyLevel);
        mBeautyLevelText.setVisibility(View.VISIBLE);
        // The number is formatted with the default locale, so its digits follow that locale.
        mBeautyLevelText.setText(String.format(Locale.getDefault(), "%d", beautyLevel));

        if (Feature.CAMERA_LIVE_BEAUTY_SKINCOLOR) {
            int skinColorLevel = mCameraContext.getCameraSettings().getSkinColorLevel();
            mSkinColorSlider.setCurrentStep(skinColorLevel);
            mSkinColorSlider.setVisibility(View.VISIBLE);
            mColorText.setVisibility(View.VISIBLE);
            mSmoothText.setVisibility(View.VISIBLE);
            mSkinColorSliderGroup.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A pending hide is cleared before a new one is posted, so only one timeout is queued and the
     * menu hides HIDE_TIME_INTERVAL after the latest call, not after the first.
     */
    private void restartSliderMenuTimer() {
        mBeautySliderHandler.removeMessages(HIDE_SLIDER_TIME_OUT_MSG);
        mBeautySliderHandler.sendEmptyMessageDelayed(HIDE_SLIDER_TIME_OUT_MSG, HIDE_TIME_INTERVAL);
    }

    private void speakBeautyLevel(int step) {
        // The label, the SEEK_CONTROL text and the step are joined with no separators between
        // them.
        String msg = GLContext.getString(R.string.beauty_soften)
                + GLContext.getString(R.string.SEEK_CONTROL) + String.valueOf(step);
            mCameraContext.getGLContext().getTts().speak(msg, 0, null);
    }

    private void stopSliderMenuTimer() {
        mBeautySliderHandler.removeMessages(HIDE_SLIDER_TIME_OUT_MSG);
    }

    /**
     * Stores the step, then shows the level read back from the settings instead of the raw step,
     * so the label matches whatever value the settings hold. The raw step is what goes to logging.
     */
    private void updateLevel(int step) {
        if (mCameraContext == null) {
            SemLog.secE(TAG, "mCameraContext is null, so return");
            return;
        }

        mCameraContext.getCameraSettings().setBeautyLevel(step);
        mBeautyLevelText
                .setText(String.format(Locale.getDefault(), "%d", mCameraContext.getCameraSettings().getBeautyLevel()));
        SamsungAnalyticsLogUtil.sendSALog("4012", step);
    }
}
