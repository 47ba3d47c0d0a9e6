/*
 * Shows a horizontal exposure slider between minus and plus icons, and turns touch drags, D-pad
 * keys and screen-reader speech into exposure changes. The constructor builds one child group
 * holding a touch-consuming background, the two icons and a TouchEvSlider, whose change listener
 * writes the step minus TOUCH_EV_OFFSET into the camera settings. A caller passes raw MotionEvents
 * to onTouchEVSliderTouchEvent, which keeps a started/dragging pair of flags and forwards
 * positions, remapped for rotated layouts, to the slider. showTouchEvSlider and hideTouchEvSlider
 * switch the group on and off, notify registered listeners and reset touch state, and
 * refreshSliderPosition sets the rotated anchors and the is4x3Preview flag that the touch
 * remapping reads.
 */
package com.sec.android.app.camera.widget.gl;

import android.graphics.PointF;
import android.speech.tts.TextToSpeech;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.samsung.android.camera.feature.Feature;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLImage;
import com.samsung.android.glview.GLView;
import com.samsung.android.glview.GLViewGroup;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettingsBase;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.interfaces.LanroRiaLayoutController;
import com.sec.android.app.camera.logging.SamsungAnalyticsLogUtil;
import com.sec.android.app.camera.util.Util;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

public class TouchEvSliderGroup extends GLViewGroup implements GLView.KeyListener {

    private CameraContext mCameraContext;
    private GLViewGroup mSliderGroup;
    private GLImage mPlusImage;
    private GLImage mMinusImage;
    private TouchEvSlider mTouchEvSlider;

    private final float SCREEN_HEIGHT = GLContext.getScreenHeightPixelsExceptNavigation();
    private final float SCREEN_HEIGHT_FULL = GLContext.getScreenHeightPixels();
    private final float SCREEN_WIDTH = GLContext.getScreenWidthPixels();
    private final float TOUCH_EV_SLIDE_GROUP_WIDTH = GLContext.getDimension(R.dimen.touch_ev_slide_group_width);
    private final float TOUCH_EV_SLIDE_GROUP_HEIGHT = GLContext.getDimension(R.dimen.slidermenu_background_view_height);
    /**
     * Centres the group horizontally; for example a 1080 px wide screen and an 800 px group give a
     * left edge of 140.
     */
    private final float TOUCH_EV_SLIDE_GROUP_POS_X = (SCREEN_WIDTH - TOUCH_EV_SLIDE_GROUP_WIDTH) / 2;
    /**
     * Stacks the group's bottom edge above the listed margins and the zoom-button size, counted up
     * from the screen height without the navigation bar; tablets and phones subtract different
     * dimensions.
     */
    private final float TOUCH_EV_SLIDE_GROUP_POS_Y = Feature.DEVICE_TABLET ?
            SCREEN_HEIGHT - GLContext.getDimension(R.dimen.shooting_mode_shortcut_height)
                    - GLContext.getDimension(R.dimen.overlay_layout_zoom_group_button_size)
                    - GLContext.getDimension(R.dimen.touch_ev_slider_group_bottom_margin) - TOUCH_EV_SLIDE_GROUP_HEIGHT
            : SCREEN_HEIGHT - GLContext.getDimension(R.dimen.bottom_baseline_margin_except_navigation) - TOUCH_EV_SLIDE_GROUP_HEIGHT
                - GLContext.getDimension(R.dimen.overlay_layout_zoom_group_button_size) - GLContext.getDimension(R.dimen.overlay_layout_zoom_group_bottom_margin);
    private final float TOUCH_EV_SLIDEBAR_WIDTH = GLContext.getDimension(R.dimen.touch_ev_slider_width);
    private final float TOUCH_EV_SLIDEBAR_HEIGHT = GLContext.getDimension(R.dimen.touch_ev_slider_height);
    private final float TOUCH_EV_SLIDEBAR_EMPTY_SPACE_SIZE = GLContext.getDimension(R.dimen.touch_ev_slider_empty_area_size);
    private final float TOUCH_EV_ICON_SIZE = GLContext.getDimension(R.dimen.touch_ev_icon_size);
    private final float TOUCH_EV_LEVEL_ICON_MARGIN = GLContext.getDimension(R.dimen.touch_ev_level_icon_margin);
    private final float TOUCH_EV_ICON_PADDING = GLContext.getDimension(R.dimen.touch_ev_icon_padding);
    /**
     * The bar starts just right of the minus icon, one icon width plus one margin in from the
     * group's left edge.
     */
    private final float TOUCH_EV_SLIDEBAR_POS_X = TOUCH_EV_ICON_SIZE + TOUCH_EV_LEVEL_ICON_MARGIN;
    /**
     * Centres the bar vertically and then shifts it down by half the top margin; for example a 200
     * px group, a 40 px bar and a 20 px margin give (200 - 40 + 20) / 2 = 90 instead of 80.
     */
    private final float TOUCH_EV_SLIDEBAR_POS_Y = (TOUCH_EV_SLIDE_GROUP_HEIGHT - TOUCH_EV_SLIDEBAR_HEIGHT + GLContext.getDimension(R.dimen.touch_ev_slider_top_margin)) / 2f;
    private final float TOUCH_EV_LEVEL_ICON_POS_Y = (TOUCH_EV_SLIDE_GROUP_HEIGHT - TOUCH_EV_ICON_SIZE + GLContext.getDimension(R.dimen.touch_ev_slider_top_margin)) / 2f;
    private final float TOUCH_EV_CONTROL_ICON_WIDTH = GLContext.getDimension(R.dimen.touch_ev_control_icon_width);
    private final float TOUCH_EV_CONTROL_ICON_HEIGHT = GLContext.getDimension(R.dimen.touch_ev_control_icon_height);
    private final int TOUCH_EV_NUM_OF_STEP = GLContext.getInteger(R.integer.proslidemenu_proexposure_num_of_step);
    /**
     * Slider steps start at zero while exposure values are centred on zero, so this offset is
     * added when setting the slider and subtracted when writing settings.
     */
    private final int TOUCH_EV_OFFSET = GLContext.getInteger(R.integer.touch_ev_offset);
    /**
     * Multiplied by the display density in the constructor, so a density of 3 makes a horizontal
     * move of more than 30 px count as a drag.
     */
    private static final float TOUCH_EV_MOVE_THRESHOLD_DIP = 10f;

