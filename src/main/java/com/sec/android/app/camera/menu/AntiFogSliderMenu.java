/*
 * Shows a slider and a numeric label for the anti-fog level and closes itself after a period of
 * inactivity. Moving the slider writes the step into the camera settings, and the label then shows
 * the level read back from them. A main-looper handler posts a hide message 3000 ms after the menu
 * is shown or the slider is changed or released; pressing the slider cancels it. While the menu is
 * shown, a local broadcast receiver re-syncs the slider and label with the settings whenever the
 * anti-fog UI update action arrives. onHide unregisters the receiver and stops the timer.
 */
package com.sec.android.app.camera.menu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.animation.Animation;

import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLSlider;
import com.samsung.android.glview.GLText;
import com.samsung.android.glview.GLView;
import com.samsung.android.glview.GLViewGroup;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.interfaces.MenuManager;
import com.sec.android.app.camera.provider.CameraLocalBroadcastManager;

import java.lang.ref.WeakReference;
import java.util.Locale;

public class AntiFogSliderMenu extends AbstractMenu implements GLView.TouchListener {
    private final int ANTI_FOG_LEVEL_TEXT_STROKE_WIDTH = GLContext.getInteger(R.integer.default_stroke_width);
    private final int ANTI_FOG_SLIDER_WIDTH = (int) GLContext.getDimension(R.dimen.slidermenu_anti_fog_slider_width);
    private final int ANTI_FOG_SLIDER_HEIGHT = (int) GLContext.getDimension(R.dimen.slidermenu_anti_fog_slider_height);
    /**
     * Centers the slider horizontally; for example, a 1080-pixel screen and an 800-pixel slider
     * give x = 140.
     */
    private final int ANTI_FOG_SLIDER_POS_X = (GLContext.getScreenWidthPixels() - ANTI_FOG_SLIDER_WIDTH) / 2;
    /**
     * Sets the top edge so that the slider's vertical center sits at the screen height minus the
     * bottom margin minus half the button size. With height 2000, margin 100, slider 40 and button
     * 120, top = 2000 - 100 - 80 = 1820 and the center is at 1840.
     */
    private final int ANTI_FOG_SLIDER_POS_Y = (int) (GLContext.getScreenHeightPixelsExceptNavigation()
            - (int) GLContext.getDimension(R.dimen.food_color_tune_button_bottom_margin)
            - ((ANTI_FOG_SLIDER_HEIGHT + GLContext.getDimension(R.dimen.food_color_tune_button_size)) / 2.0f));
    private final float ANTI_FOG_SLIDER_TEXT_BOTTOM_MARGIN = GLContext.getDimension(R.dimen.slidermenu_anti_fog_slider_text_margin);
    private final int SLIDEBAR_TOUCH_AREA_WIDTH = (int) GLContext.getDimension(R.dimen.slidermenu_slider_touch_area_width);
    private final int ANTI_FOG_LEVEL_TEXT_WIDTH = (int) GLContext.getDimension(R.dimen.slidermenu_anti_fog_slider_text_width);
    private final int ANTI_FOG_LEVEL_TEXT_HEIGHT = (int) GLContext.getDimension(R.dimen.slidermenu_anti_fog_slider_text_height);
    private final int SLIDEBAR_TOUCH_AREA_HEIGHT = (int) GLContext.getDimension(R.dimen.slidermenu_slider_touch_area_height);
    private final int SLIDEBAR_TOUCH_AREA_EXTRA = (int) GLContext.getDimension(R.dimen.slidermenu_slider_touch_area_extra);
    private final int ZOOM_TEXT_STROKE_COLOR = GLContext.getColor(R.color.default_text_stroke_color);
    private final int ZOOM_TEXT_COLOR = GLContext.getColor(R.color.zoom_text_color);
    private final float ANTI_FOG_LEVEL_TEXT_SIZE = GLContext.getDimension(R.dimen.slidermenu_anti_fog_slider_text_size);
    private GLSlider mAntiFogSlider;
    /**
     * Inactivity delay in milliseconds before the handler hides the menu.
     */
    private static final long MENU_TIMER_INTERVAL = 3000;
    private static final int HIDE_SLIDER_TIME_OUT_MSG = 1;

