/*
 * Builds and runs one slider popup that adjusts a single camera setting: exposure, zoom or beauty
 * level, chosen by the menu resource id. The popup is a stepped slider between plus and minus
 * buttons, with a floating text indicator for the current value. The constructor assembles the
 * view tree and adds it hidden to the parent view. onShow reads the current setting from the
 * camera settings, positions the slider, and installs change listeners that forward each new step
 * to the registered select listener and refresh the indicator. Slider steps, clicks, key presses
 * and touch-ups restart a three-second Handler timer; when it fires, the slider listeners are
 * detached and the activity's processBack is called.
 */
package com.sec.android.app.camera.glwidget;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.animation.Animation;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.MenuBase;
import com.sec.android.app.camera.MenuResourceDepot;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.resourcedata.MenuResourceBase;
import com.sec.android.glview.TwGLButton;
import com.sec.android.glview.TwGLContext;
import com.sec.android.glview.TwGLImage;
import com.sec.android.glview.TwGLNinePatch;
import com.sec.android.glview.TwGLSlider;
import com.sec.android.glview.TwGLText;
import com.sec.android.glview.TwGLUtil;
import com.sec.android.glview.TwGLView;
import com.sec.android.glview.TwGLViewGroup;

/**
 * Acts as its own listener for the menu's animations, for the button clicks and for touches on the
 * slider, buttons and background frame. The three select-listener interfaces below are how callers
 * receive the chosen value. Only the listener that matches the menu type is used by the slider and
 * button paths, but the key path checks the listeners in a fixed order.
 */
