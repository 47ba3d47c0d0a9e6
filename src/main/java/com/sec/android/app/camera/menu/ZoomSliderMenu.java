/*
 * Shows a vertical zoom slider and a floating zoom-ratio label over the camera preview, and
 * converts between engine zoom levels and displayed ratios. init builds everything from the
 * engine's capabilities. It creates a ratio table (mStepRatio, highest level first), which feeds
 * the gauge markers and, in constant-growth mode, the level-to-ratio lookups. It also builds a
 * tick-mark background and the GLSlider, whose step changes go to the registered
 * ZoomValueMenuSelectListener. Slider touches, volume and plus/minus keys, step-button clicks and
 * pinch updates move the slider and start or stop engine zoom, while a 3-second handler timeout
 * hides the menu after inactivity. Setting 311 and layout callbacks show, hide or move the slider
 * and label for resizable, cover and keyboard-cover layouts, and a multi-window mode switch
 * rebuilds all of it through init.
 */
package com.sec.android.app.camera.menu;

import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;

import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLImage;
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
import com.sec.android.app.camera.util.AnimationUtil;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.util.interpolator.SineInOut33;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ZoomSliderMenu extends AbstractMenu implements GLView.ClickListener, GLView.TouchListener,
        CameraSettings.CameraSettingChangedListener, CameraContext.LayoutChangedListener {
    private static final String TAG = "ZoomSliderMenu";
    /**
     * Width excludes the navigation bar while SCREEN_HEIGHT does not; every base position below is
     * derived from these two.
     */
    private final int SCREEN_WIDTH;
    private final int SCREEN_HEIGHT;
    private final int ZOOM_VALUE_TEXT_WIDTH;
    private final int ZOOM_VALUE_TEXT_HEIGHT;
    private final float ZOOM_VALUE_TEXT_FONT_SIZE;
    private final int ZOOM_TEXT_COLOR;
    private final int ZOOM_TEXT_STROKE_WIDTH;
    private final int ZOOM_TEXT_STROKE_COLOR;
    private final int ZOOM_TEXT_SELECTED_COLOR;
    private final int ZOOM_TEXT_NORMAL_COLOR;
    private final int ZOOM_SLIDE_BAR_WIDTH;
    private final int ZOOM_SLIDE_BAR_HEIGHT;
    /**
     * Base top-left of the label group: screen width minus label width, slider width and a margin,
     * centred vertically. Later moves pass offsets relative to this point, which is why callers
     * subtract it from their target.
     */
    private final int INDICATOR_GROUP_POS_X;
    private final int INDICATOR_GROUP_POS_Y;
    /**
     * Base top-left of the slider: right edge minus its width and margin, centred vertically.
     */
    private final int ZOOM_SLIDE_BAR_LANDSCAPE_POS_X;
    private final int ZOOM_SLIDE_BAR_LANDSCAPE_POS_Y;
    private final int ZOOM_SLIDE_BAR_KEYBOARD_COVER_MARGIN_X;
    /**
     * Cover-screen label position, centred horizontally within the cover window width and
     * vertically on the full screen height.
     */
    private final int COVER_ZOOM_INDICATOR_GROUP_POS_X;
    private final int COVER_ZOOM_INDICATOR_GROUP_POS_Y;
    private final int ZOOM_LEFT_MARGIN;
    private final float ZOOM_BAR_HEIGHT;
    private final float ZOOM_SLIDE_BAR_TOUCH_AREA_WIDTH;
    /**
     * Message id of the auto-hide timeout; the timer methods use the literal 1, which is the same
     * value.
     */
    private static final int MSG_TIME_OUT = 1;
    private static final int NUM_POINTER_ALLOWED_FOR_PINCH = 2;
    /**
     * Cleared in onHide, so slider steps are not forwarded again until setZoomValueChangeListener
     * is called.
     */
    protected ZoomValueMenuSelectListener mZoomValueChangeListener;

    private GLViewGroup mCommonIndicatorGroup;
    private GLSlider mSlider;
    private GLText mCommonLevelText;
    /**
     * Created with the instance, before init, so the timer methods work as soon as the views
     * exist.
     */
    private final Handler mHandler = new MainHandler(this);
    /**
     * One {ratio, normalized position} pair per zoom level, stored from the highest level down, so
     * index i holds level mMaxZoomLevel - i. Filled by setStepIndicatorPosition and also handed to
     * the slider as gauge markers.
     */
    protected List<Float[]> mStepRatio;
    private int mZoomNumOfStep;
    /**
     * Cached log10 of the engine's per-level ratio multiplier; zero, infinite or NaN means it is
     * not usable yet and getNextZoomValue recomputes it.
     */
    private double mZoomRatioDeltaLogValue;
    /**
     * Set on an activity touch down and cleared by a two-finger move, so lifting a finger hides
     * the menu after a plain tap or drag but not after a pinch.
     */
    private boolean mIsTouchDownStarted;
    private boolean mIsConstantGrowthRateZoomSupported;
    private int mMaxZoomLevel;
    private int mMaxZoomRatio;
    /**
     * Linear ratio increment per level in hundredths: a max ratio of 800 over 70 levels gives (800
     * - 100) / 70 = 10, i.e. 0.1x per level.
     */
    private int mZoomStep;
    /**
     * Multi-window mode the views were last built for; onLayoutChanged compares against it to
     * decide on a rebuild.
     */
    private int mCurrentMultiWindowMode;

    protected ZoomSliderMenu(final CameraContext cameraContext, final Engine engine, final MenuManagerImpl menuManager,
            final int viewId, final GLViewGroup glParentView, final MenuResourceDepot menuResourceDepot,
            final int zOrder) {
        // The menu spans the whole screen, so child positions computed below are screen
        // coordinates.
        super(cameraContext, engine, menuManager, viewId, glParentView, 0, 0, GLContext.getScreenWidthPixels(),
                GLContext.getScreenHeightPixels(), menuResourceDepot, zOrder, true);
        this.mStepRatio = new ArrayList<>();
        this.mZoomNumOfStep = 0;
        this.mIsTouchDownStarted = false;
        this.mIsConstantGrowthRateZoomSupported = false;
        this.mMaxZoomLevel = 0;
        this.mMaxZoomRatio = 0;
        this.mZoomStep = 0;
        this.mCurrentMultiWindowMode = 0;
        this.SCREEN_WIDTH = GLContext.getScreenWidthPixelsExceptNavigation();
        this.SCREEN_HEIGHT = GLContext.getScreenHeightPixels();
        this.ZOOM_VALUE_TEXT_WIDTH = (int) GLContext.getDimension(R.dimen.slidermenu_zoom_value_text_width);
        this.ZOOM_VALUE_TEXT_HEIGHT = (int) GLContext.getDimension(R.dimen.slidermenu_zoom_value_text_height);
        this.ZOOM_VALUE_TEXT_FONT_SIZE = GLContext.getDimension(R.dimen.slidermenu_zoom_value_text_font_size);
        this.ZOOM_TEXT_COLOR = GLContext.getColor(R.color.zoom_text_color);
        this.ZOOM_TEXT_STROKE_WIDTH = GLContext.getInteger(R.integer.default_stroke_width);
        this.ZOOM_TEXT_STROKE_COLOR = GLContext.getColor(R.color.default_text_stroke_color);
        this.ZOOM_TEXT_SELECTED_COLOR = GLContext.getColor(R.color.zoom_text_selected_color);
        this.ZOOM_TEXT_NORMAL_COLOR = GLContext.getColor(R.color.zoom_text_normal_color);
        this.ZOOM_SLIDE_BAR_WIDTH = (int) GLContext.getDimension(R.dimen.one_hand_slider_menu_zoom_slider_width);
        this.ZOOM_SLIDE_BAR_HEIGHT = (int) GLContext.getDimension(R.dimen.one_hand_slider_menu_zoom_slider_height);
        this.INDICATOR_GROUP_POS_X = this.SCREEN_WIDTH - this.ZOOM_VALUE_TEXT_WIDTH - this.ZOOM_SLIDE_BAR_WIDTH
                - (int) GLContext.getDimension(R.dimen.zoom_slider_menu_zoom_slider_x_margin);
        this.INDICATOR_GROUP_POS_Y = (this.SCREEN_HEIGHT - this.ZOOM_VALUE_TEXT_HEIGHT) / 2;
        this.ZOOM_SLIDE_BAR_LANDSCAPE_POS_X = this.SCREEN_WIDTH - this.ZOOM_SLIDE_BAR_WIDTH
                - (int) GLContext.getDimension(R.dimen.zoom_slider_menu_zoom_slider_x_margin);
        this.ZOOM_SLIDE_BAR_LANDSCAPE_POS_Y = (this.SCREEN_HEIGHT - this.ZOOM_SLIDE_BAR_HEIGHT) / 2;
        this.ZOOM_SLIDE_BAR_KEYBOARD_COVER_MARGIN_X = (int) GLContext.getDimension(R.dimen.zoom_slider_menu_zoom_slider_keyboard_cover_x_margin);
        this.COVER_ZOOM_INDICATOR_GROUP_POS_X = ((int) GLContext.getDimension(R.dimen.cover_screen_window_width)
                - this.ZOOM_VALUE_TEXT_WIDTH) / 2;
        this.COVER_ZOOM_INDICATOR_GROUP_POS_Y = (this.SCREEN_HEIGHT - this.ZOOM_VALUE_TEXT_HEIGHT) / 2;
        this.ZOOM_LEFT_MARGIN = (int) GLContext.getDimension(R.dimen.one_hand_slider_menu_zoom_left_margin);
        this.ZOOM_BAR_HEIGHT = GLContext.getDimension(R.dimen.one_hand_slider_menu_zoom_bar_height);
        this.ZOOM_SLIDE_BAR_TOUCH_AREA_WIDTH = GLContext.getDimension(R.dimen.zoom_slider_touch_area_width);
        // Recorded before init so onLayoutChanged can detect a later mode switch.
        this.mCurrentMultiWindowMode = this.mCameraContext.getCameraSettings().getMultiWindowMode();

        // init runs first so the slider and label group exist before either registered callback
        // can reach them.
        this.init();
        this.mCameraContext.getCameraSettings().registerCameraSettingChangedListener(311, this);
        this.mCameraContext.registerLayoutChangedListener(this);
    }

    /**
     * Spacing of the large tick marks drawn by initBackground: every 5th tick for 800 or 1000
     * steps, every 10th otherwise.
     */
    private static int getZoomStepInterval(final int zoomNumOfStep) {
        switch (zoomNumOfStep) {
            case 800:
                return 5;
            case 1000:
                return 5;
            default:
        }
        return 10;
    }

    /**
     * Number of tick marks to draw: fixed counts for 400, 800 and 1000 steps, otherwise one tick
     * per step.
     */
    private static int getZoomTotalStep(final int zoomNumOfStep) {
        switch (zoomNumOfStep) {
            case 400:
                return 31;
            case 800:
                return 36;
            case 1000:
                return 46;
            default:
        }
        return zoomNumOfStep;
    }

    @Override
    public void clear() {
        // Unregisters the same setting id and layout listener the constructor registered, before
        // the base class clears the views.
        this.mCameraContext.getCameraSettings().unregisterCameraSettingChangedListener(311, this);
        this.mCameraContext.unregisterLayoutChangedListener(this);
        super.clear();
    }

    public int getMaxZoomLevel() {
        return this.mMaxZoomLevel;
    }

    public float getZoomRate(final int value) {
        // With constant growth rate, the ratio is read from the table, indexed in reverse to match
        // its highest-step-first order. Otherwise the ratio is linear. For example, mZoomStep 10
        // and value 35 give 35 * 10 / 100 + 1 = 4.5.
        if (this.mIsConstantGrowthRateZoomSupported) {
            // Needs the table filled by init; value must be within 0..mMaxZoomLevel for the
            // reversed index to exist.
            return this.mStepRatio.get(this.mMaxZoomLevel - value)[0];
        }
        return value * this.mZoomStep / 100f + 1;
    }

    /**
     * Reverse lookup from an integer ratio to a level. It scans indices from mMaxZoomLevel down,
     * which means from level 0 upward, and compares each truncated table ratio. The lowest level
     * whose ratio truncates to rate wins: rate 2 matches the first level whose ratio lies in [2.0,
     * 3.0). Returns -1 when no level matches.
     */
    public int getZoomValue(final int rate) {
        for (int i = this.mMaxZoomLevel; i >= 0; i--) {
            final int zoomRate = this.mStepRatio.get(i)[0].intValue();
            if (zoomRate == rate) {
                return this.mMaxZoomLevel - i;
            }
        }
        return -1;
    }

    public boolean isPressed() {
        return this.mSlider.isMarkerPressed();
    }

    /**
     * Keeps the marker highlight and the engine zoom session paired: pressing starts engine zoom
     * and releasing stops it. The key handlers press on key down and release on key up.
     */
    public void setPressed(final boolean pressed) {
        this.mSlider.setMarkerPressed(pressed);
        if (pressed) {
            this.mEngine.startZoom();
            return;
        }
        this.mEngine.stopZoom();
    }

    @Override
    public boolean onActivityTouchEvent(final MotionEvent event) {
        if (event.getAction() == 0) {
            this.mIsTouchDownStarted = true;
        } else if (event.getAction() == 1) {
            if (this.mIsTouchDownStarted) {
                this.mIsTouchDownStarted = false;
                // An up that follows a down, with no pinch in between, hides the menu.
                this.hideMenu();
            }
        } else if (event.getAction() == 2) {
            // A two-finger move while active counts as a pinch. Clearing the flag keeps the menu
            // up on release, and the hide timer is pushed back.
            if (this.isActive() && event.getPointerCount() == 2) {
                this.mIsTouchDownStarted = false;
                this.restartSliderMenuTimer();
            }
        }
        return false;
    }

    @Override
    public void onCameraSettingChanged(final int settingId, final int value) {
        switch (settingId) {
            case 311:
                if (value == 0) {
                    this.mSlider.setVisibility(View.VISIBLE);
                    this.mCommonIndicatorGroup.moveBaseLayoutAbsolute(0, 0);
                    this.mCommonIndicatorGroup.setRotatable(true);
                    return;
                }
                return;
        }
    }

    @Override
    public boolean onClick(final GLView view) {
        if (!this.isActive()) {
            return false;
        }
        this.restartSliderMenuTimer();
        switch (view.getTag()) {
            case 6100:
                if (this.mSlider != null) {
                    final int step = this.mSlider.getCurrentStep();
                    if (step < this.mSlider.getNumOfStep() - 1) {
                        this.mSlider.moveStep(1 + step);
                        break;
                    }
                }
                break;
            case 6101:
                if (this.mSlider != null) {
                    final int step = this.mSlider.getCurrentStep();
                    if (step > 0) {
                        this.mSlider.moveStep(step - 1);
                        break;
                    }
                }
                break;
            default:
                return false;
        }
        return true;
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        switch (keyCode) {
            case 24:
            case 70:
            case 157:
                if (this.mSlider != null) {
                    final int step = this.mSlider.getCurrentStep();
                    if (step < this.mSlider.getNumOfStep() - 1) {
                        // getNextZoomValue can go past the last level, so the result is clamped.
                        // The first press also presses the marker, which starts engine zoom until
                        // onKeyUp releases it.
                        int value = this.getNextZoomValue(true);
                        if (value > this.mMaxZoomLevel) {
                            value = this.mMaxZoomLevel;
                        }
                        if (!this.mSlider.isMarkerPressed()) {
                            this.setPressed(true);
                        }
                        this.mSlider.moveStep(value);
                    }
                }
                // The timer is paused while a key is held, and onKeyUp restarts it. The key is
                // consumed even when already at the end of the range.
                this.stopSliderMenuTimer();
                return true;
            case 25:
            case 69:
            case 156:
                if (this.mSlider != null) {
                    final int step = this.mSlider.getCurrentStep();
                    if (step > 0) {
                        int value = this.getNextZoomValue(false);
                        // Clamped at level 0 for the same reason on the way down.
                        if (value < 0) {
                            value = 0;
                        }
                        if (!this.mSlider.isMarkerPressed()) {
                            this.setPressed(true);
                        }
                        this.mSlider.moveStep(value);
                    }
                }
                this.stopSliderMenuTimer();
                return true;
            // 27 is KEYCODE_CAMERA and 130 KEYCODE_MEDIA_RECORD; they are consumed here only while
            // the marker is pressed.
            case 27:
            case 130:
                return this.isPressed();
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public boolean onKeyUp(final int keyCode, final KeyEvent event) {
        switch (keyCode) {
            // 4 is KEYCODE_BACK: it closes the menu and is consumed.
            case 4:
                this.hideMenu();
                return true;
            case 24:
            case 25:
            case 69:
            case 70:
            case 156:
            case 157:
                // Releasing a zoom key ends the engine zoom started in onKeyDown and re-arms the
                // auto-hide timer.
                this.setPressed(false);
                this.restartSliderMenuTimer();
                return super.onKeyUp(keyCode, event);
            case 27:
            case 130:
                return this.isPressed();
            default:
                return super.onKeyUp(keyCode, event);
        }
    }

    @Override
    public void onLayoutChanged(final int layoutOrientation, final int previewOrientation, final int maxListHeight) {
        if (this.mCameraContext != null && this.mCameraContext.getCameraSettings() != null
                && this.mCameraContext.getCameraSettings().isResizableCamera()) {
            if (this.mCameraContext.getCameraSettings().getMultiWindowMode() != this.mCurrentMultiWindowMode) {
                this.mCurrentMultiWindowMode = this.mCameraContext.getCameraSettings().getMultiWindowMode();
                this.init();
                return;
            }

            if (this.mCameraContext.getPreviewSurfaceRect() != null) {
                // The preview centre minus half the label size gives the label's top-left, and the
                // move takes an offset from the base position. A preview centred at x 540 with a
                // 200-wide label gives curX 440 and an x offset of 440 - INDICATOR_GROUP_POS_X.
                final int curX = this.mCameraContext.getPreviewSurfaceRect().centerX() - this.ZOOM_VALUE_TEXT_WIDTH / 2;
                final int curY = this.mCameraContext.getPreviewSurfaceRect().centerY() - this.ZOOM_VALUE_TEXT_HEIGHT / 2;

                this.mCommonIndicatorGroup.moveBaseLayoutAbsolute(curX - this.INDICATOR_GROUP_POS_X, curY - this.INDICATOR_GROUP_POS_Y);
            }
            this.mSlider.setVisibility(View.INVISIBLE);
            // The label stays upright in this layout; onCameraSettingChanged turns rotation back
            // on.
            this.mCommonIndicatorGroup.setRotatable(false);
        }
    }

    /**
     * Pinch path: moves the slider and refreshes the label straight from stepValue rather than
     * from settings. Always returns false.
     */
    public boolean onScaleZoom(final int stepValue) {
        if (this.mSlider != null) {
            this.mSlider.moveStep(stepValue);
            this.setZoomText(stepValue);
        }
        return false;
    }

    @Override
    public boolean onTouch(final GLView view, final MotionEvent event) {
        if (!this.isActive()) {
            return false;
        }
        switch (event.getAction()) {
            case 0:
                // Engine zoom runs for the whole drag, and the hide timer is paused so the menu
                // cannot close mid-gesture.
                if (!this.mEngine.isZoomStarted()) {
                    this.mEngine.startZoom();
                }
                this.stopSliderMenuTimer();
                break;
            case 1:
            case 3:
                if (this.mEngine.isZoomStarted()) {
                    this.mEngine.stopZoom();
                }
                this.restartSliderMenuTimer();
                // The final ratio, truncated to an integer, is logged when the gesture ends; 4.5x
                // logs 4.
                final int zoomRate = (int) this.getZoomRate(mCameraContext.getCameraSettings().getZoomValue());
                SamsungAnalyticsLogUtil.sendSALog("1041", String.format(Locale.US, "%d", zoomRate));
                break;
        }
        return false;
    }

    /**
     * Removing the pending message first keeps only one timeout queued, so the menu hides 3000 ms
     * after the latest call. Message 1 is MSG_TIME_OUT.
     */
    public void restartSliderMenuTimer() {
        this.mHandler.removeMessages(1);
        this.mHandler.sendEmptyMessageDelayed(1, 3000L);
    }

    /**
     * The slider takes the given level, but the label shows the zoom value from settings, so the
     * two agree only when value equals that setting.
     */
    public void setZoomValue(final int value) {
        this.mSlider.setCurrentStep(value);
        this.setZoomText(this.mCameraContext.getCameraSettings().getZoomValue());
    }

    public void setZoomValueChangeListener(final ZoomValueMenuSelectListener listener) {
        this.mZoomValueChangeListener = listener;
    }

    public void stopSliderMenuTimer() {
        this.mHandler.removeMessages(1);
    }

    @Override
    protected void onHide() {
        // Once the listener is cleared, onStepChanged forwards nothing while the menu is hidden.
        this.mZoomValueChangeListener = null;
        if (this.mAnchor != null) {
            this.mAnchor.setVisibility(View.INVISIBLE);
        }
        this.stopSliderMenuTimer();
    }

    @Override
    protected void onHideAnimationEnd(final Animation animation) {
    }

    @Override
    protected void onHideAnimationStart(final Animation animation) {
    }

    @Override
    protected void onShow() {
        if (this.mSlider != null) {
            // Keyboard-cover camera shifts the label up and the slider left by the keyboard-cover
            // margin, and the standard layout resets both offsets. Resizable and cover layouts
            // keep the positions set by init or onLayoutChanged.
            if (mCameraContext.getCameraSettings().isKeyboardCoverCamera()) {
                this.mCommonIndicatorGroup.moveBaseLayoutAbsolute(0, -this.ZOOM_SLIDE_BAR_KEYBOARD_COVER_MARGIN_X);
                this.mSlider.moveBaseLayoutAbsolute(-this.ZOOM_SLIDE_BAR_KEYBOARD_COVER_MARGIN_X, 0);
            } else if (!mCameraContext.getCameraSettings().isResizableCamera() && !mCameraContext.getCameraSettings().isCoverCamera()) {
                this.mCommonIndicatorGroup.moveBaseLayoutAbsolute(0, 0);
                this.mSlider.moveBaseLayoutAbsolute(0, 0);
            }

            this.mMenuManager.getBaseMenuController().getOverlayLayoutController().hideShootingModeText();
            this.mMenuManager.getBaseMenuController().getOverlayLayoutController().hideLiveFocusGuideText();
            this.mMenuManager.getBaseMenuController().getOverlayLayoutController().hideSideQuickSettingToast();

            // The countdown to auto-hide starts as soon as the menu is shown.
            this.restartSliderMenuTimer();

            int value = mCameraContext.getCameraSettings().getZoomValue();
            SemLog.secI(TAG, "zoom : " + value);
            // The slider and label are synced to the current zoom setting on every show.
            this.mSlider.setCurrentStep(value);
            this.setZoomText(this.mCameraContext.getCameraSettings().getZoomValue());
        }
    }

    @Override
    protected void onShowAnimationEnd(final Animation animation) {
        // The anchor, hidden in onHide, fades back in only after the show animation completes.
        if (this.mAnchor != null) {
            this.mAnchor.setVisibility(View.VISIBLE);
            this.mAnchor.setAnimation(AnimationUtil.getAlphaOnAnimation());
        }
    }

    @Override
    protected void onShowAnimationStart(final Animation animation) {
    }

    // Moves the zoom ratio by 0.1 and maps it back to a zoom level on the logarithmic or linear scale
    private int getNextZoomValue(final boolean zoomIn) {
        // The current ratio is truncated to one decimal before stepping, so 2.37x becomes 2.3x and
        // a zoom-in targets 2.4x.
        final int currentZoomValue = this.mCameraContext.getCameraSettings().getZoomValue();
        final double currentZoomRatio = Math.floor(getZoomRate(currentZoomValue) * 10f) / 10d;

        // The log delta is computed on first use, and again whenever the cached value is zero,
        // infinite or NaN, since any of these would make the division below meaningless.
        if (mZoomRatioDeltaLogValue == 0 || Double.isInfinite(mZoomRatioDeltaLogValue) || Double.isNaN(mZoomRatioDeltaLogValue)) {
            mZoomRatioDeltaLogValue = getZoomRatioDeltaLogValue();
        }

        final float zoomRatioStep = 0.1f;
        final double nextZoomRatio = currentZoomRatio + (zoomIn ? zoomRatioStep : -zoomRatioStep);
        SemLog.v(TAG, "current zoom value: " + currentZoomValue + ", zoom ratio: " + currentZoomRatio
                        + ", mZoomRatioDeltaLogValue: " + mZoomRatioDeltaLogValue);

        if (!this.mIsConstantGrowthRateZoomSupported) {
            // Linear mode inverts getZoomRate: with mZoomStep 10, 2.4x gives round(1.4 * 100 / 10)
            // = 14.
            return (int) Math.round((nextZoomRatio - 1) * 100 / this.mZoomStep);
        }
        // Logarithmic mode: level = log(ratio) / log(delta), rounded up. A delta of 1.02 and a
        // ratio of 2.4x give 0.3802 / 0.0086 = 44.2, so 45. The result can fall outside
        // 0..mMaxZoomLevel, which onKeyDown clamps.
        return (int)Math.ceil(Math.log10(nextZoomRatio) / mZoomRatioDeltaLogValue);
    }

    /**
     * Builds or rebuilds every view from the engine's current zoom capabilities. It runs from the
     * constructor and again on a multi-window mode switch, so it first clears any label, group and
     * slider left by a previous build.
     */
    private void init() {
        this.getMenuViewGroup().setInternalFocus(true);
        setPreviewTouchEnabled(true);

        if (this.mCommonIndicatorGroup != null) {
            if (this.mCommonLevelText != null) {
                this.mCommonIndicatorGroup.removeView(this.mCommonLevelText);
                this.mCommonLevelText.clear();
                this.mCommonLevelText = null;
            }
            this.removeView(this.mCommonIndicatorGroup);
            this.mCommonIndicatorGroup.clear();
            this.mCommonIndicatorGroup = null;
        }
        this.mCommonIndicatorGroup = new GLViewGroup(this.mCameraContext.getGLContext(), this.INDICATOR_GROUP_POS_X,
                this.INDICATOR_GROUP_POS_Y, this.ZOOM_VALUE_TEXT_WIDTH, this.ZOOM_VALUE_TEXT_HEIGHT);

        // Capabilities are read again on each build, so a rebuild picks up the engine's current
        // limits.
        this.mIsConstantGrowthRateZoomSupported = this.mEngine.isConstantGrowthRateZoomSupported();

        this.mMaxZoomLevel = this.mEngine.getMaxZoomLevel();
        this.mMaxZoomRatio = this.mEngine.getMaxZoomRatio();
        this.mZoomStep = (this.mMaxZoomRatio - 100) / this.mMaxZoomLevel;
        // Levels run from 0 through mMaxZoomLevel, giving mMaxZoomLevel + 1 slider steps and table
        // entries.
        this.mZoomNumOfStep = this.mMaxZoomLevel + 1;

        // The table is emptied before refilling; otherwise a rebuild would append a second set and
        // shift every index. It must also be filled before getZoomRate is used for the title and
        // label below.
        this.mStepRatio.clear();
        this.setStepIndicatorPosition();
        final GLViewGroup background = new GLViewGroup(this.mCameraContext.getGLContext(), this.ZOOM_LEFT_MARGIN, 0,
                this.ZOOM_SLIDE_BAR_WIDTH, this.ZOOM_SLIDE_BAR_HEIGHT);
        background.setClipping(false);
        this.initBackground(background);
        if (this.mSlider != null) {
            this.removeView(this.mSlider);
            this.mSlider.clear();
            this.mSlider = null;
        }
        (this.mSlider = new GLSlider(this.mCameraContext.getGLContext(), this.ZOOM_SLIDE_BAR_LANDSCAPE_POS_X,
                this.ZOOM_SLIDE_BAR_LANDSCAPE_POS_Y, this.ZOOM_SLIDE_BAR_WIDTH, this.ZOOM_SLIDE_BAR_HEIGHT, background, this.mZoomNumOfStep))
                .setSliderChangeListener(new GLSlider.SliderChangeListener() {
                    // Forwards each slider step to the listener, then redraws the label from
                    // settings rather than from stepValue. When a screen reader and TalkBack are
                    // both active, it also announces the control and the new ratio and refreshes
                    // the slider title. Without a listener nothing happens.
                    @Override
                    public void onStepChanged(final int stepValue) {
                        if (ZoomSliderMenu.this.mZoomValueChangeListener != null) {
                            ZoomSliderMenu.this.mZoomValueChangeListener.onZoomValueMenuSelect(stepValue);
                            ZoomSliderMenu.this.setZoomText(ZoomSliderMenu.this.mCameraContext.getCameraSettings().getZoomValue());
                            if (ZoomSliderMenu.this.mCameraContext.getGLContext() != null
                                    && Util.isScreenReaderActive(ZoomSliderMenu.this.mCameraContext.getContext().getApplicationContext())
                                    && Util.isTalkBackServiceActive(ZoomSliderMenu.this.mCameraContext.getContext().getApplicationContext())) {
                                ZoomSliderMenu.this.mCameraContext.getGLContext().getTts()
                                        .speak(GLContext.getString(R.string.SEEK_CONTROL), 0, null);
                                ZoomSliderMenu.this.mCameraContext.getGLContext().getTts()
                                        .speak(ZoomSliderMenu.this.mCommonLevelText.getContentDescription(), 1,
                                                null);
                                ZoomSliderMenu.this.mSlider
                                        .setTitle(GLContext.getString(R.string.zoom) + ", "
                                                + GLContext.getString(R.string.SEEK_CONTROL) + ", "
                                                + ZoomSliderMenu.this.getZoomRate(
                                                ZoomSliderMenu.this.mCameraContext.getCameraSettings().getZoomValue()));
                            }
                        }
                    }
                });
        // Gauge markers are drawn from the ratio table, which is already filled at this point.
        this.mSlider.setGaugeMarker(0.0f, 0.0f, R.drawable.camera_control_bar_2_div_focus_l,
                R.drawable.camera_control_bar_2_div_press_l, this.mStepRatio);
        this.mSlider.expandTouchAreaFromCenter(0.0f, this.ZOOM_SLIDE_BAR_TOUCH_AREA_WIDTH);
        this.mSlider.enableGaugeMarkerRippleEffect(false);
        this.mSlider.setTouchListener(this);
        this.mSlider.setTitle(GLContext.getString(R.string.zoom) + ", " + GLContext.getString(R.string.SEEK_CONTROL) + ", "
                + this.getZoomRate(this.mCameraContext.getCameraSettings().getZoomValue()));

        // The x1.0 placeholder is replaced by setZoomText a few lines below.
        this.mCommonLevelText = new GLText(this.mCameraContext.getGLContext(), 0, 0,
                this.ZOOM_VALUE_TEXT_WIDTH, this.ZOOM_VALUE_TEXT_HEIGHT, "x1.0", this.ZOOM_VALUE_TEXT_FONT_SIZE,
                this.ZOOM_TEXT_COLOR, false);
        this.mCommonLevelText.setTextFont(Util.getRobotoCondensedLightFont());
        this.mCommonLevelText.setAlign(2, 2);
        this.mCommonLevelText.setStroke(true, this.ZOOM_TEXT_STROKE_WIDTH, this.ZOOM_TEXT_STROKE_COLOR);

        this.setZoomText(this.mCameraContext.getCameraSettings().getZoomValue());

        this.mCommonIndicatorGroup.addView(this.mCommonLevelText);
        this.mCommonIndicatorGroup.setRotatable(true);
        this.mCommonIndicatorGroup.setCenterPivot(true);
        this.mCommonIndicatorGroup.setRotateAnimation(true);
        this.mCommonIndicatorGroup.setClipping(false);

        // Cover camera hides the slider, centres the label in the cover window and locks it in
        // orientation 3. Keyboard-cover camera only locks it. Resizable camera centres the label
        // on the preview, as onLayoutChanged does, and hides the slider. Otherwise the base
        // positions apply.
        if (mCameraContext.getCameraSettings().isCoverCamera()) {
            this.mSlider.setVisibility(View.INVISIBLE);
            this.mCommonIndicatorGroup.moveBaseLayoutAbsolute(this.COVER_ZOOM_INDICATOR_GROUP_POS_X - this.INDICATOR_GROUP_POS_X,
                    this.COVER_ZOOM_INDICATOR_GROUP_POS_Y - this.INDICATOR_GROUP_POS_Y);
            this.mCommonIndicatorGroup.setRotatable(false);
            this.mCommonIndicatorGroup.setOrientation(3);
        } else if (mCameraContext.getCameraSettings().isKeyboardCoverCamera()) {
            this.mCommonIndicatorGroup.setRotatable(false);
            this.mCommonIndicatorGroup.setOrientation(3);
        } else if (mCameraContext.getCameraSettings().isResizableCamera()) {
            if (this.mCameraContext.getPreviewSurfaceRect() != null) {
                final int curX = this.mCameraContext.getPreviewSurfaceRect().centerX() - this.ZOOM_VALUE_TEXT_WIDTH / 2;
                final int curY = this.mCameraContext.getPreviewSurfaceRect().centerY() - this.ZOOM_VALUE_TEXT_HEIGHT / 2;
                this.mCommonIndicatorGroup.moveBaseLayoutAbsolute(curX - this.INDICATOR_GROUP_POS_X,
                        curY - this.INDICATOR_GROUP_POS_Y);
            }

            this.mSlider.setVisibility(View.INVISIBLE);
            this.mCommonIndicatorGroup.setRotatable(false);
        }

        this.setShowAnimation(AnimationUtil.getAlphaOnAnimation(
                GLContext.getInteger(R.integer.animation_duration_one_hand_zoom_menu_show_hide), new SineInOut33()));
        this.setHideAnimation(AnimationUtil.getAlphaOffAnimation(
                GLContext.getInteger(R.integer.animation_duration_one_hand_zoom_menu_show_hide), new SineInOut33()));

        // The rebuilt menu group starts invisible.
        this.getMenuViewGroup().setVisibility(View.INVISIBLE);
        this.addView(this.mSlider);
        this.addView(this.mCommonIndicatorGroup);
    }

    /**
     * log10 of the engine's ratio multiplier between adjacent levels; getNextZoomValue divides by
     * it.
     */
    private double getZoomRatioDeltaLogValue() {
        return Math.log10(mEngine.getZoomRatioDelta());
    }

    /**
     * Draws tick marks evenly along the slider height, with a larger mark every interval ticks.
     * For 400 steps there are 31 ticks, large at 0, 10, 20 and 30; on a 600-pixel bar they sit 600
     * / 30 = 20 pixels apart. Each mark is centred on its position by subtracting half the bar
     * height.
     */
    private void initBackground(final GLViewGroup layout) {
        final int step = getZoomTotalStep(this.mZoomNumOfStep);
        final int interval = getZoomStepInterval(this.mZoomNumOfStep);
        final float spaceSize = this.ZOOM_SLIDE_BAR_HEIGHT / (step - 1.0f);
        float posY = 0.0f;

        for (int i = 0; i < step; ++i) {
            if (i % interval == 0) {
                final GLImage image = new GLImage(this.mCameraContext.getGLContext(), 0.0f,
                        posY - this.ZOOM_BAR_HEIGHT / 2.0f, R.drawable.camera_control_bar_2_div_large_l);
                layout.addView(image);
            } else {
                final GLImage image = new GLImage(this.mCameraContext.getGLContext(), 0.0f,
                        posY - this.ZOOM_BAR_HEIGHT / 2.0f, R.drawable.camera_control_bar_2_div_small_l);
                layout.addView(image);
            }
            posY += spaceSize;
        }
    }

    private void setStepIndicatorPosition() {
        // Per-level multiplier whose mMaxZoomLevel-th power reaches the maximum ratio: a max ratio
        // of 1000 over 100 levels gives 10^(1/100), about 1.0233.
        final double zoomRatioDelta = Math.pow(this.mMaxZoomRatio / 100.0f, 1.0f / this.mMaxZoomLevel);
        float ratioValue;
        // Appends from the highest level down, so index 0 is the maximum level. The top entry uses
        // the exact maximum, which flooring could fall short of; the rest are floored to two
        // decimals. In the example, level 50 gives 10^0.5 = 3.162, stored as 3.16.
        for (int stepValue = this.mZoomNumOfStep - 1 ; stepValue >= 0 ; stepValue--) {
            if(this.mMaxZoomLevel == stepValue){
                ratioValue = this.mMaxZoomRatio / 100.0f;
            } else {
                ratioValue = (float)(Math.floor(Math.pow(zoomRatioDelta, stepValue) * 100) / 100.0);
            }

            // Normalized marker position: 1 at ratio 1.0 and 0 at the maximum. For 3.16 out of
            // 10x: 1 - 2.16 / 9 = 0.76.
            final float ratio = 1 - (ratioValue - 1) / (this.mMaxZoomRatio / 100.0f - 1);
            this.mStepRatio.add(new Float[]{ratioValue, ratio});
        }
    }

    private void setZoomText(final int zoomIndex) {
        // Truncates rather than rounds to one decimal, so 2.37x shows as 2.3.
        final float zoomRatio = getZoomRate(zoomIndex);
        final String positionText = String.format(Locale.getDefault(), "%.1f", Math.floor(zoomRatio * 10f) / 10d);
        // With dual seamless zoom, exactly 2.0 is highlighted; both strings use the default
        // locale, so their decimal separators match.
        if (Feature.SUPPORT_DUAL_SEAMLESS_ZOOM) {
            final String zoom2xText = String.format(Locale.getDefault(), "%.1f", 2.0f);
            if (positionText.equals(zoom2xText)) {
                this.mCommonLevelText.setColor(ZOOM_TEXT_SELECTED_COLOR);
            } else {
                this.mCommonLevelText.setColor(ZOOM_TEXT_NORMAL_COLOR);
            }
        }
        // In right-to-left locales the x follows the number; otherwise it precedes it.
        if (Util.isLocaleRTL()) {
            this.mCommonLevelText.setText(positionText + "x");
        } else {
            this.mCommonLevelText.setText("x" + positionText);
        }
        // This description is what onStepChanged reads aloud after a step change.
        this.mCommonLevelText.setContentDescription(GLContext.getString(R.string.zoom_tts) + " " + positionText);
    }

    /**
     * Holds the menu only through a weak reference, so a queued timeout does not keep it
     * reachable; once the menu is collected, messages are dropped. A timeout stops the timer and
     * hides the menu.
     */
    private static class MainHandler extends Handler {
        private final WeakReference<ZoomSliderMenu> mMenu;

        public MainHandler(final ZoomSliderMenu menu) {
            this.mMenu = new WeakReference<>(menu);
        }

        @Override
        public void handleMessage(final Message msg) {
            final ZoomSliderMenu sliderZoomMenu = this.mMenu.get();
            if (sliderZoomMenu == null) {
                return;
            }
            switch (msg.what) {
                case MSG_TIME_OUT:
                    sliderZoomMenu.stopSliderMenuTimer();
                    sliderZoomMenu.hideMenu();
                    break;
            }
        }
    }

    /**
     * Receives the slider step value on every slider change while a listener is set.
     */
    public abstract interface ZoomValueMenuSelectListener {
        public abstract void onZoomValueMenuSelect(final int p0);
    }
}