    /**
     * Copy-on-write lists iterate over a snapshot, so a listener may register or unregister during
     * the visibility callbacks without breaking the loop.
     */
    private List<LanroRiaLayoutController.TouchEvSliderVisibilityChangedListener> mTouchEvSliderVisibilityChangedListener =
                    new CopyOnWriteArrayList<>();

    private float mTouchEVStartMoveThreshold = 0;

    /**
     * Started is set by a press inside the group; dragging is set only once the press has moved
     * past the threshold, and both are cleared on release, cancel, a press outside or hide.
     */
    private boolean mIsTouchStarted = false;
    private boolean mIsTouchDragging = false;

    /**
     * Holds the x of the last press or applied move, after the tablet remapping, so the drag
     * threshold is measured in the slider's own axis.
     */
    private int mLastTouchPosX = 0;

    /**
     * Set by refreshSliderPosition and read by transformPositionForTablet to pick which margins to
     * use.
     */
    private boolean is4x3Preview = false;



    public TouchEvSliderGroup(CameraContext cameraContext) {
        super(cameraContext.getGLContext());
        mCameraContext = cameraContext;

        setBypassTouch(true);

        mSliderGroup = new GLViewGroup(mCameraContext.getGLContext(), TOUCH_EV_SLIDE_GROUP_POS_X, TOUCH_EV_SLIDE_GROUP_POS_Y,
                TOUCH_EV_SLIDE_GROUP_WIDTH, TOUCH_EV_SLIDE_GROUP_HEIGHT);
        if(Feature.DEVICE_TABLET) {
            float margin = GLContext.getDimension(R.dimen.shooting_mode_shortcut_height_landscape)
                + GLContext.getDimension(R.dimen.shooting_mode_shortcut_bottom_margin_landscape)
                    + GLContext.getDimension(R.dimen.touch_ev_slider_group_bottom_margin)
                + TOUCH_EV_SLIDE_GROUP_HEIGHT;
            // Orientation indices: 0 = 0 degrees, 1 = 90 degrees, 3 = 270 degrees
            mSliderGroup.setLeftTop(0, TOUCH_EV_SLIDE_GROUP_POS_X, TOUCH_EV_SLIDE_GROUP_POS_Y);
            // The two rotated anchors lie half a group width either side of the vertical centre,
            // for example 1680 and 880 on a 2560 px tall screen with an 800 px group, so the
            // rotated group stays centred.
            mSliderGroup.setLeftTop(1, SCREEN_WIDTH - margin,
                    (SCREEN_HEIGHT_FULL + TOUCH_EV_SLIDE_GROUP_WIDTH) / 2);
            mSliderGroup.setLeftTop(3, margin,
                    (SCREEN_HEIGHT_FULL - TOUCH_EV_SLIDE_GROUP_WIDTH) / 2);
            mSliderGroup.setRotatable(true);
        }
        mSliderGroup.setClipping(false);
        mSliderGroup.setFocusable(true);
        mSliderGroup.setClickable(true);

        TouchConsumeBackgroundView backgroundView = new TouchConsumeBackgroundView(cameraContext.getGLContext(), 0, 0,
                TOUCH_EV_SLIDE_GROUP_WIDTH, TOUCH_EV_SLIDE_GROUP_HEIGHT);
        // Added first so it is drawn below the icons and the bar.
        mSliderGroup.addView(backgroundView);

        // x = bar width + icon size + two margins puts the plus icon one margin to the right of
        // the bar's right end, mirroring the minus icon at x 0.
        mPlusImage = new GLImage(mCameraContext.getGLContext(), TOUCH_EV_SLIDEBAR_WIDTH + TOUCH_EV_ICON_SIZE + (TOUCH_EV_LEVEL_ICON_MARGIN * 2)
                , TOUCH_EV_LEVEL_ICON_POS_Y, TOUCH_EV_ICON_SIZE, TOUCH_EV_ICON_SIZE, true, R.drawable.camera_control_ev_ic_plus);
        // Only phones rotate each icon about its centre; on tablets the whole group rotates
        // instead.
        if(!Feature.DEVICE_TABLET) {
            mPlusImage.setRotatable(true);
            mPlusImage.setCenterPivot(true);
            mPlusImage.setRotateAnimation(true);
        }
        mSliderGroup.addView(mPlusImage);

        mMinusImage = new GLImage(mCameraContext.getGLContext(), 0, TOUCH_EV_LEVEL_ICON_POS_Y, TOUCH_EV_ICON_SIZE, TOUCH_EV_ICON_SIZE,
                true, R.drawable.camera_control_ev_ic_minus);
        if(!Feature.DEVICE_TABLET) {
            mMinusImage.setRotatable(true);
            mMinusImage.setCenterPivot(true);
            mMinusImage.setRotateAnimation(true);
        }
        mSliderGroup.addView(mMinusImage);

        // The trigger size is measured from the screen's left edge: group left + margin + icon
        // size.
        float triggerSize = TOUCH_EV_SLIDE_GROUP_POS_X + TOUCH_EV_LEVEL_ICON_MARGIN + TOUCH_EV_ICON_SIZE;
        mTouchEvSlider = new TouchEvSlider(mCameraContext.getGLContext(), TOUCH_EV_SLIDEBAR_POS_X, TOUCH_EV_SLIDEBAR_POS_Y, TOUCH_EV_SLIDEBAR_WIDTH,
                TOUCH_EV_SLIDEBAR_HEIGHT, TOUCH_EV_SLIDEBAR_EMPTY_SPACE_SIZE, TOUCH_EV_ICON_PADDING, TOUCH_EV_CONTROL_ICON_WIDTH, TOUCH_EV_CONTROL_ICON_HEIGHT,
                R.drawable.camera_control_ev_light_bar, TOUCH_EV_NUM_OF_STEP, triggerSize);
        mTouchEvSlider.setClipping(false);
        mTouchEvSlider.setFocusable(true);
        mTouchEvSlider.setClickable(true);
        // D-pad presses on the bar arrive in onKeyDown below.
        mTouchEvSlider.setKeyListener(this);
        mTouchEvSlider.setTitle(GLContext.getString(R.string.Title_ExposureValue));
        mTouchEvSlider.setSliderChangeListener((int value) ->
        {
            // For example, with an offset of 20 a slider value of 25 stores an exposure value of
            // 5.
            mCameraContext.getCameraSettings().setExposureValue(value - TOUCH_EV_OFFSET);
            if(Util.isScreenReaderActive(mCameraContext.getContext().getApplicationContext())
                    && Util.isTalkBackServiceActive(mCameraContext.getContext().getApplicationContext())) {
                // QUEUE_FLUSH drops any speech still pending, so repeated changes announce only
                // the newest value.
                mCameraContext.getGLContext().getTts().speak(mTouchEvSlider.getTitle() + GLContext.getString(R.string.SEEK_CONTROL),TextToSpeech.QUEUE_FLUSH, null);
                // Speaks the exposure value divided by 10 with one decimal; the example value of 5
                // above is read as 0.5.
                mCameraContext.getGLContext().getTts().speak(String.format(Locale.getDefault(),"%.1f", (value - TOUCH_EV_OFFSET) / 10.0f),TextToSpeech.QUEUE_ADD, null);
            }
        });

        mSliderGroup.addView(mTouchEvSlider);

        // The group starts hidden; 4 is the value hideTouchEvSlider also writes, and
        // isTouchEvSliderShowing treats only 0 as shown.
        mSliderGroup.setVisibility(4);
        addView(mSliderGroup);

        mTouchEVStartMoveThreshold = TOUCH_EV_MOVE_THRESHOLD_DIP * mCameraContext.getGLContext().getDensity();
    }