    /**
     * Bound to the main looper, so the hide message is handled on the main thread.
     */
    private final Handler mHandler = new AntiFogSliderHandler(this);
    private GLText mAntiFogLevelText;
    public interface AntiFogLevelMenuSelectListener {
        void onAntiFogLevelMenuSelect(int level);
    }

    protected AntiFogSliderMenu(CameraContext cameraContext, Engine engine, MenuManagerImpl manager,
                        MenuManager.MenuId id, GLViewGroup parentView,
                        int zOrder, boolean effect) {
        super(cameraContext, engine, manager, id, parentView, zOrder, effect);
        getMenuViewGroup().setInternalFocus(true);

        mAntiFogSlider = new GLSlider(cameraContext.getGLContext(), ANTI_FOG_SLIDER_POS_X,
                ANTI_FOG_SLIDER_POS_Y, ANTI_FOG_SLIDER_WIDTH, ANTI_FOG_SLIDER_HEIGHT,
                R.drawable.camera_progress_bar_bg3, R.drawable.camera_progress_primary, 10, true );
        // After writing the step, the label shows the level read back from the settings, not the
        // raw step.
        mAntiFogSlider.setSliderChangeListener(step -> {
            mCameraContext.getCameraSettings().setAntiFogLevel(step);
            restartSliderMenuTimer();
            mAntiFogLevelText.setText(String.format(Locale.getDefault(), "%d", mCameraContext.getCameraSettings().getAntiFogLevel()));
        });
        mAntiFogSlider.setTouchListener(this);
        mAntiFogSlider.setGaugeMarker(R.drawable.camera_control_zoom_normal, R.drawable.camera_control_zoom_pressed);
        mAntiFogSlider.expandTouchAreaFromCenter(SLIDEBAR_TOUCH_AREA_WIDTH, SLIDEBAR_TOUCH_AREA_HEIGHT + SLIDEBAR_TOUCH_AREA_EXTRA);

        // Placed to the right of the slider with a gap equal to the touch-area height, and raised
        // above the slider top by the text margin. The font size is multiplied by the context's
        // font scale.
        mAntiFogLevelText = new GLText(cameraContext.getGLContext(),
                ANTI_FOG_SLIDER_POS_X + ANTI_FOG_SLIDER_WIDTH + SLIDEBAR_TOUCH_AREA_HEIGHT,
                ANTI_FOG_SLIDER_POS_Y - ANTI_FOG_SLIDER_TEXT_BOTTOM_MARGIN,
                ANTI_FOG_LEVEL_TEXT_WIDTH, ANTI_FOG_LEVEL_TEXT_HEIGHT,
                "", ANTI_FOG_LEVEL_TEXT_SIZE * mCameraContext.getFontScale(), ZOOM_TEXT_COLOR, false);
        mAntiFogLevelText.setAlign(2, 2);
        mAntiFogLevelText.setStroke(true, ANTI_FOG_LEVEL_TEXT_STROKE_WIDTH, ZOOM_TEXT_STROKE_COLOR);
        mAntiFogLevelText.setRotatable(true);
        mAntiFogLevelText.setCenterPivot(true);
        mAntiFogLevelText.setRotateAnimation(true);
        mAntiFogLevelText.setNextFocusDownView(mAntiFogSlider);
        mAntiFogLevelText.setText(String.format(Locale.getDefault(), "%d", mCameraContext.getCameraSettings().getAntiFogLevel()));

        addView(mAntiFogSlider);
        addView(mAntiFogLevelText);
        // The menu starts hidden; restoreMenu later switches the group to visible.
        getMenuViewGroup().setVisibility(4);
    }

    /**
     * This class is a static inner class which means that it does not contain a reference to the
     * outer class and thus does not leak.
     */
    private static class AntiFogSliderHandler extends Handler {
        private WeakReference<AntiFogSliderMenu> mAntiFogSlider;

