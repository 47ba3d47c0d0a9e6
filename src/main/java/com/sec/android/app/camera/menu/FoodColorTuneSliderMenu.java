/*
 * Shows a food color-tune slider near the bottom of the screen and saves each step the user picks
 * to the camera settings. A handler on the main looper hides the menu after three seconds without
 * use. Showing the menu starts that timer, and a step change resets it only while it is running. A
 * finger down on the slider stops the timer, and lifting the finger restarts it and logs the
 * chosen value, so the menu cannot close during a drag. Hiding the menu, whether by the back key
 * or by the timeout, cancels any pending hide.
 */
package com.sec.android.app.camera.menu;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;

import com.samsung.android.camera.feature.Feature;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLSlider;
import com.samsung.android.glview.GLView;
import com.samsung.android.glview.GLViewGroup;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.interfaces.MenuManager;
import com.sec.android.app.camera.logging.SamsungAnalyticsLogUtil;
import com.sec.android.app.camera.widget.gl.TouchConsumeBackgroundView;

import java.lang.ref.WeakReference;

public class FoodColorTuneSliderMenu extends AbstractMenu implements GLView.TouchListener {

    private final int FOOD_SLIDEBAR_WIDTH = (int) GLContext.getDimension(R.dimen.slidermenu_food_color_tune_slider_width);
    private final int FOOD_SLIDEBAR_HEIGHT = (int) GLContext.getDimension(R.dimen.slidermenu_food_color_tune_slider_height);
    /**
     * Centers the slider horizontally.
     */
    private final int FOOD_SLIDEBAR_POS_X = (GLContext.getScreenWidthPixels() - FOOD_SLIDEBAR_WIDTH) / 2;
    /**
     * The slider's vertical center sits halfway through the color-tune button's height above the
     * bottom margin. For example, with height 2000, margin 100, slider 40 and button 120: 2000 -
     * 100 - (40 + 120) / 2 = 1820.
     */
    private final int FOOD_SLIDEBAR_POS_Y =
            (int) (GLContext.getScreenHeightPixelsExceptNavigation() - (int) GLContext.getDimension(R.dimen
                    .food_color_tune_button_bottom_margin) - ((FOOD_SLIDEBAR_HEIGHT + GLContext
                    .getDimension(R.dimen.food_color_tune_button_size)) / 2f));
    private final int SLIDEBAR_TOUCH_AREA_WIDTH = (int) GLContext.getDimension(R.dimen.slidermenu_slider_touch_area_width);
    private final int SLIDEBAR_TOUCH_AREA_HEIGHT = (int) GLContext.getDimension(R.dimen.slidermenu_slider_touch_area_height);
    /**
     * Number of slider steps, read from resources rather than fixed in code.
     */
    private final int FOOD_LEVEL_NUM_OF_STEP_9 = GLContext.getInteger(R.integer.slidermenu_level_num_of_step);
    /**
     * Created on the main looper, so the hide runs on the UI thread no matter which thread posts
     * it.
     */
    private final Handler mHandler = new FoodSliderHandler(this);
    private GLSlider mFoodSlider;

    private static final long MENU_TIMER_INTERVAL = 3000;
    private static final int HIDE_SLIDER_TIME_OUT_MSG = 1;