    public void refreshSliderPosition() {
        float margin = GLContext.getDimension(R.dimen.shooting_mode_shortcut_height_landscape)
                + GLContext.getDimension(R.dimen.shooting_mode_shortcut_bottom_margin_landscape)
                + GLContext.getDimension(R.dimen.touch_ev_slider_group_bottom_margin)
                + TOUCH_EV_SLIDE_GROUP_HEIGHT;

        // Classifies the current preview rectangle's width-to-height ratio so that tablets can
        // detect a 4:3 preview.
        Resolution.ASPECT_RATIO currentAr = Util.getAspectRatioType(Util.getAspectRatio(mCameraContext.getPreviewLayoutRect().width(),
                mCameraContext.getPreviewLayoutRect().height()));

        // With a 4:3 preview on a tablet, the rotated anchors are centred on SCREEN_WIDTH *
        // 1.3333334f instead of the full screen height; every other case, phones included, uses
        // the full height.
        if(Feature.DEVICE_TABLET && currentAr == Resolution.ASPECT_RATIO.RATIO_4x3) {
            mSliderGroup.setLeftTop(1, SCREEN_WIDTH - margin,
                    (SCREEN_WIDTH * 1.3333334f + TOUCH_EV_SLIDE_GROUP_WIDTH) / 2);
            mSliderGroup.setLeftTop(3, margin,
                    (SCREEN_WIDTH * 1.3333334f - TOUCH_EV_SLIDE_GROUP_WIDTH) / 2);
            is4x3Preview = true;
        }
        else {
            mSliderGroup.setLeftTop(1, SCREEN_WIDTH - margin,
                    (SCREEN_HEIGHT_FULL + TOUCH_EV_SLIDE_GROUP_WIDTH) / 2);
            mSliderGroup.setLeftTop(3, margin,
                    (SCREEN_HEIGHT_FULL - TOUCH_EV_SLIDE_GROUP_WIDTH) / 2);
            is4x3Preview = false;
        }
        // The new left-top values only take effect after this layout pass.
        mSliderGroup.updateLayout();
    }

