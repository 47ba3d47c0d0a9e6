/*
 * Builds a GL overlay that holds a quick-setting toast, a shooting-mode help text and a touch EV
 * slider group, and controls when each one is shown, hidden and placed. The constructor caches the
 * screen size, builds the three children, adds them to the overlay and registers for preview
 * layout changes. clear undoes those registrations and drops any pending callbacks. The toast and
 * the help text appear only outside resizable mode, and delayed runnables hide them later. The
 * toast timer runs on the camera context's main handler, while the help text and slider timers run
 * on a private MainHandler. Layout and preview changes recompute the toast's per-orientation
 * positions from the cached screen sizes, so updateScreenSize must run before that.
 */
package com.sec.android.app.camera.menu;

import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;

import com.samsung.android.camera.feature.Feature;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLText;
import com.samsung.android.glview.GLViewGroup;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.engine.interfaces.AeAfManager;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.interfaces.LanroRiaLayoutController;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.widget.gl.ShootingModeHelpText;
import com.sec.android.app.camera.widget.gl.TouchEvSliderGroup;

import java.lang.ref.WeakReference;

public class LanroRiaLayout extends GLViewGroup implements LanroRiaLayoutController, CameraContext.PreviewLayoutChangedListener {
    private static final String TAG = "SMOverlayLayout";
    /**
     * Delays in milliseconds: the help text hides 7000 ms after it is shown, and a delayed toast
     * hides 2000 ms after it is shown.
     */
    private static final int SHOOTING_MODE_HELP_TEXT_TIME_OUT = 7000;
    private static final int TOAST_TIMEOUT = 2000;

    /**
     * Message code and delay in milliseconds for the slider's auto-hide, handled by MainHandler.
     */
    private static final int HIDE_TOUCH_EV_SLIDER_MSG = 1;
    private static final int DELAY_TIME_TO_HIDE_TOUCH_EV_SLIDER = 2000;

    private final CameraContext mCameraContext;
    private final Engine mEngine;
    private final CameraSettings mCameraSettings;
    private final MenuManagerImpl mMenuManager;

    /**
     * Cached by updateScreenSize. In resizable mode these hold the current window size rather than
     * the full screen size.
     */
    private int mScreenWidth;
    private int mScreenHeight;
    private int mScreenHeightExceptNavigation;
    private ShootingModeHelpText mShootingModeHelpText;

    private GLViewGroup mQuickSettingToastGroup;
    private GLText mQuickSettingToast;
    private TouchEvSliderGroup mTouchEvSliderGroup;

    /**
     * Dimensions and the text colour are read once per instance from resources through GLContext.
     */
    private final float SHOOTING_MODE_WIDTH = GLContext.getDimension(R.dimen.overlay_layout_shootingmode_width);
    private final float SHOOTING_MODE_HEIGHT = GLContext.getDimension(R.dimen.overlay_layout_shootingmode_height);
    private final float SHOOTING_MODE_LANDSCAPE_TOP_MARGIN = GLContext.getDimension(R.dimen.overlay_layout_shootingmode_landscape_top_margin);
    private final float SHOOTING_MODE_TEXT_SIZE = GLContext.getDimension(R.dimen.overlay_layout_shootingmode_text_size);
    private final float TOAST_WIDTH = GLContext.getDimension(R.dimen.overlay_layout_toast_width);
    private final float TOAST_HEIGHT = GLContext.getDimension(R.dimen.overlay_layout_toast_height);
    private final float TOAST_LANDSCAPE_TOP_MARGIN = GLContext.getDimension(R.dimen.overlay_layout_toast_landscape_top_margin);
    private final float TOAST_PORTRAIT_TOP_MARGIN = GLContext.getDimension(R.dimen.overlay_layout_toast_portrait_top_margin);
    private final float TOAST_MAX_WIDTH = GLContext.getDimension(R.dimen.overlay_layout_toast_max_width);
    private final float TOAST_TEXT_SIDE_MARGIN = GLContext.getDimension(R.dimen.overlay_layout_toast_text_side_margin);
    private final float TOAST_MULTILINE_TEXT_SIDE_MARGIN = GLContext.getDimension(R.dimen.overlay_layout_toast_multiline_text_side_margin);
    private final float QUICK_SETTING_HEIGHT = GLContext.getDimension(R.dimen.quick_setting_height);
    private final float TOAST_TEXT_SIZE = GLContext.getDimension(R.dimen.overlay_layout_toast_text_size);
    private final int TOAST_TEXT_COLOR = GLContext.getColor(R.color.default_text_color);