public class TwGLSliderMenu extends MenuBase implements TwGLView.OnAnimationEventListener, TwGLView.OnClickListener,
        TwGLView.OnTouchListener {

    /**
     * Idle time in milliseconds before the timeout message closes the menu; every call to
     * restartSliderMenuTimer postpones it by this full amount.
     */
    private static final long MENU_TIMER_INTERVAL = 3000;
    /**
     * The only message code MainHandler acts on. It is removed before each re-post, so at most one
     * timeout is pending at a time.
     */
    private static final int MSG_TIME_OUT = 1;

    /**
     * Values stored in mType. The default 0 means the resource id matched none of the cases, and
     * then every type switch in this class falls through to its default.
     */
    private static final int EXPOSURE_MENU_TYPE = 1;
    private static final int ZOOM_MENU_TYPE = 2;
    private static final int BEAUTYLEVEL_MENU_TYPE = 3;

    /**
     * Indicator group x positions, one entry per rotation suffix in the resource names. The
     * constructor reads only index 0.
     */
    private static final float[] COMMON_INDICATOR_GROUP_POS_X = {
            TwGLContext.getDimension(R.dimen.slidermenu_indicator_group_pos_x),
            TwGLContext.getDimension(R.dimen.slidermenu_indicator_group_pos_x_90),
            TwGLContext.getDimension(R.dimen.slidermenu_indicator_group_pos_x_180),
            TwGLContext.getDimension(R.dimen.slidermenu_indicator_group_pos_x_270) };
    /**
     * Indicator group y positions, indexed the same way as the x array; only index 0 is read here.
     */
    private static final float[] COMMON_INDICATOR_GROUP_POS_Y = {
            TwGLContext.getDimension(R.dimen.slidermenu_indicator_group_pos_y),
            TwGLContext.getDimension(R.dimen.slidermenu_indicator_group_pos_y_90),
            TwGLContext.getDimension(R.dimen.slidermenu_indicator_group_pos_y_180),
            TwGLContext.getDimension(R.dimen.slidermenu_indicator_group_pos_y_270) };
    private static final int COMMON_INDICATOR_GROUP_WIDTH = (int) TwGLContext
            .getDimension(R.dimen.slidermenu_indicator_group_width);
    private static final int COMMON_INDICATOR_GROUP_HEIGHT = (int) TwGLContext
            .getDimension(R.dimen.slidermenu_indicator_group_height);
    private static final int COMMON_INDICATOR_SYMBOL_WIDTH = (int) TwGLContext
            .getDimension(R.dimen.slidermenu_indicator_symbol_width);
    private static final int COMMON_INDICATOR_SYMBOL_HEIGHT = (int) TwGLContext
            .getDimension(R.dimen.slidermenu_indicator_symbol_height);
    private static final int COMMON_INDICATOR_VALUE_TEXT_WIDTH = (int) TwGLContext
            .getDimension(R.dimen.slidermenu_indicator_value_text_width);
    private static final int COMMON_INDICATOR_VALUE_TEXT_HEIGHT = (int) TwGLContext
            .getDimension(R.dimen.slidermenu_indicator_value_text_height);

    private static final int SLIDE_GROUP_POS_X = (int) TwGLContext
            .getDimension(R.dimen.slidermenu_slide_group_pos_x);
    private static final int SLIDE_GROUP_POS_Y = (int) TwGLContext
            .getDimension(R.dimen.slidermenu_slide_group_pos_y);
    private static final int SLIDE_GROUP_WIDTH = (int) TwGLContext
            .getDimension(R.dimen.slidermenu_slide_group_width);
    private static final int SLIDE_GROUP_HEIGHT = (int) TwGLContext
            .getDimension(R.dimen.slidermenu_slide_group_height);

    private static final int ZOOM_SLIDEBAR_POS_X = (int) TwGLContext
            .getDimension(R.dimen.slidermenu_zoom_slider_pos_x);
    private static final int ZOOM_SLIDEBAR_POS_Y = (int) TwGLContext
            .getDimension(R.dimen.slidermenu_zoom_slider_pos_y);
    private static final int ZOOM_SLIDEBAR_WIDTH = (int) TwGLContext
            .getDimension(R.dimen.slidermenu_zoom_slider_width);
    private static final int ZOOM_SLIDEBAR_HEIGHT = (int) TwGLContext
            .getDimension(R.dimen.slidermenu_zoom_slider_height);

    private static final int EXPOSURE_SLIDEBAR_POS_X = (int) TwGLContext
            .getDimension(R.dimen.slidermenu_exposure_slider_pos_x);
    private static final int EXPOSURE_SLIDEBAR_POS_Y = (int) TwGLContext
            .getDimension(R.dimen.slidermenu_exposure_slider_pos_y);
    private static final int EXPOSURE_SLIDEBAR_WIDTH = (int) TwGLContext
            .getDimension(R.dimen.slidermenu_exposure_slider_width);
    private static final int EXPOSURE_SLIDEBAR_HEIGHT = (int) TwGLContext
            .getDimension(R.dimen.slidermenu_exposure_slider_height);

    private static final int SLIDEBAR_TOUCH_AREA_WIDTH = (int) TwGLContext
            .getDimension(R.dimen.slidermenu_slider_touch_area_width);
    private static final int SLIDEBAR_TOUCH_AREA_HEIGHT = (int) TwGLContext
            .getDimension(R.dimen.slidermenu_slider_touch_area_height);
    /**
     * The dimension is truncated to an int and then widened back to float, so the touch area
     * passed to setGaugeMarker is always a whole number.
     */
    private static final float GAUGE_BALL_SELECT_AREA_WIDTH = (int) TwGLContext
            .getDimension(R.dimen.slidermenu_gauge_ball_select_area_width);
    private static final float GAUGE_BALL_SELECT_AREA_HEIGHT = (int) TwGLContext
            .getDimension(R.dimen.slidermenu_gauge_ball_select_area_height);

    private static final int EXPOSURE_PLUS_BUTTON_POS_X = (int) TwGLContext
            .getDimension(R.dimen.slidermenu_exposure_plus_button_pos_x);
    private static final int EXPOSURE_PLUS_BUTTON_POS_Y = (int) TwGLContext
            .getDimension(R.dimen.slidermenu_exposure_plus_button_pos_y);
    private static final int EXPOSURE_MINUS_BUTTON_POS_X = (int) TwGLContext
            .getDimension(R.dimen.slidermenu_exposure_minus_button_pos_x);
    private static final int EXPOSURE_MINUS_BUTTON_POS_Y = (int) TwGLContext
            .getDimension(R.dimen.slidermenu_exposure_minus_button_pos_y);
    private static final int EXPOSURE_BUTTON_WIDTH = (int) TwGLContext
            .getDimension(R.dimen.slidermenu_exposure_button_width);
    private static final int EXPOSURE_BUTTON_HEIGHT = (int) TwGLContext
            .getDimension(R.dimen.slidermenu_exposure_button_height);
    /**
     * Number of slider steps for exposure. Together with EXPOSURE_VALUE_OFFSET it maps slider
     * steps to signed exposure values.
     */
    private static final int EXPOSURE_VALUE_NUM_OF_STEP = TwGLContext
            .getInteger(R.integer.slidermenu_exposure_value_num_of_step);
    /**
     * Slider step that stands for exposure 0. A step is reported as step minus this offset, and a
     * stored value v is shown at step v plus this offset; with an offset of 4, step 6 reports +2
     * and a stored -1 sits at step 3.
     */
    private static final int EXPOSURE_VALUE_OFFSET = TwGLContext
            .getInteger(R.integer.slidermenu_exposure_value_offset);

    private static final int ZOOM_PLUS_BUTTON_POS_X = (int) TwGLContext
            .getDimension(R.dimen.slidermenu_zoom_plus_button_pos_x);
    private static final int ZOOM_PLUS_BUTTON_POS_Y = (int) TwGLContext
            .getDimension(R.dimen.slidermenu_zoom_plus_button_pos_y);
    private static final int ZOOM_MINUS_BUTTON_POS_X = (int) TwGLContext
            .getDimension(R.dimen.slidermenu_zoom_minus_button_pos_x);
    private static final int ZOOM_MINUS_BUTTON_POS_Y = (int) TwGLContext
            .getDimension(R.dimen.slidermenu_zoom_minus_button_pos_y);
    private static final int ZOOM_BUTTON_WIDTH = (int) TwGLContext
            .getDimension(R.dimen.slidermenu_zoom_button_width);
    private static final int ZOOM_BUTTON_HEIGHT = (int) TwGLContext
            .getDimension(R.dimen.slidermenu_zoom_button_height);
    private static final int ZOOM_VALUE_TEXT_FONT_SIZE = TwGLContext
            .getInteger(R.integer.zoom_value_text_font_size);
    private static final int ZOOM_INDICATOR_TEXT_FONT_SIZE = TwGLContext
            .getInteger(R.integer.zoom_indicator_text_font_size);
    private static final int ZOOM_TEXT_STROKE_WIDTH = TwGLContext
            .getInteger(R.integer.default_stroke_width);
    private static final int ZOOM_TEXT_STROKE_COLOR = TwGLContext
            .getColor(R.color.default_text_stroke_color);
    /**
     * True only when the integer resource equals exactly 1; any other value turns the indicator
     * text shadow off.
     */
    private static final boolean ZOOM_TEXT_SHADOW = (TwGLContext
            .getInteger(R.integer.zoom_text_shadow) == 1) ? true : false;

    private static final int ZOOM_NUM_OF_STEP = TwGLContext.getInteger(R.integer.slidermenu_zoom_num_of_step);

    private static final int BEAUTYFACE_LEVEL_NUM_OF_STEP = TwGLContext
            .getInteger(R.integer.slidermenu_beautyface_level_num_of_step);
    private static final int BEAUTYFACE_LEVEL_TEXT_SIZE = TwGLContext.getInteger(R.integer.beautyface_level_text);

    /**
     * Select listeners set by the owner through the setters below. Each one may stay null, and
     * every call site checks for null before forwarding a value.
     */
    protected OnBeautyLevelMenuSelectListener mOnBeautyLevelChangedListener;
    protected OnExposureValueMenuSelectListener mOnExposureValueChangedListener;
    protected OnZoomValueMenuSelectListener mOnZoomValueChangedListener;
    TwGLSlider.OnSliderChangeListener mOnSliderChangeListener = null;
    /**
     * Which of the three setting kinds this menu edits; it is set once in the constructor from the
     * resource id and read by onShow, onHide and refreshMenuPosition.
     */
    private int mType = 0;
    /**
     * Created with the no-argument Handler constructor, so it is bound to the looper of the thread
     * that builds the menu, and the timeout runs on that thread.
     */
    private final Handler mHandler = new MainHandler();
    /**
     * Root of this menu's view tree. It spans the full screen and is the target of the show and
     * hide slide animations and of the vertical shift in refreshMenuPosition.
     */
    private TwGLViewGroup mMenu;
    private TwGLViewGroup mSliderGroup;
    private TwGLNinePatch mSliderGroupBackground;
    /**
     * Holds the value indicator texts. It is rotatable with its centre as the pivot and is not
     * clipped, so the text can extend past its bounds.
     */
    private TwGLViewGroup mCommonIndicatorGroup;
    /**
     * Raw resource id (7, 18, 3013 or 109 in the cases handled). onShow and refreshMenuPosition
     * switch on it, while other code switches on mType.
     */
    private int mId;
    private TwGLSlider mSlider;
    private TwGLImage mEVSliderBackground;
    private TwGLButton mPlusButton;
    private TwGLButton mMinusButton;
    /**
     * Sign or "x" shown before the value. It is only created for the exposure and zoom menus and
     * stays null for beauty level.
     */
    private TwGLText mCommonSymbolText;
    /**
     * Numeric part of the indicator. It sits to the right of the symbol text, starting at x equal
     * to the symbol width, and is rewritten after each accepted value change.
     */
    private TwGLText mCommonLevelText;

    /**
     * Receives the signed exposure value, which is the slider step minus EXPOSURE_VALUE_OFFSET,
     * not the raw step.
     */
    public interface OnExposureValueMenuSelectListener {
        public abstract void onExposureValueMenuSelect(int value);
    }

    /**
     * Receives the raw slider step; the indicator text then reads the stored zoom value back from
     * the camera settings rather than using this step.
     */
    public interface OnZoomValueMenuSelectListener {
        public abstract void onZoomValueMenuSelect(int value);
    }

    /**
     * Receives the raw slider step as the beauty level; the indicator then shows the stored beauty
     * level read back from the camera settings.
     */
    public interface OnBeautyLevelMenuSelectListener {
        public abstract void onBeautyLevelMenuSelect(int value);
    }

    /**
     * Builds the full view tree for the kind given by data.getId() and attaches it, hidden, to
     * parentView. slideDirection selects the direction of the show and hide slide animations. An
     * id outside the handled cases leaves the slider, the buttons and both texts null.
     */
    public TwGLSliderMenu(Camera activityContext, int menuGroupId, TwGLViewGroup parentView,
            MenuResourceBase data, MenuResourceDepot menuResourceDepot, int zOrder,
            int slideDirection) {
        super(activityContext, menuGroupId, parentView, menuResourceDepot, zOrder, true);

        // Asks the MenuBase base to route captured input, such as onActivityTouchEvent and key
        // events, to this menu while it is shown.
        setCaptureEnabled(true);

        // A full-screen container lets refreshMenuPosition shift the slider and indicator together
        // with one moveLayoutAbsolute call.
        mMenu = new TwGLViewGroup(activityContext.getGLContext(), 0, 0, activityContext
                .getGLContext().getScreenWidth(), activityContext.getGLContext().getScreenHeight());
        mMenu.setInternalFocus(true);

        mSliderGroup = new TwGLViewGroup(activityContext.getGLContext(), SLIDE_GROUP_POS_X,
                SLIDE_GROUP_POS_Y, SLIDE_GROUP_WIDTH, SLIDE_GROUP_HEIGHT);

        // The dark frame behind the controls also reports its touches to onTouch, so a finger
        // resting on the frame holds the timeout as well.
        mSliderGroupBackground = new TwGLNinePatch(activityContext.getGLContext(), 0, 0,
                SLIDE_GROUP_WIDTH, SLIDE_GROUP_HEIGHT, R.drawable.tw_toast_frame_holo_dark);
        mSliderGroupBackground.setOnTouchListener(this);
        mSliderGroup.addView(mSliderGroupBackground);

        // Created before the switch so that each case can add its own texts. All three cases place
        // it at the index-0 position.
        mCommonIndicatorGroup = new TwGLViewGroup(activityContext.getGLContext(),
                COMMON_INDICATOR_GROUP_POS_X[0], COMMON_INDICATOR_GROUP_POS_Y[0],
                COMMON_INDICATOR_GROUP_WIDTH, COMMON_INDICATOR_GROUP_HEIGHT);

        // Stored so that onShow and refreshMenuPosition can switch on the same id later.
        mId = data.getId();

        // Each case creates the slider and the two buttons. Exposure also gets its own background
        // bar, and only exposure and zoom get a symbol text. The button tags set here are the
        // values onClick switches on.
        switch (data.getId()) {
            case 7: // exposure
                mType = EXPOSURE_MENU_TYPE;
                // The exposure slider uses the zoom slider's position, size and drawables, with
                // EXPOSURE_VALUE_NUM_OF_STEP steps.
                mSlider = new TwGLSlider(activityContext.getGLContext(), ZOOM_SLIDEBAR_POS_X,
                        ZOOM_SLIDEBAR_POS_Y, ZOOM_SLIDEBAR_WIDTH, ZOOM_SLIDEBAR_HEIGHT,
                        R.drawable.camera_zoom_progress_bg, R.drawable.camera_zoom_progress,
                        EXPOSURE_VALUE_NUM_OF_STEP, true);
                // Initial listener used until the first onShow, which replaces it with one that
                // also checks isActive and refreshes the indicator.
                mSlider.setOnSliderChangeListener(new TwGLSlider.OnSliderChangeListener() {

                    @Override
                    public void onStepChanged(int step) {
                        restartSliderMenuTimer();

                        if (mOnExposureValueChangedListener != null) {
                            // Converts the step to a signed exposure value by subtracting the
                            // zero-step offset before notifying.
                            mOnExposureValueChangedListener.onExposureValueMenuSelect(step
                                    - EXPOSURE_VALUE_OFFSET);
                        }
                    }
                });
                mSlider.setOnTouchListener(this);
                mSlider.setGaugeMarker(R.drawable.tw_scrubber_control_holo_dark,
                        GAUGE_BALL_SELECT_AREA_WIDTH, GAUGE_BALL_SELECT_AREA_HEIGHT);
                // Tells the slider which step is exposure 0, matching the offset used when
                // converting steps to values.
                mSlider.setGaugeZeroStep(EXPOSURE_VALUE_OFFSET);
                // Enlarges the slider's touchable area around its centre to the configured size,
                // beyond its drawn bounds.
                mSlider.expandTouchAreaFromCenter(SLIDEBAR_TOUCH_AREA_WIDTH,
                        SLIDEBAR_TOUCH_AREA_HEIGHT);

                // Exposure-only image added to the slider group after the two buttons and before
                // the slider itself.
                mEVSliderBackground = new TwGLImage(activityContext.getGLContext(),
                        EXPOSURE_SLIDEBAR_POS_X, EXPOSURE_SLIDEBAR_POS_Y,
                        EXPOSURE_SLIDEBAR_WIDTH, EXPOSURE_SLIDEBAR_HEIGHT, false,
                        R.drawable.camera_ev_progress_bar);

                mPlusButton = new TwGLButton(activityContext.getGLContext(),
                        EXPOSURE_PLUS_BUTTON_POS_X, EXPOSURE_PLUS_BUTTON_POS_Y,
                        EXPOSURE_BUTTON_WIDTH, EXPOSURE_BUTTON_HEIGHT, R.drawable.camera_ev_plus,
                        R.drawable.camera_ev_plus_press, 0, 0);
                mPlusButton.setResourceOffset(0, 0);
                // onClick identifies the pressed button by this tag value. Each button in every
                // menu type gets a distinct tag.
                mPlusButton.setTag(0xE10);
                mPlusButton.setTitle(mActivityContext.getResources().getString(R.string.plus));
                mPlusButton.setRotatable(true);
                mPlusButton.setRotateAnimation(true);
                mPlusButton.setCenterPivot(true);
                mPlusButton.setOnClickListener(this);
                // Holding the button fires repeated clicks, and each one moves the slider a single
                // step in onClick.
                mPlusButton.setRepeatClickWhenLongClicked(true);
                // Registering the touch listener as well means a press stops the timeout and its
                // release restarts it, independent of the click handling.
                mPlusButton.setOnTouchListener(this);

                mMinusButton = new TwGLButton(activityContext.getGLContext(),
                        EXPOSURE_MINUS_BUTTON_POS_X, EXPOSURE_MINUS_BUTTON_POS_Y,
                        EXPOSURE_BUTTON_WIDTH, EXPOSURE_BUTTON_HEIGHT, R.drawable.camera_ev_minus,
                        R.drawable.camera_ev_minus_press, 0, 0);
                mMinusButton.setResourceOffset(0, 0);
                mMinusButton.setTag(0xE11);
                mMinusButton.setTitle(mActivityContext.getResources().getString(R.string.minus));
                mMinusButton.setRotatable(true);
                mMinusButton.setRotateAnimation(true);
                mMinusButton.setCenterPivot(true);
                mMinusButton.setOnClickListener(this);
                mMinusButton.setRepeatClickWhenLongClicked(true);
                mMinusButton.setOnTouchListener(this);

                // Order of addition within the slider group: the buttons first, then the exposure
                // bar image, then the slider.
                mSliderGroup.addView(mPlusButton);
                mSliderGroup.addView(mMinusButton);
                mSliderGroup.addView(mEVSliderBackground);
                mSliderGroup.addView(mSlider);

                mCommonSymbolText = new TwGLText(activityContext.getGLContext(), 0, 0,
                        COMMON_INDICATOR_SYMBOL_WIDTH, COMMON_INDICATOR_SYMBOL_HEIGHT, "",
                        ZOOM_INDICATOR_TEXT_FONT_SIZE);
                // The symbol starts empty; setExposureValueText below fills it with "", "+" or "-"
                // from the current exposure.
                mCommonSymbolText.setAlign(2, 2);
                mCommonSymbolText.setStroke(true, ZOOM_TEXT_STROKE_WIDTH, ZOOM_TEXT_STROKE_COLOR);
                mCommonSymbolText.setShadowVisibility(ZOOM_TEXT_SHADOW);

                // Placeholder "0.0" is replaced right away by setExposureValueText, which needs
                // both texts to exist already.
                mCommonLevelText = new TwGLText(activityContext.getGLContext(),
                        COMMON_INDICATOR_SYMBOL_WIDTH, 0, COMMON_INDICATOR_VALUE_TEXT_WIDTH,
                        COMMON_INDICATOR_VALUE_TEXT_HEIGHT, "0.0", ZOOM_VALUE_TEXT_FONT_SIZE);
                mCommonLevelText.setAlign(2, 2);
                mCommonLevelText.setStroke(true, ZOOM_TEXT_STROKE_WIDTH, ZOOM_TEXT_STROKE_COLOR);
                mCommonLevelText.setShadowVisibility(ZOOM_TEXT_SHADOW);

                setExposureValueText();

                mCommonIndicatorGroup.addView(mCommonSymbolText);
                mCommonIndicatorGroup.addView(mCommonLevelText);

                break;

            case 18: // zoom
            // Id 3013 builds exactly the same zoom menu as id 18.
            case 3013:
                mType = ZOOM_MENU_TYPE;
                mPlusButton = new TwGLButton(activityContext.getGLContext(),
                        ZOOM_PLUS_BUTTON_POS_X, ZOOM_PLUS_BUTTON_POS_Y, ZOOM_BUTTON_WIDTH,
                        ZOOM_BUTTON_HEIGHT, R.drawable.camera_zoom_plus,
                        R.drawable.camera_zoom_plus_press, 0, 0);
                mPlusButton.setResourceOffset(0, 0);
                // Zoom tags differ from the exposure tags, so the single onClick switch can serve
                // every menu type.
                mPlusButton.setTag(0x17D4);
                mPlusButton.setTitle(mActivityContext.getResources().getString(R.string.plus));
                mPlusButton.setRotatable(true);
                mPlusButton.setRotateAnimation(true);
                mPlusButton.setCenterPivot(true);
                mPlusButton.setOnClickListener(this);
                mPlusButton.setRepeatClickWhenLongClicked(true);
                mPlusButton.setOnTouchListener(this);

                mMinusButton = new TwGLButton(activityContext.getGLContext(),
                        ZOOM_MINUS_BUTTON_POS_X, ZOOM_MINUS_BUTTON_POS_Y, ZOOM_BUTTON_WIDTH,
                        ZOOM_BUTTON_HEIGHT, R.drawable.camera_zoom_minus,
                        R.drawable.camera_zoom_minus_press, 0, 0);
                mMinusButton.setResourceOffset(0, 0);
                mMinusButton.setTag(0x17D5);
                mMinusButton.setTitle(mActivityContext.getResources().getString(R.string.minus));
                mMinusButton.setRotatable(true);
                mMinusButton.setRotateAnimation(true);
                mMinusButton.setCenterPivot(true);
                mMinusButton.setOnClickListener(this);
                mMinusButton.setRepeatClickWhenLongClicked(true);
                mMinusButton.setOnTouchListener(this);

                mSlider = new TwGLSlider(activityContext.getGLContext(), ZOOM_SLIDEBAR_POS_X,
                        ZOOM_SLIDEBAR_POS_Y, ZOOM_SLIDEBAR_WIDTH, ZOOM_SLIDEBAR_HEIGHT,
                        R.drawable.camera_zoom_progress_bg, R.drawable.camera_zoom_progress,
                        ZOOM_NUM_OF_STEP, true);
                mSlider.setOnSliderChangeListener(new TwGLSlider.OnSliderChangeListener() {

                    @Override
                    public void onStepChanged(int step) {
                        restartSliderMenuTimer();

                        if (mOnZoomValueChangedListener != null) {
                            // The raw step is forwarded; the zoom menu applies no offset.
                            mOnZoomValueChangedListener.onZoomValueMenuSelect(step);
                        }
                    }
                });

                mSlider.setOnTouchListener(this);
                mSlider.setGaugeMarker(R.drawable.tw_scrubber_control_holo_dark,
                        GAUGE_BALL_SELECT_AREA_WIDTH, GAUGE_BALL_SELECT_AREA_HEIGHT);
                mSlider.expandTouchAreaFromCenter(SLIDEBAR_TOUCH_AREA_WIDTH,
                        SLIDEBAR_TOUCH_AREA_HEIGHT);

                mSliderGroup.addView(mPlusButton);
                mSliderGroup.addView(mMinusButton);
                mSliderGroup.addView(mSlider);

                // The symbol is a fixed "x" placed before the zoom factor.
                mCommonSymbolText = new TwGLText(activityContext.getGLContext(), 0, 0,
                        COMMON_INDICATOR_SYMBOL_WIDTH, COMMON_INDICATOR_SYMBOL_HEIGHT, "x",
                        ZOOM_INDICATOR_TEXT_FONT_SIZE);
                mCommonSymbolText.setAlign(2, 2);
                mCommonSymbolText.setStroke(true, ZOOM_TEXT_STROKE_WIDTH, ZOOM_TEXT_STROKE_COLOR);
                mCommonSymbolText.setShadowVisibility(ZOOM_TEXT_SHADOW);

                mCommonLevelText = new TwGLText(activityContext.getGLContext(),
                        COMMON_INDICATOR_SYMBOL_WIDTH, 0, COMMON_INDICATOR_VALUE_TEXT_WIDTH,
                        COMMON_INDICATOR_VALUE_TEXT_HEIGHT, "1.0", ZOOM_VALUE_TEXT_FONT_SIZE);
                mCommonLevelText.setAlign(2, 2);
                mCommonLevelText.setStroke(true, ZOOM_TEXT_STROKE_WIDTH, ZOOM_TEXT_STROKE_COLOR);
                mCommonLevelText.setShadowVisibility(ZOOM_TEXT_SHADOW);
                // Shows the zoom as a factor: the stored zoom value divided by
                // TwGLScaleZoomRect.ZOOM_STEP, plus one. A stored value equal to two ZOOM_STEPs
                // shows "3.0", and 0 shows "1.0".
                mCommonLevelText.setText(Float.toString(mActivityContext.getCameraSettings()
                        .getZoomValue() / TwGLScaleZoomRect.ZOOM_STEP + 1.0f));

                mCommonIndicatorGroup.addView(mCommonSymbolText);
                mCommonIndicatorGroup.addView(mCommonLevelText);

                break;

            // Beauty level reuses the zoom geometry and slider drawables but uses
            // BEAUTYFACE_LEVEL_NUM_OF_STEP steps.
            case 109: // beauty face level
                mType = BEAUTYLEVEL_MENU_TYPE;
                // The buttons have no image resources (all zero); they show text labels instead.
                mPlusButton = new TwGLButton(activityContext.getGLContext(),
                        ZOOM_PLUS_BUTTON_POS_X, ZOOM_PLUS_BUTTON_POS_Y, ZOOM_BUTTON_WIDTH,
                        ZOOM_BUTTON_HEIGHT, 0, 0, 0, 0);
                // The plus button is labelled "5" and the minus button "0". These are fixed
                // strings, not read from the step count.
                mPlusButton.setText("5", BEAUTYFACE_LEVEL_TEXT_SIZE, Color.WHITE, false);
                mPlusButton.setResourceOffset(0, 0);
                mPlusButton.setTag(0x19C8);
                mPlusButton.setTitle(mActivityContext.getResources().getString(R.string.plus));
                mPlusButton.setRotatable(true);
                mPlusButton.setRotateAnimation(true);
                mPlusButton.setCenterPivot(true);
                mPlusButton.setOnClickListener(this);
                mPlusButton.setRepeatClickWhenLongClicked(true);
                mPlusButton.setOnTouchListener(this);

                mMinusButton = new TwGLButton(activityContext.getGLContext(),
                        ZOOM_MINUS_BUTTON_POS_X, ZOOM_MINUS_BUTTON_POS_Y, ZOOM_BUTTON_WIDTH,
                        ZOOM_BUTTON_HEIGHT, 0, 0, 0, 0);
                mMinusButton.setText("0", BEAUTYFACE_LEVEL_TEXT_SIZE, Color.WHITE, false);
                mMinusButton.setResourceOffset(0, 0);
                mMinusButton.setTag(0x19C9);
                mMinusButton.setTitle(mActivityContext.getResources().getString(R.string.minus));
                mMinusButton.setRotatable(true);
                mMinusButton.setRotateAnimation(true);
                mMinusButton.setCenterPivot(true);
                mMinusButton.setOnClickListener(this);
                mMinusButton.setRepeatClickWhenLongClicked(true);
                mMinusButton.setOnTouchListener(this);

                mSlider = new TwGLSlider(activityContext.getGLContext(), ZOOM_SLIDEBAR_POS_X,
                        ZOOM_SLIDEBAR_POS_Y, ZOOM_SLIDEBAR_WIDTH, ZOOM_SLIDEBAR_HEIGHT,
                        R.drawable.camera_zoom_progress_bg, R.drawable.camera_zoom_progress,
                        BEAUTYFACE_LEVEL_NUM_OF_STEP, true);
                mSlider.setOnSliderChangeListener(new TwGLSlider.OnSliderChangeListener() {

                    @Override
                    public void onStepChanged(int step) {
                        restartSliderMenuTimer();

                        if (mOnBeautyLevelChangedListener != null) {
                            mOnBeautyLevelChangedListener.onBeautyLevelMenuSelect(step);
                        }

                    }
                });

                mSlider.setOnTouchListener(this);
                mSlider.setGaugeMarker(R.drawable.tw_scrubber_control_holo_dark,
                        GAUGE_BALL_SELECT_AREA_WIDTH, GAUGE_BALL_SELECT_AREA_HEIGHT);
                mSlider.expandTouchAreaFromCenter(SLIDEBAR_TOUCH_AREA_WIDTH,
                        SLIDEBAR_TOUCH_AREA_HEIGHT);

                mSliderGroup.addView(mPlusButton);
                mSliderGroup.addView(mMinusButton);
                mSliderGroup.addView(mSlider);

                // There is no symbol text for this type; the level text is still placed at x equal
                // to the symbol width, leaving that space empty.
                mCommonLevelText = new TwGLText(activityContext.getGLContext(),
                        COMMON_INDICATOR_SYMBOL_WIDTH, 0, COMMON_INDICATOR_VALUE_TEXT_WIDTH,
                        COMMON_INDICATOR_VALUE_TEXT_HEIGHT, "", ZOOM_VALUE_TEXT_FONT_SIZE);
                mCommonLevelText.setAlign(2, 2);
                mCommonLevelText.setStroke(true, ZOOM_TEXT_STROKE_WIDTH, ZOOM_TEXT_STROKE_COLOR);
                mCommonLevelText.setShadowVisibility(ZOOM_TEXT_SHADOW);
                // Starts with the stored beauty level as a plain integer.
                mCommonLevelText.setText(Integer.toString(mActivityContext.getCameraSettings()
                        .getBeautyLevel()));

                mCommonIndicatorGroup.addView(mCommonLevelText);

                break;

            // Unknown id: mType stays 0 and the group members built in the switch stay null.
            default:
                break;
        }

        // Indicator settings shared by all types, applied after the switch has filled the group.
        mCommonIndicatorGroup.setClipping(false);
        mCommonIndicatorGroup.setRotatable(true);
        mCommonIndicatorGroup.setCenterPivot(true);
        mCommonIndicatorGroup.setRotateAnimation(true);

        mMenu.addView(mSliderGroup);
        mMenu.addView(mCommonIndicatorGroup);

        // mMenu was assigned in this constructor and dereferenced on the lines just above, so this
        // branch always runs.
        if (mMenu != null) {
            mMenu.setTag(menuGroupId);
            // Added hidden; the show animation set below is what brings it on screen.
            mMenu.setVisibility(4);
            parentView.addView(mMenu);
            // Slide-in and slide-out animations for the whole menu, in the direction passed by the
            // caller.
            setShowAnimation(TwGLUtil.getSlideInAnimation(mMenu, slideDirection, true));
            setHideAnimation(TwGLUtil.getSlideOutAnimation(mMenu, slideDirection, true));
            // Routes the menu's animation start and end to onAnimationStart and onAnimationEnd
            // below.
            mMenu.setOnAnimationEventListener(this);
        }
    }

    /**
     * Cancels any pending timeout and posts a new one MENU_TIMER_INTERVAL later, so the menu
     * closes only after three seconds with no interaction.
     */
    public void restartSliderMenuTimer() {
        mHandler.removeMessages(MSG_TIME_OUT);
        mHandler.sendEmptyMessageDelayed(MSG_TIME_OUT, MENU_TIMER_INTERVAL);
    }

    /**
     * Removes the pending timeout without re-posting. It is used while a finger is down and when
     * the menu goes away.
     */
    public void stopSliderMenuTimer() {
        mHandler.removeMessages(MSG_TIME_OUT);
    }

    /**
     * Plain setters. The owner normally sets only the listener that matches this menu's type;
     * onKeyDown picks its target by which listener is non-null.
     */
    public void setOnExposureValueChangedListener(OnExposureValueMenuSelectListener listener) {
        mOnExposureValueChangedListener = listener;
    }

    public void setOnZoomValueChangedListener(OnZoomValueMenuSelectListener listener) {
        mOnZoomValueChangedListener = listener;
    }

    public void setOnBeautyLevelChangedListener(OnBeautyLevelMenuSelectListener listener) {
        mOnBeautyLevelChangedListener = listener;
    }

    /**
     * Called when the menu is shown. It refreshes everything a timeout may have cleared, syncs the
     * slider to the stored setting, and starts the idle timer before MenuBase's own onShow runs.
     */
    @Override
    protected void onShow() {
        int value = 0;
        // Paired with hideWaitingAnimation in onAnimationStart once the slide-in begins.
        mActivityContext.showWaitingAnimation();

        // Only the exposure menu takes focus on its plus button and recomputes its position
        // against the anchor on each show.
        if (mType == EXPOSURE_MENU_TYPE) {
            mPlusButton.requestFocus();
            refreshMenuPosition();
        }
        // Re-registered because a timeout sets the slider's touch listener to null.
        mSlider.setOnTouchListener(this);

        // Replaces the constructor's listeners and any listener cleared by a timeout. These
        // versions ignore steps while the menu is not active, and they update the indicator after
        // notifying.
        switch (mId) {
            case 7:
                mSlider.setOnSliderChangeListener(new TwGLSlider.OnSliderChangeListener() {

                    @Override
                    public void onStepChanged(int step) {
                        // Steps reported while the menu is inactive, such as during the hide
                        // animation, are dropped without restarting the timer.
                        if (isActive()) {
                            restartSliderMenuTimer();

                            if (mOnExposureValueChangedListener != null) {
                                mOnExposureValueChangedListener.onExposureValueMenuSelect(step
                                        - EXPOSURE_VALUE_OFFSET);
                                // The text is refreshed only when a listener exists, because it
                                // reads the value back from the camera settings, which the
                                // listener is expected to update.
                                setExposureValueText();
                            }
                        }
                    }
                });
                break;

            case 18:
            case 3013:
                // audio zoom active while recording
                if (mActivityContext.getCameraSettings().getCamcorderAudioZoom() == 1
                        && mActivityContext.getEngine().isRecording()) {
                    // While recording with camcorder audio zoom set to 1, the buttons switch to
                    // the audio-zoom images; otherwise the regular zoom images are restored,
                    // because an earlier show may have swapped them.
                    mPlusButton.setButtonResources(R.drawable.camera_audio_zoom_plus,
                            R.drawable.camera_audio_zoom_plus_press, 0, 0);
                    mMinusButton.setButtonResources(R.drawable.camera_audio_zoom_minus,
                            R.drawable.camera_audio_zoom_minus_press, 0, 0);
                } else {
                    mPlusButton.setButtonResources(R.drawable.camera_zoom_plus,
                            R.drawable.camera_zoom_plus_press, 0, 0);
                    mMinusButton.setButtonResources(R.drawable.camera_zoom_minus,
                            R.drawable.camera_zoom_minus_press, 0, 0);
                }

                // Zoom listener: forwards the raw step, then redraws the factor text from the
                // stored zoom value.
                mSlider.setOnSliderChangeListener(new TwGLSlider.OnSliderChangeListener() {
                    @Override
                    public void onStepChanged(int step) {
                        if (isActive()) {
                            restartSliderMenuTimer();

                            if (mOnZoomValueChangedListener != null) {
                                mOnZoomValueChangedListener.onZoomValueMenuSelect(step);
                                // Reads the zoom back after notifying, so the text shows whatever
                                // value the listener actually stored.
                                mCommonLevelText.setText(Float.toString(mActivityContext
                                        .getCameraSettings().getZoomValue()
                                        / TwGLScaleZoomRect.ZOOM_STEP + 1.0f));
                            }
                        }
                    }
                });
                break;

            case 109:
                mSlider.setOnSliderChangeListener(new TwGLSlider.OnSliderChangeListener() {

                    @Override
                    public void onStepChanged(int step) {
                        if (isActive()) {
                            restartSliderMenuTimer();

                            if (mOnBeautyLevelChangedListener != null) {
                                mOnBeautyLevelChangedListener.onBeautyLevelMenuSelect(step);
                                mCommonLevelText.setText(Integer.toString(mActivityContext
                                        .getCameraSettings().getBeautyLevel()));
                            }
                        }
                    }
                });
                break;
            default:
                break;
        }

        // Starts the idle timeout for this showing.
        restartSliderMenuTimer();

        // Moves the slider to the stored value without going through the listener, then resizes
        // the gauge bar to match the new step.
        switch (mType) {
            case EXPOSURE_MENU_TYPE:
                value = mActivityContext.getCameraSettings().getExposureValue();
                Log.secV("MenuBase", "exposure : " + value);
                // Inverse of the step-to-value mapping: a stored exposure v sits at step v plus
                // EXPOSURE_VALUE_OFFSET.
                mSlider.setCurrentStep(value + EXPOSURE_VALUE_OFFSET);
                mSlider.setGaugeBarSize();

                setExposureValueText();
                break;
            case ZOOM_MENU_TYPE:
                value = mActivityContext.getCameraSettings().getZoomValue();
                Log.secV("MenuBase", "zoom : " + value);
                mSlider.setCurrentStep(value);
                mSlider.setGaugeBarSize();
                mCommonLevelText.setText(Float.toString(mActivityContext.getCameraSettings()
                        .getZoomValue() / TwGLScaleZoomRect.ZOOM_STEP + 1.0f));
                break;
            case BEAUTYLEVEL_MENU_TYPE:
                value = mActivityContext.getCameraSettings().getBeautyLevel();
                mSlider.setCurrentStep(value);
                mSlider.setGaugeBarSize();
                mCommonLevelText.setText(Integer.toString(mActivityContext.getCameraSettings()
                        .getBeautyLevel()));
                break;
            default:
                break;
        }
        // MenuBase's onShow runs last, after the slider and texts already hold the current value.
        super.onShow();
    }

    /**
     * Back handling here only cancels the timeout so it cannot fire again.
     */
    @Override
    public void onBack() {
        stopSliderMenuTimer();
    }

    /**
     * Cancels the timeout, hides the anchor view, and for zoom asks the activity to resume
     * continuous autofocus.
     */
    @Override
    protected void onHide() {
        stopSliderMenuTimer();

        // Counterpart of onAnimationEnd, which makes the anchor visible again.
        if (mAnchor != null)
            mAnchor.setVisibility(4);

        if (mType == ZOOM_MENU_TYPE && mActivityContext != null)
            mActivityContext.startContinuousAF();
    }

    /**
     * Handles the plus and minus buttons of every type by tag. Each click moves the slider at most
     * one step, clamped to 0 through getNumOfStep() - 1, then notifies the listener with the
     * resulting step. At an end the step does not change, but the listener is still called with
     * it.
     */
    @Override
    public boolean onClick(TwGLView view) {
        boolean eventHandled = false;

        // Clicks are ignored while inactive; the result is then false and the timer is left
        // untouched.
        if (isActive()) {
            restartSliderMenuTimer();

            int newStep = 0;
            // The tag is unboxed directly; every view registered with this listener is given an
            // int tag in the constructor.
            switch ((Integer) view.getTag()) {
                case 0xE10: // exposure plus
                    if (mSlider != null) {
                        // If mSlider is null, newStep stays 0 and 0 is what gets reported.
                        newStep = mSlider.getCurrentStep();

                        // Clamps at the top: with 10 steps, step 9 stays 9 and step 8 moves to 9.
                        if (newStep < mSlider.getNumOfStep() - 1) {
                            mSlider.moveStep(++newStep);
                        }
                    }

                    // Notifies with the signed value (step minus offset) and refreshes the text
                    // from the stored exposure.
                    if (mOnExposureValueChangedListener != null) {
                        mOnExposureValueChangedListener.onExposureValueMenuSelect(newStep
                                - EXPOSURE_VALUE_OFFSET);
                        setExposureValueText();
                    }
                    eventHandled = true;
                    break;

                case 0xE11: // exposure minus
                    if (mSlider != null) {
                        newStep = mSlider.getCurrentStep();

                        // Clamps at the bottom: step 0 stays 0.
                        if (newStep > 0) {
                            mSlider.moveStep(--newStep);
                        }
                    }

                    if (mOnExposureValueChangedListener != null) {
                        mOnExposureValueChangedListener.onExposureValueMenuSelect(newStep
                                - EXPOSURE_VALUE_OFFSET);
                        setExposureValueText();
                    }
                    eventHandled = true;
                    break;

                case 0x17D4: // zoom plus
                    if (mSlider != null) {
                        newStep = mSlider.getCurrentStep();

                        if (newStep < mSlider.getNumOfStep() - 1) {
                            mSlider.moveStep(++newStep);
                        }
                    }

                    // With a dual front camera the menu closes instead of applying the zoom. The
                    // slider has already moved a step, the listener is not told, and eventHandled
                    // stays false.
                    if (mOnZoomValueChangedListener != null) {
                        if (mActivityContext.getCameraSettings().isDualFrontCamera()) {
                            mActivityContext.processBack();
                            mMenu.setVisibility(4);
                            // Leaves the switch directly, skipping the notification and the
                            // eventHandled assignment.
                            break;
                        }
                        mOnZoomValueChangedListener.onZoomValueMenuSelect(newStep);
                        mCommonLevelText.setText(Float.toString(mActivityContext.getCameraSettings()
                                .getZoomValue() / TwGLScaleZoomRect.ZOOM_STEP + 1.0f));
                    }
                    eventHandled = true;
                    break;

                case 0x17D5: // zoom minus
                    if (mSlider != null) {
                        newStep = mSlider.getCurrentStep();

                        if (newStep > 0) {
                            mSlider.moveStep(--newStep);
                        }
                    }

                    if (mOnZoomValueChangedListener != null) {
                        if (mActivityContext.getCameraSettings().isDualFrontCamera()) {
                            mActivityContext.processBack();
                            mMenu.setVisibility(4);
                            break;
                        }

                        // Forwards the raw step and rereads the stored zoom for the factor text.
                        mOnZoomValueChangedListener.onZoomValueMenuSelect(newStep);
                        mCommonLevelText.setText(Float.toString(mActivityContext.getCameraSettings()
                                .getZoomValue() / TwGLScaleZoomRect.ZOOM_STEP + 1.0f));
                    }
                    eventHandled = true;
                    break;

                case 0x19C8: // beauty level plus
                    if (mSlider != null) {
                        newStep = mSlider.getCurrentStep();

                        if (newStep < mSlider.getNumOfStep() - 1) {
                            mSlider.moveStep(++newStep);
                        }
                    }

                    // Beauty level follows the same dual front camera rule as zoom: it closes
                    // instead of notifying.
                    if (mOnBeautyLevelChangedListener != null) {
                        if (mActivityContext.getCameraSettings().isDualFrontCamera()) {
                            mActivityContext.processBack();
                            mMenu.setVisibility(4);
                            break;
                        }

                        mOnBeautyLevelChangedListener.onBeautyLevelMenuSelect(newStep);
                        mCommonLevelText.setText(Integer.toString(mActivityContext
                                .getCameraSettings().getBeautyLevel()));
                    }
                    eventHandled = true;
                    break;

                case 0x19C9: // beauty level minus
                    if (mSlider != null) {
                        newStep = mSlider.getCurrentStep();

                        if (newStep > 0) {
                            mSlider.moveStep(--newStep);
                        }
                    }

                    if (mOnBeautyLevelChangedListener != null) {
                        if (mActivityContext.getCameraSettings().isDualFrontCamera()) {
                            mActivityContext.processBack();
                            mMenu.setVisibility(4);
                            break;
                        }

                        mOnBeautyLevelChangedListener.onBeautyLevelMenuSelect(newStep);
                        mCommonLevelText.setText(Integer.toString(mActivityContext
                                .getCameraSettings().getBeautyLevel()));
                    }
                    eventHandled = true;
                    break;

                default:
                    break;

            }
        }

        return eventHandled;
    }

    /**
     * The waiting animation started in onShow is hidden as soon as the show animation starts. The
     * event is reported handled only when an activity context exists.
     */
    @Override
    public boolean onAnimationStart(Animation animation) {
        boolean eventHandled = false;
        if (mActivityContext != null) {
            mActivityContext.hideWaitingAnimation();
            eventHandled = true;
        }

        return eventHandled;
    }

    /**
     * After an animation ends, the anchor is faded in only if the menu is still active, so a hide
     * animation does not bring it back. Returns false in every case.
     */
    @Override
    public boolean onAnimationEnd(Animation animation) {
        if (isActive() && mAnchor != null) {
            mAnchor.setVisibility(0);
            mAnchor.setAnimation(TwGLUtil.getAlphaOnAnimation());
        }

        return false;
    }

    /**
     * A touch outside the menu's own views closes it on finger-up. Every event is consumed, so
     * nothing behind the menu receives touches while it is open.
     */
    @Override
    public boolean onActivityTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            mActivityContext.processBack();
        }

        return true;
    }

    /**
     * Only the back key is handled, on key-up, by asking the activity to go back.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean eventHandled = false;

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                mActivityContext.processBack();
                eventHandled = true;
                break;

            default:
                break;
        }

        return eventHandled;
    }

    /**
     * Volume, equals or minus, and numpad keys step the slider up or down by one, clamped like the
     * buttons. The target is picked by which listener is set, checked in the order zoom, exposure,
     * beauty, not by mType.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean eventHandled = false;

        // Runs for every key down, including keys this method does not handle.
        restartSliderMenuTimer();

        // Stays 0 if mSlider is null, and that 0 is then passed to the chosen listener.
        int newStep = 0;
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_EQUALS:
            case KeyEvent.KEYCODE_NUMPAD_ADD:
                if (mSlider != null) {
                    newStep = mSlider.getCurrentStep();

                    if (newStep < mSlider.getNumOfStep() - 1) {
                        mSlider.moveStep(++newStep);
                    }
                }

                // Zoom and beauty level close on a dual front camera instead of applying the
                // change; exposure has no such check.
                if (mOnZoomValueChangedListener != null) {
                    if (mActivityContext.getCameraSettings().isDualFrontCamera()) {
                        mActivityContext.processBack();
                        mMenu.setVisibility(4);
                        break;
                    }
                    mOnZoomValueChangedListener.onZoomValueMenuSelect(newStep);
                    mCommonLevelText.setText(Float.toString(mActivityContext.getCameraSettings()
                            .getZoomValue() / TwGLScaleZoomRect.ZOOM_STEP + 1.0f));
                } else if (mOnExposureValueChangedListener != null) {
                    mOnExposureValueChangedListener.onExposureValueMenuSelect(newStep
                            - EXPOSURE_VALUE_OFFSET);
                    setExposureValueText();
                } else if (mOnBeautyLevelChangedListener != null) {
                    if (mActivityContext.getCameraSettings().isDualFrontCamera()) {
                        mActivityContext.processBack();
                        mMenu.setVisibility(4);
                        break;
                    }
                    mOnBeautyLevelChangedListener.onBeautyLevelMenuSelect(newStep);
                    mCommonLevelText.setText(Integer.toString(mActivityContext.getCameraSettings()
                            .getBeautyLevel()));
                }

                eventHandled = true;
                break;

            // Mirror of the increase case: the slider never goes below step 0.
            case KeyEvent.KEYCODE_VOLUME_DOWN:
            case KeyEvent.KEYCODE_MINUS:
            case KeyEvent.KEYCODE_NUMPAD_SUBTRACT:
                if (mSlider != null) {
                    newStep = mSlider.getCurrentStep();

                    if (newStep > 0) {
                        mSlider.moveStep(--newStep);
                    }
                }

                // Same listener order and dual front camera handling as the increase branch.
                if (mOnZoomValueChangedListener != null) {
                    if (mActivityContext.getCameraSettings().isDualFrontCamera()) {
                        mActivityContext.processBack();
                        mMenu.setVisibility(4);
                        break;
                    }
                    mOnZoomValueChangedListener.onZoomValueMenuSelect(newStep);
                    mCommonLevelText.setText(Float.toString(mActivityContext.getCameraSettings()
                            .getZoomValue() / TwGLScaleZoomRect.ZOOM_STEP + 1.0f));

                } else if (mOnExposureValueChangedListener != null) {
                    mOnExposureValueChangedListener.onExposureValueMenuSelect(newStep
                            - EXPOSURE_VALUE_OFFSET);
                    setExposureValueText();
                } else if (mOnBeautyLevelChangedListener != null) {
                    if (mActivityContext.getCameraSettings().isDualFrontCamera()) {
                        mActivityContext.processBack();
                        mMenu.setVisibility(4);
                        break;
                    }
                    mOnBeautyLevelChangedListener.onBeautyLevelMenuSelect(newStep);
                    mCommonLevelText.setText(Integer.toString(mActivityContext.getCameraSettings()
                            .getBeautyLevel()));
                }
                eventHandled = true;
                break;

            default:
                break;
        }

        return eventHandled;
    }

    /**
     * While active, pressing stops the timeout and lifting restarts it, so the menu never times
     * out during a drag or a long press.
     */
    @Override
    public boolean onTouch(TwGLView view, MotionEvent event) {
        if (isActive()) {
            // Moves and other actions leave the timer as it is.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                stopSliderMenuTimer();
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                restartSliderMenuTimer();
            }
        }

        // Returning false leaves the touch unconsumed, so the view still gets it for dragging or
        // clicking.
        return false;
    }

    /**
     * When the activity pauses, the menu asks the activity to go back, the same exit used by the
     * timeout and outside touches.
     */
    @Override
    public void onPause() {
        mActivityContext.processBack();
    }

    /**
     * Shifts the whole menu up when the anchor sits high on screen, then reapplies the last known
     * orientation to the two buttons. The computation is the same for all three ids; exposure
     * compares with its own bar's y position and the others with the zoom slider's.
     */
    public void refreshMenuPosition() {
        float moveYPos = 0;

        switch (mId) {
            case 7:
                // Compares half the anchor's top with the bar's y position. If the anchor is not
                // that high, moveYPos stays 0 and the menu returns to its original place.
                if (mAnchor != null && mAnchor.getTop() / 2.0f < EXPOSURE_SLIDEBAR_POS_Y) {
                    // Example: anchor top 300 gives 150, which is below a bar y of 200. With a
                    // start position of 100 the offset is -(200 - 50) = -150, so the menu moves up
                    // by 150.
                    moveYPos = -(EXPOSURE_SLIDEBAR_POS_Y - TwGLContext
                            .getDimension(R.dimen.sidemenu_left_item_start_pos_y) / 2.0f);
                }

                break;

            case 18:
            case 3013:
                if (mAnchor != null && mAnchor.getTop() / 2.0f < ZOOM_SLIDEBAR_POS_Y) {
                    moveYPos = -(ZOOM_SLIDEBAR_POS_Y - TwGLContext
                            .getDimension(R.dimen.sidemenu_left_item_start_pos_y) / 2.0f);
                }

                break;

            case 109:
                if (mAnchor != null && mAnchor.getTop() / 2.0f < ZOOM_SLIDEBAR_POS_Y) {
                    moveYPos = -(ZOOM_SLIDEBAR_POS_Y - TwGLContext
                            .getDimension(R.dimen.sidemenu_left_item_start_pos_y) / 2.0f);
                }

                break;

            default:
                break;
        }

        // An absolute move, so calling this again replaces the earlier offset instead of adding to
        // it.
        if (mMenu != null) {
            mMenu.moveLayoutAbsolute(0, moveYPos);
        }

        // Skipped for the beauty level type only if the buttons are missing; in the handled cases
        // both buttons are always built.
        if (mPlusButton != null && mMinusButton != null && mActivityContext.getGLContext() != null) {
            mPlusButton.setOrientation(TwGLContext.getLastOrientation());
            mMinusButton.setOrientation(TwGLContext.getLastOrientation());
        }
    }

    /**
     * Splits the stored exposure into a sign symbol and a magnitude string for the two indicator
     * texts. Zero gives an empty symbol and "0". A positive value gives "+" and the resource
     * string unchanged. A negative value gives "-" and the resource string without its first
     * character.
     */
    public void setExposureValueText() {
        final int exposureValueInt = mActivityContext.getCameraSettings().getExposureValue();
        String exposureValueString = mActivityContext.getCameraSettings()
                .getExposureValueResourceString(exposureValueInt);

        // Zero ignores the resource string and always shows the literal "0".
        if (exposureValueInt == 0) {
            mCommonSymbolText.setText("");
            exposureValueString = "0";
        } else if (exposureValueInt > 0) {
            mCommonSymbolText.setText("+");
        } else {
            mCommonSymbolText.setText("-");
            // Drops the first character, so a string of "-1.5" becomes "1.5" next to the "-"
            // symbol.
            exposureValueString = exposureValueString.substring(1, exposureValueString.length());
        }

        mCommonLevelText.setText(exposureValueString);
    }

    /**
     * Runs the idle timeout on the handler's thread.
     */
    private class MainHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            // Any NullPointerException raised while handling is caught and dropped, so a timeout
            // that arrives with the slider or context missing does not propagate.
            try {
                switch (msg.what) {
                    case MSG_TIME_OUT:
                        stopSliderMenuTimer();
                        // Detaches the slider listeners so steps made during the close do nothing;
                        // onShow installs them again on the next show.
                        mSlider.setOnTouchListener(null);
                        mSlider.setOnSliderChangeListener(null);
                        // Closes the menu through the same activity path as the back key.
                        mActivityContext.processBack();
                        break;
                }
            } catch (NullPointerException e) {
            }
        }
    }
}