    public void hideTouchEvSlider() {
        // The check keeps listeners from hearing repeated hide notifications while the group is
        // already hidden.
        if(mSliderGroup.getVisibility() != 4) {
            for (LanroRiaLayoutController.TouchEvSliderVisibilityChangedListener listener : mTouchEvSliderVisibilityChangedListener) {
                listener.onTouchEvSliderVisibilityChanged(false);
            }
            mSliderGroup.setVisibility(4);
            mIsTouchDragging = false;
            mIsTouchStarted = false;
        }
    }

    /**
     * True from a press inside the group until release or cancel, even before the drag threshold
     * is crossed.
     */
    public boolean isTouchEvMoving() {
        return mIsTouchStarted || mIsTouchDragging;
    }

    public boolean isTouchEvSliderShowing() {
        return (mSliderGroup.getVisibility() == 0);
    }

    @Override
    public boolean onKeyDown(GLView view, KeyEvent event) {
        boolean handled = true;

        int orientation = GLContext.getLastOrientation();
        // The key that moves the value down depends on the last orientation, so the arrow pointing
        // toward the minus icon always lowers the step: left at 0, up at 1, right at 2 and down at
        // 3.
        if((orientation == 0 && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT)
                || (orientation == 1 && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP)
                || (orientation == 2 && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT)
                || (orientation == 3 && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN)) {
            mTouchEvSlider.setCurrentEvStep(mTouchEvSlider.getCurrentEvStep() - 1);
        }
        else if((orientation == 0 && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT)
                || (orientation == 1 && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN)
                || (orientation == 2 && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT)
                || (orientation == 3 && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP)) {
            mTouchEvSlider.setCurrentEvStep(mTouchEvSlider.getCurrentEvStep() + 1);
        }
        else {
            // Returning false lets other key handlers see any other key or orientation.
            handled = false;
        }

        return handled;
    }