    /**
     * Built on the main looper, so slider auto-hide and help-text hide run on the main thread
     * whichever thread posts them.
     */
    private final MainHandler mHandler = new MainHandler(this);

    /**
     * Holds the layout only weakly, so a queued delayed message does not keep it strongly
     * reachable. If the layout has been collected, the message is dropped.
     */
    private static class MainHandler extends Handler {
        private final WeakReference<LanroRiaLayout> mLanroRiaLayout;

        private MainHandler(LanroRiaLayout lanroRiaLayout) {
            super(Looper.getMainLooper());
            mLanroRiaLayout = new WeakReference<LanroRiaLayout>(lanroRiaLayout);
        }

        @Override
        public void handleMessage(Message msg) {
            LanroRiaLayout lanroRiaLayout = mLanroRiaLayout.get();
            if (lanroRiaLayout == null) {
                return;
            }
            switch (msg.what) {
                case HIDE_TOUCH_EV_SLIDER_MSG:
                    lanroRiaLayout.mTouchEvSliderGroup.hideTouchEvSlider();
            }
        }
    }
    /**
     * Kept as fields so that removeCallbacks can match the exact instance that was posted. A fresh
     * method reference on each call would not match the queued one.
     */
    private final Runnable mHideToastView = this::hideQuickSettingToast;
    private final Runnable mHideShootingModeHelpText = this::hideShootingModeHelpText;

    @Override
    public void clear() {
        // A null token removes every callback and message on mHandler, including a pending
        // help-text hide and a pending slider hide.
        mHandler.removeCallbacksAndMessages(null);
        // The cast mirrors the registration in makeTouchEvSliderGroup, so the same AeAfManager
        // object is removed.
        unregisterTouchEvSliderVisibilityChangedListener((TouchEvSliderVisibilityChangedListener) mEngine.getAeAfManager());
        if (mCameraContext != null) {
            mCameraContext.unregisterPreviewLayoutChangedListener(this);
            // The toast hide runnable is posted on the context's handler, not on mHandler, so it
            // has to be removed here on its own.
            mCameraContext.getMainHandler().removeCallbacks(mHideToastView);
        }
        super.clear();
    }

    @Override
    public void hideQuickSettingToast() {
        if (mQuickSettingToastGroup != null) {
            // Clearing the orientation listener means a hidden toast no longer reacts to
            // rotations. showQuickSettingToast installs a new listener each time.
            mQuickSettingToastGroup.setOrientationChangeListener(null);
            mQuickSettingToastGroup.setVisibility(4);
        }
    }

    @Override
    public void hideShootingModeHelpText() {
        mShootingModeHelpText.setVisibility(4);
    }

    @Override
    public void hideTouchEvSlider() {
        // Cancels any queued hide message first, so a pending timer does not fire after this
        // explicit hide.
        stopTouchEvSliderHideTimer();
        mTouchEvSliderGroup.hideTouchEvSlider();
    }

    @Override
    public boolean isTouchEvMoving() {
        return mTouchEvSliderGroup.isTouchEvMoving();
    }

    /**
     * Order matters. updateScreenSize must refresh the cached sizes before
     * updateQuickSettingToastLayout reads them.
     */
    public void onLayoutChanged(int orientation, int width, int height) {
        Log.v(TAG, "onLayoutChanged : orientation=" + orientation + ", width=" + width + ", height=" + height);
        setSize(width, height);
        updateScreenSize();
        updateQuickSettingToastLayout();
    }

    @Override
    public void onPreviewLayoutChanged() {
        Log.v(TAG, "onPreviewLayoutChanged");
        updateQuickSettingToastLayout();
    }