        public AntiFogSliderHandler(AntiFogSliderMenu antiFogSliderMenu) {
            super(Looper.getMainLooper());
            mAntiFogSlider = new WeakReference<AntiFogSliderMenu>(antiFogSliderMenu);
        }

        @Override
        public void handleMessage(Message msg) {
            // Messages that arrive after the menu has been garbage-collected are ignored.
            AntiFogSliderMenu curAntiFogSliderMenu = mAntiFogSlider.get();
            if (curAntiFogSliderMenu != null) {
                switch (msg.what) {
                    // The timer is stopped before hiding so no second hide message stays queued;
                    // hideMenu then calls onHide, which stops it again.
                    case HIDE_SLIDER_TIME_OUT_MSG: {
                        curAntiFogSliderMenu.stopSliderMenuTimer();
                        curAntiFogSliderMenu.hideMenu();
                    }
                    default:
                }
            }
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                hideMenu();
                return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Removing the pending message first means at most one hide message is queued, so each call
     * resets the deadline to 3000 ms from now.
     */
    public void restartSliderMenuTimer() {
        mHandler.removeMessages(HIDE_SLIDER_TIME_OUT_MSG);
        mHandler.sendEmptyMessageDelayed(HIDE_SLIDER_TIME_OUT_MSG, MENU_TIMER_INTERVAL);
    }

    public void stopSliderMenuTimer() {
        mHandler.removeMessages(HIDE_SLIDER_TIME_OUT_MSG);
    }

    @Override
    public boolean onTouch(GLView view, MotionEvent motionEvent) {
        if (isActive()) {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                stopSliderMenuTimer();
            } else if (motionEvent.getAction() == MotionEvent.ACTION_UP
                    || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                restartSliderMenuTimer();
            }
        }
        return false;
    }

    @Override
    protected void onShow() {
        IntentFilter antiFogUiSyncFilter = new IntentFilter();
        antiFogUiSyncFilter.addAction("camera.action.ANTI_FOG_UI_UPDATED");

        CameraLocalBroadcastManager.register(mCameraContext.getContext(), mLocalBroadcastReceiver, antiFogUiSyncFilter);

        if (mAntiFogSlider != null) {
            restartSliderMenuTimer();
            int level = mCameraContext.getCameraSettings().getAntiFogLevel();
            mAntiFogSlider.setCurrentStep(level);
            mAntiFogSlider.setGaugeBarSize(); //recalculate the gauge bar size
            mAntiFogLevelText.setText(String.format(Locale.getDefault(), "%d", mCameraContext.getCameraSettings().getAntiFogLevel()));

        }

    }

    @Override
    protected void onHide() {
        CameraLocalBroadcastManager.unregister(mCameraContext.getContext(), mLocalBroadcastReceiver);

        stopSliderMenuTimer();
        if (mAnchor != null) {
            mAnchor.setVisibility(4);
        }
    }

    @Override
    protected void onShowAnimationEnd(Animation animation) {

    }

    @Override
    protected void onHideAnimationStart(Animation animation) {

    }

    @Override
    protected void onHideAnimationEnd(Animation animation) {

    }

    @Override
    protected void onShowAnimationStart(Animation animation) {

    }

    /**
     * Also sets the slider itself to visibility 0 before syncing its step and gauge with the
     * stored level.
     */
    private void refreshSlider() {
        mAntiFogSlider.setVisibility(0);
        int curStep = mCameraContext.getCameraSettings().getAntiFogLevel();
        mAntiFogSlider.setCurrentStep(curStep);
        mAntiFogSlider.setGaugeBarSize();
        mAntiFogLevelText.setText(String.format(Locale.getDefault(), "%d", curStep));
    }

    /**
     * Only the anti-fog UI update action is handled; it refreshes the slider and label from the
     * settings.
     */
    private BroadcastReceiver mLocalBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "camera.action.ANTI_FOG_UI_UPDATED": {
                    refreshSlider();
                }
                break;
            }
        }
    };

}