    protected FoodColorTuneSliderMenu(CameraContext activity, Engine engine, MenuManagerImpl menuManager, MenuManager.MenuId menuId, GLViewGroup
            parent, int zOrder,
                                      boolean effect) {
        super(activity, engine, menuManager, menuId, parent, zOrder, effect);
        setPreviewTouchEnabled(true);

        float backgroundViewBottom = GLContext.getScreenHeightPixelsExceptNavigation() - GLContext.getDimension(R.dimen
                .bottom_baseline_margin_except_navigation);
        TouchConsumeBackgroundView background;

        // On phones, the touch-consuming background is a full-width band above the bottom
        // baseline. On tablets, it is a box fitted around the slider.
        if (Feature.DEVICE_TABLET == false) {
            background = new TouchConsumeBackgroundView(activity.getGLContext(), 0, backgroundViewBottom - GLContext.getDimension(R.dimen
                    .slidermenu_background_view_height), GLContext.getScreenWidthPixels(),
                    GLContext.getDimension(R.dimen.slidermenu_background_view_height));
            mFoodSlider = new GLSlider(activity.getGLContext(), FOOD_SLIDEBAR_POS_X, FOOD_SLIDEBAR_POS_Y, FOOD_SLIDEBAR_WIDTH,
                    FOOD_SLIDEBAR_HEIGHT, R.drawable.camera_food_ic_color_balance_bar, FOOD_LEVEL_NUM_OF_STEP_9, false);
        } else {
            float backgroundPaddingX = SLIDEBAR_TOUCH_AREA_WIDTH;
            float backgroundPaddingY = SLIDEBAR_TOUCH_AREA_HEIGHT;
            // The background extends one touch-area width past the slider on each side.
            float backgroundLeft = FOOD_SLIDEBAR_POS_X - backgroundPaddingX;
            float sliderPosY = GLContext.getScreenHeightPixelsExceptNavigation() - GLContext.getDimension(R.dimen.shooting_mode_shortcut_height) -
                    GLContext.getDimension(R.dimen.food_color_tune_button_bottom_margin);
            // The background's bottom edge equals sliderPosY, which is the slider's bottom. All of
            // its 2 x paddingY of extra height therefore lies above the slider.
            float backgroundTop = sliderPosY - FOOD_SLIDEBAR_HEIGHT - backgroundPaddingY * 2;
            float backgroundWidth = FOOD_SLIDEBAR_WIDTH + backgroundPaddingX * 2;
            float backgroundHeight = FOOD_SLIDEBAR_HEIGHT + backgroundPaddingY * 2;

            background = new TouchConsumeBackgroundView(activity.getGLContext(), backgroundLeft, backgroundTop, backgroundWidth,
                    backgroundHeight);
            // On tablets, neither the background nor the slider rotates with the device.
            background.setRotatable(false);
            mFoodSlider = new GLSlider(activity.getGLContext(), FOOD_SLIDEBAR_POS_X, sliderPosY - FOOD_SLIDEBAR_HEIGHT, FOOD_SLIDEBAR_WIDTH,
                    FOOD_SLIDEBAR_HEIGHT, R.drawable.camera_food_ic_color_balance_bar, FOOD_LEVEL_NUM_OF_STEP_9, false);
            mFoodSlider.setRotatable(false);

        }
        addView(background);
        // Each step change is saved and pushes a pending auto-hide back. While a finger is down
        // the timer stays stopped, so the menu stays open while the user is dragging.
        mFoodSlider.setSliderChangeListener((int step) -> {
            mCameraContext.getCameraSettings().setFoodColorTuneValue(step);
            // The hasMessages check means a step set while the timer is stopped, during a drag,
            // does not restart it early.
            if (mHandler.hasMessages(HIDE_SLIDER_TIME_OUT_MSG)) {
                restartSliderMenuTimer();
            }
        });

        mFoodSlider.setClickable(true);
        mFoodSlider.setClipping(false);
        mFoodSlider.setTouchListener(this);
        mFoodSlider.setGaugeMarker(R.drawable.camera_control_zoom_normal, R.drawable.camera_control_zoom_pressed);
        // Enlarges the touch area around the slider's center, so the thin bar is easier to grab.
        mFoodSlider.expandTouchAreaFromCenter(SLIDEBAR_TOUCH_AREA_WIDTH, SLIDEBAR_TOUCH_AREA_HEIGHT);

        addView(mFoodSlider);
        // The menu stays hidden until it is shown. onShow then syncs the step and starts the
        // timer.
        getMenuViewGroup().setVisibility(View.INVISIBLE);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean consumed;
        switch (keyCode) {
            // Back closes the slider and is consumed. All other keys fall through to the base
            // menu.
            case KeyEvent.KEYCODE_BACK:
                hideMenu();
                consumed = true;
                break;

            default:
                consumed = super.onKeyUp(keyCode, event);
        }
        return consumed;
    }

    @Override
    public boolean onTouch(GLView view, MotionEvent event) {
        // Touches on an inactive menu leave the timer alone.
        if (isActive()) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                stopSliderMenuTimer();
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                restartSliderMenuTimer();

                // The value logged is the saved setting at release, which is the last step the
                // listener stored.
                SamsungAnalyticsLogUtil.sendSALog("1611",
                        mCameraContext.getCameraSettings().getFoodColorTuneValue());
            }
        }
        // Returns false so the slider still gets the event and handles dragging itself.
        return false;
    }

    /**
     * Restart hide menu timer.
     */
    public void restartSliderMenuTimer() {
        // Removing the pending message first means at most one hide is ever queued, and the 3000
        // ms always counts from the latest call.
        mHandler.removeMessages(HIDE_SLIDER_TIME_OUT_MSG);
        mHandler.sendEmptyMessageDelayed(HIDE_SLIDER_TIME_OUT_MSG, MENU_TIMER_INTERVAL);
    }

    /**
     * Stop hide menu timer.
     */
    public void stopSliderMenuTimer() {
        mHandler.removeMessages(HIDE_SLIDER_TIME_OUT_MSG);
    }

    @Override
    protected void onHide() {
        // Cancels a pending timeout, so a menu closed by other means is not hidden again later.
        stopSliderMenuTimer();

        if (mAnchor != null) {
            mAnchor.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onHideAnimationEnd(Animation animation) {
    }

    @Override
    protected void onHideAnimationStart(Animation animation) {
    }

    @Override
    protected void onShow() {
        if (mFoodSlider != null) {
            // Starts the auto-hide countdown each time the menu is shown.
            restartSliderMenuTimer();

            int currentFoodColorTuneValue = mCameraContext.getCameraSettings().getFoodColorTuneValue();
            // Moves the slider to the saved value, so it reflects changes made while the menu was
            // hidden.
            mFoodSlider.setCurrentStep(currentFoodColorTuneValue);
            mFoodSlider.setGaugeBarSize();
        }
    }

    @Override
    protected void onShowAnimationEnd(Animation animation) {
    }

    @Override
    protected void onShowAnimationStart(Animation animation) {
    }

    private static class FoodSliderHandler extends Handler {

        /**
         * Held weakly so a queued message does not keep the menu alive. If the menu has been
         * collected, the message is dropped.
         */
        private WeakReference<FoodColorTuneSliderMenu> mFoodSlider;

        public FoodSliderHandler(FoodColorTuneSliderMenu submenu) {
            super(Looper.getMainLooper());
            mFoodSlider = new WeakReference<>(submenu);
        }

        @Override
        public void handleMessage(Message msg) {
            FoodColorTuneSliderMenu submenu = mFoodSlider.get();
            if (submenu != null) {
                switch (msg.what) {
                    case HIDE_SLIDER_TIME_OUT_MSG:
                        // Clears any duplicate pending hide before closing the menu.
                        submenu.stopSliderMenuTimer();
                        submenu.hideMenu();
                        break;
                }
            }
        }
    }

}