    @Override
    public boolean onTouchEvSliderTouchEvent(MotionEvent motionEvent) {
        boolean consume = false;
        if (mTouchEvSliderGroup.onTouchEVSliderTouchEvent(motionEvent)) {
            consume = true;
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    stopTouchEvSliderHideTimer();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (mEngine.getAeAfManager().getAeAfUiState() != AeAfManager.AeAfUiState.TOUCH_AE_AF_REQUESTED
                            && mEngine.getAeAfManager().getAeAfUiState() != AeAfManager.AeAfUiState.AE_AF_LOCK_REQUESTED
                            && mEngine.getAeAfManager().getAeAfUiState() != AeAfManager.AeAfUiState.AE_AF_LOCKED) {
                        if (mTouchEvSliderGroup.isTouchEvSliderShowing()) {
                            startTouchEvSliderHideTimer();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
        return consume;
    }

    public void refreshTouchSvSliderPosition() {
        mTouchEvSliderGroup.refreshSliderPosition();
    }

    @Override
    public void registerTouchEvSliderVisibilityChangedListener(TouchEvSliderVisibilityChangedListener listener) {
        mTouchEvSliderGroup.registerTouchEvSliderVisibilityChangedListener(listener);
    }

    @Override
    public void showQuickSettingToast(String toastString, boolean isHideDelay) {
        // The orientation at show time is captured, and the listener below compares each later
        // rotation against it.
        final int orientation = GLContext.getLastOrientation();
        // In resizable mode the call does nothing at all, and the toast stays hidden.
        if (!mCameraSettings.isResizableMode()) {
            // Hiding a visible toast first clears its old orientation listener before the new one
            // is installed.
            if (mQuickSettingToastGroup.getVisibility() == 0) {
                hideQuickSettingToast();
            }
            // The text and size must be set before the layout update, because the positions are
            // computed from the group's width.
            setQuickSettingToast(toastString);
            updateQuickSettingToastLayout();
            mQuickSettingToastGroup.setVisibility(0);
            // Any rotation to a value other than the captured orientation hides the toast.
            // Returning to the same value does not.
            mQuickSettingToastGroup.setOrientationChangeListener((int rotation) -> {
                if (rotation != orientation) {
                    hideQuickSettingToast();
                }
            });
            if (mCameraContext != null) {
                // Removing any pending hide keeps an earlier toast's timer from cutting this one
                // short. When isHideDelay is false, the toast stays until hideQuickSettingToast is
                // called.
                mCameraContext.getMainHandler().removeCallbacks(mHideToastView);
                if (isHideDelay) {
                    mCameraContext.getMainHandler().postDelayed(mHideToastView, TOAST_TIMEOUT);
                }
            }
        }
    }

    @Override
    public void showShootingModeHelpText() {
        // Hides the current text even in resizable mode, where nothing new is shown afterwards.
        hideShootingModeHelpText();
        if (!mCameraSettings.isResizableMode()) {
            mShootingModeHelpText.showShootingModeHelpText(mMenuManager.getShootingModeProvider().getCurrentShootingModeHelpString());
            // Repeated calls restart the timer, so the text hides 7000 ms after the most recent
            // show.
            mHandler.removeCallbacks(mHideShootingModeHelpText);
            mHandler.postDelayed(mHideShootingModeHelpText, SHOOTING_MODE_HELP_TEXT_TIME_OUT);
        }
    }

    @Override
    public void showTouchEvSlider() {
        // The touch EV slider is not shown while the zoom slider is showing.
        if (!mMenuManager.getBaseMenuController().getZoomSliderController().isZoomSliderShowing()) {
            mTouchEvSliderGroup.showTouchEvSlider();
        }
    }

    @Override
    public void startTouchEvSliderHideTimer() {
        // Removing before sending keeps at most one hide message queued, so each call restarts the
        // full 2000 ms countdown.
        mHandler.removeMessages(HIDE_TOUCH_EV_SLIDER_MSG);
        mHandler.sendEmptyMessageDelayed(HIDE_TOUCH_EV_SLIDER_MSG, DELAY_TIME_TO_HIDE_TOUCH_EV_SLIDER);
    }

    @Override
    public void stopTouchEvSliderHideTimer() {
        mHandler.removeMessages(HIDE_TOUCH_EV_SLIDER_MSG);
    }

    @Override
    public void unregisterTouchEvSliderVisibilityChangedListener(TouchEvSliderVisibilityChangedListener listener) {
        mTouchEvSliderGroup.unregisterTouchEvSliderVisibilityChangedListener(listener);
    }

    protected LanroRiaLayout(CameraContext cameraContext, float width, float height, Engine engine, MenuManagerImpl menuManager) {
        super(cameraContext.getGLContext(), 0, 0, width, height);
        mCameraContext = cameraContext;
        mEngine = engine;
        mCameraSettings = mCameraContext.getCameraSettings();
        mMenuManager = menuManager;
        // This must come before the make methods, which read mScreenWidth and
        // mScreenHeightExceptNavigation.
        updateScreenSize();

        makeQuickSettingToastGroup();
        makeShootingModeHelpText();
        makeTouchEvSliderGroup();
        mCameraContext.registerPreviewLayoutChangedListener(this);

        IntentFilter filter = new IntentFilter();
        filter.addAction("camera.action.ACTIVATE_SHOOTING_MODE");
        filter.addAction("camera.action.INACTIVATE_SHOOTING_MODE");
    }

    private void makeQuickSettingToastGroup() {
        // In resizable mode the group gets only a left and top position, centred on the window
        // width, and the portrait top also adds QUICK_SETTING_HEIGHT. Otherwise it gets
        // TOAST_WIDTH by TOAST_HEIGHT, clipping off and rotation on. Orientations 0 and 2 take the
        // portrait margin. For example, a width of 1080 with a TOAST_WIDTH of 600 gives a left of
        // 240.
        if (mCameraSettings.isResizableMode()) {
            if (mCameraContext.getCurrentWindowOrientation() == 0
                    || mCameraContext.getCurrentWindowOrientation() == 2) {
                mQuickSettingToastGroup = new GLViewGroup(mCameraContext.getGLContext(),
                       (mCameraContext.getCurrentWindowWidth() - TOAST_WIDTH) / 2, TOAST_PORTRAIT_TOP_MARGIN + QUICK_SETTING_HEIGHT);
            } else {
                mQuickSettingToastGroup = new GLViewGroup(mCameraContext.getGLContext(),
                       (mCameraContext.getCurrentWindowWidth()- TOAST_WIDTH) / 2, TOAST_LANDSCAPE_TOP_MARGIN);
            }
        } else {
            if (mCameraContext.getCurrentWindowOrientation() == 0
                    || mCameraContext.getCurrentWindowOrientation() == 2) {
                mQuickSettingToastGroup = new GLViewGroup(mCameraContext.getGLContext(),
                       (mScreenWidth - TOAST_WIDTH) / 2, TOAST_PORTRAIT_TOP_MARGIN, TOAST_WIDTH, TOAST_HEIGHT);
            } else {
               mQuickSettingToastGroup = new GLViewGroup(mCameraContext.getGLContext(),
                       (mScreenWidth - TOAST_WIDTH) / 2, TOAST_LANDSCAPE_TOP_MARGIN, TOAST_WIDTH, TOAST_HEIGHT);
            }
            mQuickSettingToastGroup.setClipping(false);
            mQuickSettingToastGroup.setRotatable(true);
        }
        mQuickSettingToastGroup.setNinePatchBackground(R.drawable.camera_quick_setting_2depth_text_bg);
        mQuickSettingToastGroup.setVisibility(4);

        // The text starts empty, inset by the side margin. setQuickSettingToast later resizes it
        // and fills it in.
        mQuickSettingToast = new GLText(mCameraContext.getGLContext(), TOAST_TEXT_SIDE_MARGIN, 0,TOAST_WIDTH, TOAST_HEIGHT ,
                "", TOAST_TEXT_SIZE, TOAST_TEXT_COLOR, false);
        mQuickSettingToast.setAlign(2, 2);
        mQuickSettingToastGroup.addView(mQuickSettingToast);
        addView(mQuickSettingToastGroup);
    }

    private void makeShootingModeHelpText() {
        mShootingModeHelpText = new ShootingModeHelpText(mCameraContext, 0, 0, mScreenWidth, mScreenHeightExceptNavigation);
        addView(mShootingModeHelpText);
    }

    private void makeTouchEvSliderGroup() {
        mTouchEvSliderGroup = new TouchEvSliderGroup(mCameraContext);
        mTouchEvSliderGroup.setSize(GLContext.getScreenWidthPixels(), GLContext.getScreenHeightPixelsExceptNavigation());
        addView(mTouchEvSliderGroup);
        registerTouchEvSliderVisibilityChangedListener((TouchEvSliderVisibilityChangedListener) mEngine.getAeAfManager());
    }

    private void setQuickSettingToast(String text) {
        // rows stays 1 when the text fits. Wider text is clamped to TOAST_MAX_WIDTH and wrapped,
        // and the height becomes TOAST_HEIGHT times rows. For example, 2 rows give twice
        // TOAST_HEIGHT.
        int rows = 1;
        if (Util.getStringWidth(text, TOAST_TEXT_SIZE) > TOAST_MAX_WIDTH) {
            mQuickSettingToast.setWidth(TOAST_MAX_WIDTH);
            rows = GLText.measureRows(TOAST_MAX_WIDTH, text, TOAST_TEXT_SIZE, Util.getRobotoRegular());
        } else {
            mQuickSettingToast.setWidth(Util.getStringWidth(text, TOAST_TEXT_SIZE));
        }

        mQuickSettingToast.setText(text);
        mQuickSettingToast.setSize(mQuickSettingToast.getWidth(), TOAST_HEIGHT * rows);
        mQuickSettingToast.setStroke(true, GLContext.getInteger(R.integer.default_stroke_width),
                GLContext.getColor(R.color.half_alpha_text_stroke_color));
        mQuickSettingToast.setAlign(2, 2);

        // The group is the text width plus a margin on each side. Only tablets with wrapped text
        // use the multiline margin instead.
        if (!Feature.DEVICE_TABLET) {
            mQuickSettingToastGroup.setSize(mQuickSettingToast.getWidth() + TOAST_TEXT_SIDE_MARGIN * 2, mQuickSettingToast.getHeight());
        } else if (rows == 1) {
            mQuickSettingToastGroup.setSize(mQuickSettingToast.getWidth() + TOAST_TEXT_SIDE_MARGIN * 2, mQuickSettingToast.getHeight());
        } else {
            mQuickSettingToastGroup.setSize(mQuickSettingToast.getWidth() + TOAST_MULTILINE_TEXT_SIDE_MARGIN * 2, mQuickSettingToast.getHeight());
        }
    }

    private void updateQuickSettingToastLayout() {
        // Distance from the middle of the usable height to the preview's centre. For example, a
        // height of 2000 with a centreY of 900 gives 100, which moves the landscape slots up by
        // 100.
        final float ratioMargin = mScreenHeightExceptNavigation / 2.0f - mCameraContext.getPreviewLayoutRect().centerY();
        if (Feature.DEVICE_TABLET) {
            // On tablets an empty preview rectangle skips the whole update, including
            // updateLayout.
            if (mCameraContext.getPreviewLayoutRect().width() == 0
                    || mCameraContext.getPreviewLayoutRect().height() == 0) {
                return;
            }
            // Portrait top is the action bar height plus its padding, a quick-setting item and the
            // toast margin. The landscape version swaps in the landscape padding.
            float posY = GLContext.getDimension(R.dimen.base_menu_action_bar_group_height)
                    + GLContext.getDimension(R.dimen.base_menu_action_bar_group_top_padding)
                    + GLContext.getDimension(R.dimen.quick_setting_item_size)
                    + TOAST_PORTRAIT_TOP_MARGIN;
            float landscapePosY = GLContext.getDimension(R.dimen.base_menu_action_bar_group_height)
                    + GLContext.getDimension(R.dimen.base_menu_action_bar_group_top_padding_landscape)
                    + GLContext.getDimension(R.dimen.quick_setting_item_size)
                    + TOAST_PORTRAIT_TOP_MARGIN;
            // The aspect ratio comes from the preview size. For 4:3 the landscape slots are
            // centred on the preview height, and otherwise on the screen height.
            Resolution.ASPECT_RATIO aspectRatio = Util.getAspectRatioType(Util.getAspectRatio(
                    mCameraContext.getPreviewLayoutRect().width(), mCameraContext.getPreviewLayoutRect().height()));
            // Slot 0 is centred horizontally on the screen width at posY.
            mQuickSettingToastGroup.setLeftTop(0, (mScreenWidth - mQuickSettingToastGroup.getWidth()) / 2, posY);
            if (aspectRatio == Resolution.ASPECT_RATIO.RATIO_4x3) {
                mQuickSettingToastGroup.setLeftTop(1, landscapePosY,
                        (mCameraContext.getPreviewLayoutRect().height() + mQuickSettingToastGroup.getWidth()) / 2);
                mQuickSettingToastGroup.setLeftTop(3, mScreenWidth - landscapePosY,
                        (mCameraContext.getPreviewLayoutRect().height() - mQuickSettingToastGroup.getWidth()) / 2);
            } else {
                mQuickSettingToastGroup.setLeftTop(1, landscapePosY,
                        (mScreenHeight + mQuickSettingToastGroup.getWidth()) / 2);
                mQuickSettingToastGroup.setLeftTop(3, mScreenWidth - landscapePosY,
                        (mScreenHeight - mQuickSettingToastGroup.getWidth()) / 2);
            }
        } else {
            if (!mCameraSettings.isResizableMode()) {
                mQuickSettingToastGroup.setLeftTop(0,
                        (mScreenWidth - mQuickSettingToastGroup.getWidth()) / 2, TOAST_PORTRAIT_TOP_MARGIN);
                // Slots 1 and 3 are set from the right edge of the screen, differing in x by
                // TOAST_HEIGHT, and are centred vertically on the usable height shifted by
                // ratioMargin.
                mQuickSettingToastGroup.setLeftTop(1,
                        mScreenWidth - TOAST_LANDSCAPE_TOP_MARGIN - TOAST_HEIGHT,
                        (mScreenHeightExceptNavigation + mQuickSettingToastGroup.getWidth()) / 2 - ratioMargin);
                mQuickSettingToastGroup.setLeftTop(3, mScreenWidth - TOAST_LANDSCAPE_TOP_MARGIN,
                        (mScreenHeightExceptNavigation - mQuickSettingToastGroup.getWidth()) / 2 - ratioMargin);
            } else {
                // Shifts the group by half the amount it is wider than TOAST_WIDTH, keeping it
                // centred on its construction position. For example, a width of 700 gives a shift
                // of -50.
                mQuickSettingToastGroup.moveLayoutAbsolute(-(mQuickSettingToastGroup.getWidth() - TOAST_WIDTH) / 2, 0);
            }
        }
        // Applies the positions set above so they take effect.
        mQuickSettingToastGroup.updateLayout();
    }

    private void updateScreenSize() {
        // In resizable mode the navigation height is subtracted only for multi-window mode 2.
        // Otherwise the full screen pixels are used, always minus the navigator height.
        if (mCameraSettings.isResizableMode()) {
            mScreenWidth = mCameraContext.getCurrentWindowWidth();
            mScreenHeight = mCameraContext.getCurrentWindowHeight();
            if (mCameraSettings.getMultiWindowMode() == 2) {
                mScreenHeightExceptNavigation = mScreenHeight - GLContext.getNavigatorHeightPixels();
            } else {
                mScreenHeightExceptNavigation = mScreenHeight;
            }
        } else {
            mScreenWidth = GLContext.getScreenWidthPixels();
            mScreenHeight = GLContext.getScreenHeightPixels();
            mScreenHeightExceptNavigation = mScreenHeight - GLContext.getNavigatorHeightPixels();

        }
    }
}