    @Override
    public boolean onKeyUp(GLView view, KeyEvent event) {
        return false;
    }

    /**
     * Returns true only for events the slider consumed: a press inside the group, moves after such
     * a press, and the release or cancel that ends it.
     */
    public boolean onTouchEVSliderTouchEvent(MotionEvent ev) {
        boolean handled = false;

        // Nothing is consumed while the group is hidden, so preview touches pass through.
        if (mSliderGroup.getVisibility() == 4) {
            return handled;
        }

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Hit-testing uses raw screen coordinates; only the values passed on to the slider
                // are remapped.
                if(!mSliderGroup.contains((int) ev.getX(), (int) ev.getY())) {
                    // A press on the preview outside the slider resets the bar to the default
                    // exposure step.
                    if(mCameraContext.isTouchPreviewArea((int) ev.getX(), (int) ev.getY())) {
                        initTouchEvSlider();
                    }
                    mIsTouchDragging = false;
                    mIsTouchStarted = false;
                    break;
                }

                // The remapping changes the PointF in place, so a fresh one is made for each
                // event.
                PointF tempPos = new PointF(ev.getX(), ev.getY());
                tempPos = transformPositionForTablet(tempPos);

                mIsTouchStarted = true;
                mLastTouchPosX = (int) tempPos.x;
                mTouchEvSlider.onStartMove(tempPos.x, tempPos.y);
                mTouchEvSlider.startEvSliderAnimation();
                handled = true;
                break;

            case MotionEvent.ACTION_MOVE:
                if (mIsTouchStarted) {
                    PointF point = new PointF(ev.getX(), ev.getY());
                    point = transformPositionForTablet(point);

                    int moveX;
                    // The move that first crosses the threshold only switches on dragging; the bar
                    // follows from the next move event onward.
                    if (!mIsTouchDragging) {
                        moveX = Math.abs(mLastTouchPosX - (int) point.x);

                        if (moveX > mTouchEVStartMoveThreshold) {
                            mIsTouchDragging = true;
                        }
                    } else {
                        // After the drag starts, each move event sends its position to the bar.
                        mTouchEvSlider.onStartMove(point.x, point.y);
                        mTouchEvSlider.startEvSliderAnimation();
                        mLastTouchPosX = (int) point.x;
                    }
                    handled = true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mLastTouchPosX = 0;
                if (mIsTouchDragging) {
                    mIsTouchDragging = false;
                }
                // Analytics are sent only when the gesture began inside the group, carrying the
                // exposure value as stored when the finger lifts.
                if (mIsTouchStarted) {
                    mIsTouchStarted = false;
                    SamsungAnalyticsLogUtil.sendSALog("0131",
                            mCameraContext.getCameraSettings().getExposureValue());
                    handled = true;
                }
                break;
            default:
                break;
        }

        return handled;
    }


    public void registerTouchEvSliderVisibilityChangedListener(LanroRiaLayoutController.TouchEvSliderVisibilityChangedListener listener) {
        mTouchEvSliderVisibilityChangedListener.add(listener);
    }

    public void showTouchEvSlider() {
        if(mSliderGroup.getVisibility() != 0) {
            // The bar is reset to the default exposure before listeners are told and before the
            // group appears.
            initTouchEvSlider();
            for (LanroRiaLayoutController.TouchEvSliderVisibilityChangedListener listener : mTouchEvSliderVisibilityChangedListener) {
                listener.onTouchEvSliderVisibilityChanged(true);
            }
            mSliderGroup.setVisibility(0);
            // Focus is requested only while touch exploration is on, so the screen reader lands on
            // the slider.
            if(mCameraContext.getGLContext().isTouchExplorationEnabled()) {
                mSliderGroup.requestFocus();
            }
            if(Util.isScreenReaderActive(mCameraContext.getContext().getApplicationContext())
                    && Util.isTalkBackServiceActive(mCameraContext.getContext().getApplicationContext())) {
                mCameraContext.getGLContext().getTts().speak(mTouchEvSlider.getTitle() + GLContext.getString(R.string.SEEK_CONTROL),TextToSpeech.QUEUE_FLUSH, null);
            }

            mIsTouchDragging = false;
        }
    }

    public void unregisterTouchEvSliderVisibilityChangedListener(LanroRiaLayoutController.TouchEvSliderVisibilityChangedListener listener) {
        mTouchEvSliderVisibilityChangedListener.remove(listener);
    }


    private void initTouchEvSlider() {
        // Converts the default exposure setting to a slider step by adding the offset that the
        // change listener later subtracts.
        mTouchEvSlider.setCurrentEvStep(mCameraContext.getCameraSettings().getDefaultValue(CameraSettingsBase.Key.EXPOSURE_VALUE) + TOUCH_EV_OFFSET);
        mTouchEvSlider.resetEvSliderAnimation();
    }

    /**
     * Swaps the axes for the two rotated orientations so that the bar's long axis, which runs
     * vertically on screen, becomes x; any other orientation returns the point unchanged.
     */
    private PointF transformPositionForTablet(PointF pos) {
        float newX;
        float newY;
        // Orientation 3: the new x grows with screen y, measured from a margin that depends on
        // is4x3Preview.
        if(mSliderGroup.getOrientation() == 3) {
            float margin = is4x3Preview ?
                            GLContext.getScreenWidthPixels() * 0.33333334f / 2
                        : (GLContext.getScreenWidthPixels() - TOUCH_EV_SLIDE_GROUP_WIDTH) / 2 + TOUCH_EV_ICON_SIZE;
            newX = pos.y - margin;
            newY = pos.x;
        }
        else if(mSliderGroup.getOrientation() == 1) {
            // Orientation 1 runs the opposite way, so the new x is the margin minus screen y.
            float margin = is4x3Preview ?
                    GLContext.getScreenWidthPixels() * 1.3333334f
                            - (GLContext.getScreenWidthPixels() * 0.33333334f + TOUCH_EV_ICON_SIZE / 2) / 2
                        : GLContext.getScreenHeightPixels()
                            - (GLContext.getScreenWidthPixels() - TOUCH_EV_SLIDE_GROUP_WIDTH + TOUCH_EV_ICON_SIZE + TOUCH_EV_LEVEL_ICON_MARGIN) / 2;
            newX = -pos.y + margin;
            newY = pos.x;
        }
        else {
            newX = pos.x;
            newY = pos.y;
        }

        // The caller's PointF is changed in place and then returned.
        pos.set(newX, newY);

        return pos;
    }
}
