package com.sec.android.app.camera.layout.gl;

import android.graphics.PointF;
import android.graphics.Rect;
import android.view.MotionEvent;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.MenuBase;
import com.sec.android.app.camera.MenuResourceDepot;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.resourcedata.MenuResourceBase;
import com.sec.android.app.camera.util.AnimationUtil;
import com.sec.android.app.camera.util.Util;
import com.samsung.android.glview.GLButton;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLImage;
import com.samsung.android.glview.GLSlider;
import com.samsung.android.glview.GLText;
import com.samsung.android.glview.GLView;
import com.samsung.android.glview.GLViewGroup;

import java.util.Locale;

/**
 * One class backs every slider menu. The constructor reads the menu resource id and builds a
 * different layout for it (zoom, pro white balance, ISO, shutter speed, kelvin, manual focus,
 * exposure, beauty face, anti fog or food level). It records the choice in mType. The step buttons
 * and the value text are built for every id, before the switch.
 */
public class SliderMenu extends MenuBase implements GLView.AnimationEventListener, GLView.ClickListener, GLView.TouchListener,
                                                    GLView.KeyListener, GLView.OrientationChangeListener, CameraSettings.OnCameraSettingsChangedObserver {

    /**
     * mType stays 0 when the resource id matches no case. Such a menu holds only the step buttons
     * and the value text.
     */
    private int mType = 0;
    /**
     * These constants are computed once, when the class is initialised. Later changes to the
     * dimension resources do not reach them.
     */
    private static final int SCREEN_WIDTH = (int) GLContext.getDimension(R.dimen.screen_width);
    private static final int SCREEN_HEIGHT = (int) GLContext.getDimension(R.dimen.screen_height);
    private static final int SLIDE_BEAUTYFACE_GROUP_POS_X = (int) GLContext.getDimension(R.dimen.slidermenu_beautyface_slide_group_pos_x);
    private static final int SLIDE_BEAUTYFACE_GROUP_POS_Y = (int) GLContext.getDimension(R.dimen.slidermenu_beautyface_slide_group_pos_y);
    private static final int SLIDE_BEAUTYFACE_GROUP_WIDTH = (int) GLContext.getDimension(R.dimen.slidermenu_beautyface_slide_group_width);
    private static final int SLIDE_BEAUTYFACE_GROUP_HEIGHT = (int) GLContext.getDimension(R.dimen.slidermenu_beautyface_slide_group_height);
    /**
     * The slim face group sits one group width plus the gap to the right of the beauty face group.
     * The eye enlarge group is one more width plus gap to the right of that. All three share the
     * same y, width and height.
     */
    private static final int SLIDE_SLIMFACE_GROUP_POS_X = SLIDE_BEAUTYFACE_GROUP_POS_X + SLIDE_BEAUTYFACE_GROUP_WIDTH + SliderMenu.SLIDE_BEAUTYFACE_GAP_HEIGHT;
    private static final int SLIDE_EYEENLARGE_GROUP_POS_X = SLIDE_SLIMFACE_GROUP_POS_X + SLIDE_BEAUTYFACE_GROUP_WIDTH + SliderMenu.SLIDE_BEAUTYFACE_GAP_HEIGHT;
    //AntiFog
    private static final int SLIDE_ANTI_FOG_GROUP_POS_X = (int) GLContext.getDimension(R.dimen.slidermenu_anti_fog_slide_group_pos_x);
    /**
     * The anti fog group takes its position and size directly from resources and does not depend
     * on the beauty face groups.
     */
    private static final int SLIDE_ANTI_FOG_GROUP_POS_Y = (int) GLContext.getDimension(R.dimen.slidermenu_anti_fog_slide_group_pos_y);
    private static final int SLIDE_ANTI_FOG_GROUP_WIDTH = (int) GLContext.getDimension(R.dimen.slidermenu_anti_fog_slide_group_width);
    private static final int SLIDE_ANTI_FOG_GROUP_HEIGHT = (int) GLContext.getDimension(R.dimen.slidermenu_anti_fog_slide_group_height);

    private static final int KELVIN_GROUP_POS_X = (int) GLContext.getDimension(R.dimen.slidermenu_kelvin_group_pos_x);
    private static final int KELVIN_GROUP_WIDTH = (int) GLContext.getDimension(R.dimen.slidermenu_kelvin_group_width);
    private static final int KELVIN_GROUP_HEIGHT = (int) GLContext.getDimension(R.dimen.slidermenu_kelvin_group_height);
    private static final int KELVIN_SLIDEBAR_WIDTH = (int) GLContext.getDimension(R.dimen.slidermenu_kelvin_slider_width);
    private static final int KELVIN_SLIDEBAR_HEIGHT = (int) GLContext.getDimension(R.dimen.slidermenu_kelvin_slider_height);
    private static final int KELVIN_SLIDEBAR_RIGHT_PADDING = (int) GLContext.getDimension(R.dimen.slidermenu_kelvin_slider_right_padding);
    private static final int KELVIN_INDICATOR_TEXT_POS_X = (int) GLContext.getDimension(R.dimen.slidermenu_kelvin_indicator_text_pos_x);
    private static final int KELVIN_INDICATOR_TEXT_WIDTH = (int) GLContext.getDimension(R.dimen.slidermenu_kelvin_indicator_text_width);
    private static final int KELVIN_SLIDEBAR_TOUCH_AREA_WIDTH = (int) GLContext.getDimension(R.dimen.slidermenu_kelvin_slider_touch_area_width);
    private static final int KELVIN_SLIDEBAR_TOUCH_AREA_HEIGHT = (int) GLContext.getDimension(R.dimen.slidermenu_kelvin_slider_touch_area_height);
    private static final int KELVIN_INDICATOR_TEXT_HEIGHT = (int) GLContext.getDimension(R.dimen.slidermenu_kelvin_indicator_text_height);
    private static final int KELVIN_INDICATOR_TEXT_FONT_SIZE = GLContext.getInteger(R.integer.kelvin_value_text_font_size);
    private static final int KELVIN_INDICATOR_TEXT_COLOR = GLContext.getColor(R.color.kelvin_text_color);

    private static final int ZOOM_SLIDEBAR_WIDTH = (int) GLContext.getDimension(R.dimen.slidermenu_zoom_slider_width);

    private static final int ZOOM_SLIDEBAR_LANDSCAPE_POS_X = (int) GLContext.getDimension(R.dimen.slidermenu_zoom_slider_landscape_pos_x);
    private static final int ZOOM_SLIDEBAR_LANDSCAPE_POS_Y = (int) GLContext.getDimension(R.dimen.slidermenu_zoom_slider_landscape_pos_y);

    /**
     * The manual focus menu sends -1 with doAutoFocus false for auto. The infinity and macro marks
     * send step-derived values with doAutoFocus true.
     */
    public interface ManualFocusValueMenuSelectListener {
        void onManualFocusValueMenuSelect(int value, boolean doAutoFocus);
    }

    public interface ExposureValueMenuSelectListener {
        void onExposureValueMenuSelect(int value);
    }

    /**
     * -1 is sent for auto; the four fixed marks send 0, 11, 22 or SHUTTER_SPEED_NUM_OF_STEP - 12.
     */
    public interface ShutterSpeedValueMenuSelectListener {
        void onShutterSpeedValueMenuSelect(int value);
    }

    public interface KelvinValueMenuSelectListener {
        void onKelvinValueMenuSelect(int value);
    }

    public interface ISOValueMenuSelectListener {
        void onISOValueMenuSelect(int value);
    }

    /**
     * 0 is auto white balance; the four presets send 1 to 4.
     */
    public interface WBValueMenuSelectListener {
        void onWBValueMenuSelect(int value);
    }

    public interface ZoomValueMenuSelectListener {
        void onZoomValueMenuSelect(int value);
    }

    public interface BeautyLevelMenuSelectListener {
        void onBeautyLevelMenuSelect(int value);
    }

    public interface SlimFaceLevelMenuSelectListener {
        void onSlimFaceLevelMenuSelect(int value);
    }

    public interface EyeEnlargeLevelMenuSelectListener {
        void onEyeEnlargeLevelMenuSelect(int value);
    }

    public interface AntiFogLevelMenuSelectListener {
        void onAntiFogLevelMenuSelect(int value);
    }

    public interface ZoomMenuOpenListener {
        void onZoomMenuOpened(boolean isOpen);
    }

    public interface FoodLevelMenuSelectListener {
        void onFoodLevelMenuSelect(int value);
    }

    protected ManualFocusValueMenuSelectListener mManualFocusValueChangeListener;
    protected ExposureValueMenuSelectListener mExposureValueChangeListener;
    protected ShutterSpeedValueMenuSelectListener mShutterSpeedValueChangeListener;
    protected KelvinValueMenuSelectListener mKelvinValueChangeListener;
    protected ISOValueMenuSelectListener mISOValueChangeListener;
    protected WBValueMenuSelectListener mWBValueChangeListener;
    protected ZoomValueMenuSelectListener mZoomValueChangeListener;
    protected BeautyLevelMenuSelectListener mBeautyLevelChangeListener;
    protected SlimFaceLevelMenuSelectListener mSlimFaceLevelChangeListener;
    protected EyeEnlargeLevelMenuSelectListener mEyeEnlargeLevelChangeListener;
    protected AntiFogLevelMenuSelectListener mAntiFogLevelChangeListener;
    protected ZoomMenuOpenListener mZoomMenuOpenListener;
    protected FoodLevelMenuSelectListener mOnFoodLevelChangedListener;

    private int mId;

    public SliderMenu(Camera activityContext, int id, GLViewGroup groupView, MenuResourceBase menuResourceBase, MenuResourceDepot menuResourceDepot, int zorderBase, int layoutId) {
        super(activityContext, id, groupView, 0, 0, SCREEN_WIDTH, SCREEN_HEIGHT, menuResourceDepot, zorderBase, false);

        setCaptureEnabled(true);

        // The button bounds are grown by STEP_BUTTON_EXPAND_AREA on every side to enlarge the
        // touch area. setResourceOffset below shifts the icon by the same amount, so it draws
        // where the unexpanded button would.
        mSliderStepUpButton = new GLButton(mActivityContext.getGLContext(), STEP_BUTTON_POS_X - STEP_BUTTON_WIDTH, STEP_BUTTON_POS_Y - STEP_BUTTON_EXPAND_AREA, STEP_BUTTON_WIDTH + STEP_BUTTON_EXPAND_AREA * 2, STEP_BUTTON_WIDTH + STEP_BUTTON_EXPAND_AREA * 2, R.drawable.camera_pro_mode_ic_step_up, R.drawable.camera_pro_mode_ic_step_up, 0, 0);
        mSliderStepUpButton.setTag(105);
        mSliderStepUpButton.setTitle(GLContext.getString(R.string.pro_slider_step_button_plus));
        mSliderStepUpButton.setClickListener(this);
        mSliderStepUpButton.setRepeatClickWhenLongClicked(true);
        mSliderStepUpButton.setVisibility(4);
        mSliderStepUpButton.setResourceOffset(STEP_BUTTON_EXPAND_AREA, STEP_BUTTON_EXPAND_AREA);
        mSliderStepUpButton.setRippleDiameter(STEP_BUTTON_DIAMETER);
        mActivityContext.getMenuDimController().addButton(mSliderStepUpButton);
        addView(mSliderStepUpButton);

        // The y here mirrors the step-up button about the screen's horizontal centre line. With a
        // 1080 px screen, POS_Y of 100, a width of 60 and an expand area of 20, the up button
        // spans 80 to 200 and this one spans 880 to 1000.
        mSliderStepDownButton = new GLButton(mActivityContext.getGLContext(), STEP_BUTTON_POS_X - STEP_BUTTON_WIDTH, SCREEN_HEIGHT - STEP_BUTTON_POS_Y - STEP_BUTTON_WIDTH - STEP_BUTTON_EXPAND_AREA, STEP_BUTTON_WIDTH + STEP_BUTTON_EXPAND_AREA * 2, STEP_BUTTON_WIDTH + STEP_BUTTON_EXPAND_AREA * 2, R.drawable.camera_pro_mode_ic_step_down, R.drawable.camera_pro_mode_ic_step_down, 0, 0);
        mSliderStepDownButton.setTag(106);
        mSliderStepDownButton.setTitle(GLContext.getString(R.string.pro_slider_step_button_minus));
        mSliderStepDownButton.setClickListener(this);
        mSliderStepDownButton.setRepeatClickWhenLongClicked(true);
        mSliderStepDownButton.setVisibility(4);
        mSliderStepDownButton.setResourceOffset(STEP_BUTTON_EXPAND_AREA, STEP_BUTTON_EXPAND_AREA);
        mSliderStepDownButton.setRippleDiameter(STEP_BUTTON_DIAMETER);
        mActivityContext.getMenuDimController().addButton(mSliderStepDownButton);
        addView(mSliderStepDownButton);

        mProItemsText = new GLText(activityContext.getGLContext(), STEP_BUTTON_POS_X - PRO_ITEM_VALUE_TEXT_WIDTH, PRO_ITEM_VALUE_TEXT_CENTER_POS_Y - PRO_ITEM_VALUE_TEXT_HEIGHT / 2, PRO_ITEM_VALUE_TEXT_WIDTH, PRO_ITEM_VALUE_TEXT_HEIGHT, GLContext.getString(R.string.AUTO), SHUTTER_SPEED_TEXT_FONT_SIZE, KELVIN_INDICATOR_TEXT_COLOR, false);
        // Orientation indices 1 to 3 get their own anchor points. For indices 1 and 3 the text's
        // width and height swap roles in the offsets, as they do for a quarter turn. Index 0 uses
        // the constructor position.
        mProItemsText.setLeftTop(3, PRO_ITEM_VALUE_TEXT_CENTER_POS_X, PRO_ITEM_VALUE_TEXT_CENTER_POS_Y + PRO_ITEM_VALUE_TEXT_WIDTH / 2);
        mProItemsText.setLeftTop(2, STEP_BUTTON_POS_X, PRO_ITEM_VALUE_TEXT_CENTER_POS_Y + PRO_ITEM_VALUE_TEXT_HEIGHT / 2);
        mProItemsText.setLeftTop(1, PRO_ITEM_VALUE_TEXT_CENTER_POS_X + PRO_ITEM_VALUE_TEXT_HEIGHT, PRO_ITEM_VALUE_TEXT_CENTER_POS_Y - PRO_ITEM_VALUE_TEXT_WIDTH / 2);
        mProItemsText.setTextFont(Util.getRobotoLightFont());
        mProItemsText.setStroke(true, COMMON_TEXT_STROKE_WIDTH, ZOOM_TEXT_STROKE_COLOR);
        mProItemsText.setClipping(false);
        mProItemsText.setRotatable(true);
        mProItemsText.setVisibility(4);
        mProItemsText.setOrientationChangeListener(this);
        addView(mProItemsText);

        getMenuViewGroup().setInternalFocus(false);

        mCameraSettings = activityContext.getCameraSettings();
        // This menu registers itself as a settings observer as soon as it is constructed.
        mCameraSettings.registerCameraSettingsChangedObserver(this);

        // mId is kept because restartSliderMenuTimer() decides from it whether the menu hides on a
        // timer.
        mId = menuResourceBase.getId();
        switch (menuResourceBase.getId()) {
        case 18: // zoom
        case 3013: // zoom, keyboard cover
            // Only the zoom, white balance, ISO, shutter speed, manual focus and exposure menus
            // call setTouchHandled(true). The kelvin, beauty face, anti fog and food level menus
            // leave it unset.
            this.setTouchHandled(true);
            mType = 1;
            // The zoom capabilities are read from the engine once, here. A menu built earlier
            // keeps the old step count if the engine's limits change later.
            mIsConstantGrowthRateZoomSupported = mActivityContext.getEngine().isConstantGrowthRateZoomSupported();
            mMaxZoomLevel = mActivityContext.getEngine().getMaxZoomLevel();
            mMaxZoomRatio = mActivityContext.getEngine().getMaxZoomRatio();

            // The zoom levels are thinned into coarser slider steps of ZOOM_DIVIDE_FACTOR levels
            // each. With a maximum level of 95 and a factor of 10 this gives ceil(9.5) + 1 = 11
            // steps, numbered 0 to 10. mZoomNumOfStepChanged tells onStepChanged to scale the step
            // back up.
            if (mMaxZoomLevel > mMaxZoomLevel/ZOOM_DIVIDE_FACTOR) {
                mZoomNumOfStep = (int)Math.ceil((float) mMaxZoomLevel / ZOOM_DIVIDE_FACTOR) + 1;
                mZoomNumOfStepChanged = true;
            } else {
                mZoomNumOfStep = mMaxZoomLevel + 1;
            }

            if (mCameraSettings.isKeyBoardCoverMode()) {
                mSlider = new GLSlider(activityContext.getGLContext(), KEYBOARD_COVER_ZOOM_SLIDEBAR_LANDSCAPE_POS_X, ZOOM_SLIDEBAR_LANDSCAPE_POS_Y, ZOOM_SLIDEBAR_WIDTH, ZOOM_SLIDEBAR_HEIGHT, R.drawable.camera_progress_bg, R.drawable.camera_progress_primary, mZoomNumOfStep, true);
            } else {
                mSlider = new GLSlider(activityContext.getGLContext(), ZOOM_SLIDEBAR_LANDSCAPE_POS_X, ZOOM_SLIDEBAR_LANDSCAPE_POS_Y, ZOOM_SLIDEBAR_WIDTH, ZOOM_SLIDEBAR_HEIGHT, R.drawable.camera_progress_bg, R.drawable.camera_progress_primary, mZoomNumOfStep, true);
            }
            mSlider.setSliderChangeListener(new GLSlider.SliderChangeListener() {

                @Override
                public void onStepChanged(int i) {
                    restartSliderMenuTimer();
                    if (mZoomValueChangeListener != null) {
                        // A slider step is turned back into a zoom level only when the steps were
                        // thinned. With a factor of 10, step 3 reports level 30; otherwise the
                        // step is reported as the level.
                        mZoomValueChangeListener.onZoomValueMenuSelect(mZoomNumOfStepChanged ? i * ZOOM_DIVIDE_FACTOR : i);
                    }
                }
            });
            mSlider.setTouchListener(this);
            mSlider.setGaugeMarker(R.drawable.camera_control_zoom_normal, R.drawable.camera_control_zoom_pressed);
            mSlider.expandTouchAreaFromCenter(SLIDEBAR_TOUCH_AREA_WIDTH, SLIDEBAR_TOUCH_AREA_HEIGHT);
            mSlider.setTitle(GLContext.getString(R.string.zoom_key));

            // Keyboard cover mode is tested first, so it decides the text position even if cover
            // mode is also reported.
            if (mCameraSettings.isKeyBoardCoverMode()) {
                mCommonLevelText = new GLText(activityContext.getGLContext(), KEYBOARD_COVER_INDICATOR_GROUP_POS_X, ZOOM_SLIDERBAR_INDICATOR_GROUP_POS_Y, ZOOM_SLIDERBAR_VALUE_TEXT_WIDTH, ZOOM_SLIDERBAR_VALUE_TEXT_HEIGHT, "x1.0", ZOOM_VALUE_TEXT_FONT_SIZE, ZOOM_TEXT_COLOR, false);
            } else if (mCameraSettings.isCoverMode()) {
                mCommonLevelText = new GLText(activityContext.getGLContext(), COVER_INDICATOR_GROUP_POS_X, ZOOM_SLIDERBAR_INDICATOR_GROUP_POS_Y, ZOOM_SLIDERBAR_VALUE_TEXT_WIDTH, ZOOM_SLIDERBAR_VALUE_TEXT_HEIGHT, "x1.0", ZOOM_VALUE_TEXT_FONT_SIZE, ZOOM_TEXT_COLOR, false);
            } else {
                mCommonLevelText = new GLText(activityContext.getGLContext(), ZOOM_SLIDERBAR_INDICATOR_GROUP_POS_X, ZOOM_SLIDERBAR_INDICATOR_GROUP_POS_Y, ZOOM_SLIDERBAR_VALUE_TEXT_WIDTH, ZOOM_SLIDERBAR_VALUE_TEXT_HEIGHT, "x1.0", ZOOM_VALUE_TEXT_FONT_SIZE, ZOOM_TEXT_COLOR, false);
            }
            mCommonLevelText.setTextFont(Util.getRobotoLightFont());
            mCommonLevelText.setAlign(2, 2);
            mCommonLevelText.setStroke(true, ZOOM_TEXT_STROKE_WIDTH, ZOOM_TEXT_STROKE_COLOR);
            // The initial text comes from the stored zoom value, so the menu opens showing the
            // current zoom rather than the "x1.0" placeholder.
            setZoomValueText(getZoomText(mCameraSettings.getZoomValue()));
            mCommonLevelText.setClipping(false);
            mCommonLevelText.setCenterPivot(true);
            // In cover mode the zoom slider is built but never added to the view tree, so only the
            // value text shows, fixed at orientation 3. Outside cover mode the text follows device
            // rotation.
            if (!mCameraSettings.isCoverMode()) {
                mCommonLevelText.setRotatable(true);
                mCommonLevelText.setRotateAnimation(true);
                addView(mSlider);
            } else {
                mCommonLevelText.setOrientation(3);
            }
            addView(mCommonLevelText);
            mSliderStepUpButton.setVisibility(4);
            mSliderStepDownButton.setVisibility(4);
            break;

        case 7501: // pro white balance
            this.setTouchHandled(true);
            mType = 6;
            // The group's x is SCREEN_WIDTH - base - padding - INDICATOR_SIZE, and its width is
            // SCREEN_WIDTH minus that x. So the group always ends exactly at the right screen
            // edge. With a 1920 px screen, a base of 200, padding of 20 and a size of 60, it
            // starts at 1640 and is 280 wide.
            mSliderGroup = new GLViewGroup(activityContext.getGLContext(), SCREEN_WIDTH - SLIDER_GROUP_BASE_POS_X - INDICATOR_RIGHT_PADDING - INDICATOR_SIZE, 0, SCREEN_WIDTH - (SCREEN_WIDTH - SLIDER_GROUP_BASE_POS_X - INDICATOR_RIGHT_PADDING - INDICATOR_SIZE), SCREEN_HEIGHT);
            // The slider is offset by INDICATOR_SIZE plus padding, so the indicator column at x 0
            // to INDICATOR_SIZE sits to its left. The slider loses SLIDER_TOP_PADDING at both the
            // top and the bottom.
            mSlider = new GLSlider(activityContext.getGLContext(), INDICATOR_SIZE + SLIDER_LEFT_PADDING, SLIDER_TOP_PADDING, SLIDER_WIDTH, SCREEN_HEIGHT - 2 * SLIDER_TOP_PADDING, R.drawable.camera_pro_mode_progress_bar_bg, WB_NUM_OF_STEP, true);
            mSlider.setGaugeMarker(R.drawable.camera_control_zoom_normal, R.drawable.camera_control_zoom_pressed);
            mSlider.setGaugeZeroStep(0);
            mSlider.expandTouchAreaFromCenter(PRO_SLIDEBAR_TOUCH_AREA_WIDTH, PRO_SLIDEBAR_TOUCH_AREA_HEIGHT);
            mSlider.setTitle(GLContext.getString(R.string.Title_WhiteBalance) + GLContext.getString(R.string.SEEK_CONTROL));
            mSlider.setClickable(true);
            mSliderGroup.addView(mSlider);
            // Five images are placed on slider steps 0 to 4; the last one, index 4, is the auto
            // icon.
            mWBIndicator = new GLImage[5];
            for (int index = 0 ; index < 5 ; index++) {
                PointF point = mSlider.getStepPosition(index);
                if (index == 4) {
                    // In the Korean locale the auto icon takes the next image in the table,
                    // WB_INDICATOR_IMAGE[5]. So that table must hold at least six entries even
                    // though only five indicators exist.
                    if (Locale.getDefault().getLanguage().equals("ko")) {
                        // The indicator's top is SLIDER_TOP_PADDING + point.y - INDICATOR_SIZE /
                        // 2, which centres the icon on step index of the slider. The same formula
                        // places the ISO labels.
                        mWBIndicator[index] = new GLImage(activityContext.getGLContext(), 0, SLIDER_TOP_PADDING - INDICATOR_SIZE * 0.5f + point.y, INDICATOR_SIZE, INDICATOR_SIZE, true, WB_INDICATOR_IMAGE[index + 1]);
                    } else {
                        mWBIndicator[index] = new GLImage(activityContext.getGLContext(), 0, SLIDER_TOP_PADDING - INDICATOR_SIZE * 0.5f + point.y, INDICATOR_SIZE, INDICATOR_SIZE, true, WB_INDICATOR_IMAGE[index]);
                    }
                    mWBIndicator[index].setTag(index);
                    mWBIndicator[index].setObjectTag(900);
                    mWBIndicator[index].setTouchListener(new GLView.TouchListener() {

                        @Override
                        public boolean onTouch(GLView view, MotionEvent event) {
                            restartSliderMenuTimer();
                            // close the kelvin menu when auto white balance is chosen
                            MenuBase menu = mActivityContext.getMenuResourceDepot().mMenus.get(31);
                            if (menu != null && menu.isActive()) {
                                mActivityContext.popMenu(menu.getZorder());
                            }

                            if (event.getAction() == MotionEvent.ACTION_UP) {
                                if (mWBValueChangeListener != null) {
                                    mWBValueChangeListener.onWBValueMenuSelect(0);
                                }
                            }
                            // Every action is consumed, so the ACTION_UP that triggers the
                            // selection always arrives at this listener.
                            return true;
                        }
                    });
                    mWBIndicator[index].setTitle(GLContext.getString(R.string.AUTO));
                } else {
                    mWBIndicator[index] = new GLImage(activityContext.getGLContext(), 0, SLIDER_TOP_PADDING - INDICATOR_SIZE * 0.5f + point.y, INDICATOR_SIZE, INDICATOR_SIZE, true, WB_INDICATOR_IMAGE[index]);
                    mWBIndicator[index].setTitle(GLContext.getString(WB_INDICATOR_TEXT[index]));
                    mWBIndicator[index].setTag(index);
                    // For the four white balance presets the object tag is 900 plus the value they
                    // send: index 0 gets 904 and sends 4, index 3 gets 901 and sends 1. The auto
                    // icon gets 900 and sends 0. If the tag or value formula changes, change the
                    // other one to match.
                    mWBIndicator[index].setObjectTag(905 - (index + 1));
                    mWBIndicator[index].setTouchListener(new GLView.TouchListener() {

                        @Override
                        public boolean onTouch(GLView view, MotionEvent event) {
                            restartSliderMenuTimer();
                            if (event.getAction() == MotionEvent.ACTION_UP) {
                                if (mWBValueChangeListener != null) {
                                    // The value reverses the index: 5 - (tag + 1) = 4 - index.
                                    // Index 0 sends 4 and index 3 sends 1, which leaves 0 free for
                                    // the auto icon.
                                    mWBValueChangeListener.onWBValueMenuSelect(5 - (view.getTag() + 1));
                                }
                            }
                            return true;
                        }
                    });
                }
                mWBIndicator[index].setClickable(true);
                mWBIndicator[index].setCenterPivot(true);
                mWBIndicator[index].setRotatable(true);
                mWBIndicator[index].setRotateAnimation(true);
                mWBIndicator[index].setFocusable(true);
                mWBIndicator[index].setKeyListener(this);
                // Moving focus to the right from any indicator goes to the slider.
                mWBIndicator[index].setNextFocusRightView(mSlider);
                // The orientation is taken from the last known device orientation, so icons
                // created while the device is rotated start out upright.
                mWBIndicator[index].setOrientation(GLContext.getLastOrientation());
                mSliderGroup.addView(mWBIndicator[index]);
            }
            setShowAnimation(AnimationUtil.getAlphaOnAnimation());
            setHideAnimation(AnimationUtil.getAlphaOffAnimation());
            addView(mSliderGroup);
            break;
        case 7502: // pro ISO
            this.setTouchHandled(true);
            mType = 4;
            mSliderGroup = new GLViewGroup(activityContext.getGLContext(), SCREEN_WIDTH - SLIDER_GROUP_BASE_POS_X - INDICATOR_RIGHT_PADDING - INDICATOR_SIZE, 0, SCREEN_WIDTH - (SCREEN_WIDTH - SLIDER_GROUP_BASE_POS_X - INDICATOR_RIGHT_PADDING - INDICATOR_SIZE), SCREEN_HEIGHT);
            mSlider = new GLSlider(activityContext.getGLContext(), INDICATOR_SIZE + SLIDER_LEFT_PADDING, SLIDER_TOP_PADDING, SLIDER_WIDTH, SCREEN_HEIGHT - 2 * SLIDER_TOP_PADDING, R.drawable.camera_pro_mode_progress_bar_bg, ISO_NUM_OF_STEP, true);
            mSlider.setGaugeMarker(R.drawable.camera_control_zoom_normal, R.drawable.camera_control_zoom_pressed);
            mSlider.setGaugeZeroStep(0);
            mSlider.setTitle(GLContext.getString(R.string.Title_ISO) + GLContext.getString(R.string.SEEK_CONTROL));
            mSlider.expandTouchAreaFromCenter(PRO_SLIDEBAR_TOUCH_AREA_WIDTH, PRO_SLIDEBAR_TOUCH_AREA_HEIGHT);
            mSliderGroup.addView(mSlider);
            mSlider.setClickable(true);
            mISOIndicator = new GLText[ISO_INDICATOR_COUNT];
            for (int index = 0 ; index < ISO_INDICATOR_COUNT ; index++) {
                int isoText = index;
                PointF point = mSlider.getStepPosition(isoText);
                if ("800".equals("400")) {
                    mISOIndicator[index] = new GLText(activityContext.getGLContext(), 0, SLIDER_TOP_PADDING - INDICATOR_SIZE * 0.5f + point.y, INDICATOR_SIZE, INDICATOR_SIZE, GLContext.getString(ISO_TEXT[index + 1]), ISO_TEXT_FONT_SIZE, ISO_TEXT_FONT_COLOR, false);
                } else {
                    mISOIndicator[index] = new GLText(activityContext.getGLContext(), 0, SLIDER_TOP_PADDING - INDICATOR_SIZE * 0.5f + point.y, INDICATOR_SIZE, INDICATOR_SIZE, GLContext.getString(ISO_TEXT[index]), ISO_TEXT_FONT_SIZE, ISO_TEXT_FONT_COLOR, false);
                }
                mISOIndicator[index].setTag(isoText);
                // Object tags count down from 1101 + ISO_INDICATOR_COUNT for index 0 to 1102 for
                // the last label. This leaves 1100 for the auto icon below.
                mISOIndicator[index].setObjectTag(1101 + ISO_INDICATOR_COUNT - index);
                mISOIndicator[index].setRotatable(true);
                mISOIndicator[index].setCenterPivot(true);
                mISOIndicator[index].setFocusable(true);
                mISOIndicator[index].setKeyListener(this);
                mISOIndicator[index].setNextFocusRightView(mSlider);
                mISOIndicator[index].setRotateAnimation(true);
                mISOIndicator[index].setTextFont(Util.getRobotoLightBOLDFont());
                mISOIndicator[index].setStrokeVisibility(true);
                mISOIndicator[index].setStroke(true, GLContext.getInteger(R.integer.mode_text_stroke_width), GLContext.getColor(R.color.mode_text_stroke_color));
                mISOIndicator[index].setAlign(2, 2);
                mISOIndicator[index].setTouchListener(new GLView.TouchListener() {

                    @Override
                    public boolean onTouch(GLView view, MotionEvent event) {
                        int mIsoText = view.getTag();
                        restartSliderMenuTimer();
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            if (mISOValueChangeListener != null) {
                                // The sent ISO value runs opposite to the label index: index 0
                                // sends ISO_NUM_OF_STEP - 1, and each later index sends one less.
                                // With 8 steps, index 0 sends 7.
                                mISOValueChangeListener.onISOValueMenuSelect(ISO_NUM_OF_STEP - mIsoText - 1);
                            }
                        }
                        return true;
                    }
                });
                mSliderGroup.addView(mISOIndicator[index]);
            }
            // The auto icon takes the slot one step past the last ISO label, at step
            // ISO_INDICATOR_COUNT.
            PointF point = mSlider.getStepPosition(ISO_INDICATOR_COUNT);
            if (Locale.getDefault().getLanguage().equals("ko")) {
                mAutoIcon = new GLImage(activityContext.getGLContext(), 0, SLIDER_TOP_PADDING - INDICATOR_SIZE * 0.5f + point.y, AUTO_ICON[1]);
            } else {
                mAutoIcon = new GLImage(activityContext.getGLContext(), 0, SLIDER_TOP_PADDING - INDICATOR_SIZE * 0.5f + point.y, AUTO_ICON[0]);
            }
                mAutoIcon.setRotatable(true);
                mAutoIcon.setCenterPivot(true);
                mAutoIcon.setRotateAnimation(true);
                mAutoIcon.setOrientation(GLContext.getLastOrientation());
                mAutoIcon.setTitle(GLContext.getString(R.string.AUTO));
                mAutoIcon.setClickable(true);
                mAutoIcon.setFocusable(true);
                mAutoIcon.setKeyListener(this);
                mAutoIcon.setNextFocusRightView(mSlider);
                mAutoIcon.setObjectTag(1100);
                mAutoIcon.setTouchListener(new GLView.TouchListener() {
                    @Override
                    public boolean onTouch(GLView view, MotionEvent event) {
                        restartSliderMenuTimer();
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            // The auto icon sends 1 or 0 depending on mAutoDim. It never sends the
                            // reversed index that the ISO labels send.
                            if (mAutoDim) {
                                if (mISOValueChangeListener != null) {
                                    mISOValueChangeListener.onISOValueMenuSelect(1);
                                }
                            } else {
                                if (mISOValueChangeListener != null) {
                                    mISOValueChangeListener.onISOValueMenuSelect(0);
                                }
                            }
                        }
                        return true;
                    }
                });
                mSliderGroup.addView(mAutoIcon);
            setShowAnimation(AnimationUtil.getAlphaOnAnimation());
            setHideAnimation(AnimationUtil.getAlphaOffAnimation());
            addView(mSliderGroup);
            break;
        case 64: // pro shutter speed
            this.setTouchHandled(true);
            mType = 8;
            mSSList = activityContext.getResources().getStringArray(R.array.shutter_speed_list);
            // The shutter group uses SHUTTER_SPEED_INDICATOR_WIDTH instead of INDICATOR_SIZE. This
            // makes it wider, to fit the longer labels to the left of the slider.
            mSliderGroup = new GLViewGroup(activityContext.getGLContext(), SCREEN_WIDTH - SLIDER_GROUP_BASE_POS_X - INDICATOR_RIGHT_PADDING - SHUTTER_SPEED_INDICATOR_WIDTH, 0, SCREEN_WIDTH - (SCREEN_WIDTH - SLIDER_GROUP_BASE_POS_X - INDICATOR_RIGHT_PADDING - SHUTTER_SPEED_INDICATOR_WIDTH), SCREEN_HEIGHT);
            mSlider = new GLSlider(activityContext.getGLContext(), SHUTTER_SPEED_INDICATOR_WIDTH + SLIDER_LEFT_PADDING, SLIDER_TOP_PADDING, SLIDER_WIDTH, SCREEN_HEIGHT - 2 * SLIDER_TOP_PADDING, R.drawable.camera_pro_mode_progress_bar_bg, SHUTTER_SPEED_NUM_OF_STEP, true);
            mSlider.setClickable(true);
            mSlider.setGaugeMarker(R.drawable.camera_control_zoom_normal, R.drawable.camera_control_zoom_pressed);

            mSlider.setGaugeZeroStep(0);
            mSlider.expandTouchAreaFromCenter(PRO_SLIDEBAR_TOUCH_AREA_WIDTH, PRO_SLIDEBAR_TOUCH_AREA_HEIGHT);

            // The switch body is one scope. point was declared in the ISO case and divider is
            // declared here, so this case and the focus case assign them rather than declaring new
            // ones. Neither is read before it is assigned on any path.
            point = mSlider.getStepPosition(11);
            // The divider is placed with the flipped formula SCREEN_HEIGHT - SLIDER_TOP_PADDING -
            // ... - point.y. The white balance and ISO labels instead use SLIDER_TOP_PADDING +
            // point.y. Keep each item's formula when moving it, or it will land at the mirrored
            // height.
            GLView divider = new GLImage(activityContext.getGLContext(), SHUTTER_SPEED_INDICATOR_WIDTH + point.x - SLIDER_WIDTH * 0.5f, SCREEN_HEIGHT - SLIDER_TOP_PADDING - SLIDER_GUAGE_CENTER_WIDTH * 0.5f - point.y, R.drawable.camera_pro_focus_bar_divider);
            mSlider.setTitle(GLContext.getString(R.string.Title_ShutterSpeed) + GLContext.getString(R.string.SEEK_CONTROL));
            mSliderGroup.addView(divider);
            mSliderGroup.addView(mSlider);
            point = mSlider.getStepPosition(0);
            if (Locale.getDefault().getLanguage().equals("ko")) {
                mAutoIcon = new GLImage(activityContext.getGLContext(), SHUTTER_SPEED_INDICATOR_WIDTH - INDICATOR_SIZE, SCREEN_HEIGHT - SLIDER_TOP_PADDING - INDICATOR_SIZE * 0.5f - point.y, AUTO_ICON[1]);
            } else {
                mAutoIcon = new GLImage(activityContext.getGLContext(), SHUTTER_SPEED_INDICATOR_WIDTH - INDICATOR_SIZE, SCREEN_HEIGHT - SLIDER_TOP_PADDING - INDICATOR_SIZE * 0.5f - point.y, AUTO_ICON[0]);
            }
            mAutoIcon.setRotatable(true);
            mAutoIcon.setCenterPivot(true);
            mAutoIcon.setOrientation(GLContext.getLastOrientation());
            mAutoIcon.setTitle(GLContext.getString(R.string.AUTO));
            mAutoIcon.setClickable(true);
            mAutoIcon.setFocusable(true);
            mAutoIcon.setKeyListener(this);
            mAutoIcon.setNextFocusRightView(mSlider);
            mAutoIcon.setObjectTag(1700);
            mAutoIcon.setTouchListener(new GLView.TouchListener() {
                @Override
                public boolean onTouch (GLView view, MotionEvent event) {
                    restartSliderMenuTimer();
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (mShutterSpeedValueChangeListener != null) {
                            // -1 is the auto shutter speed. The value text is set to the first
                            // entry of the shutter speed list only when a listener is registered.
                            // With no listener, the tap changes nothing.
                            mShutterSpeedValueChangeListener.onShutterSpeedValueMenuSelect(-1);
                            mProItemsText.setText(mSSList[0]);
                            mProItemsText.setContentDescription(GLContext.getString(R.string.AUTO));
                        }
                    }
                    return true;
                }
            });
            mSliderGroup.addView(mAutoIcon);
            mShutterSpeedIndicator = new GLText[4];
            for (int index = 0 ; index < 4 ; index++) {
                if (index == 0) {
                    point = mSlider.getStepPosition(0);
                    mShutterSpeedIndicator[index] = new GLText(activityContext.getGLContext(), SHUTTER_SPEED_INDICATOR_WIDTH - INDICATOR_SIZE, SLIDER_TOP_PADDING - INDICATOR_SIZE * 0.5f + point.y, INDICATOR_SIZE, INDICATOR_SIZE, SHUTTER_SPEED_INDICATOR_TEXT[index], SHUTTER_SPEED_INDICATOR_TEXT_FONT_SIZE, ISO_TEXT_FONT_COLOR, false);
                    mShutterSpeedIndicator[index].setCenterPivot(true);
                    mShutterSpeedIndicator[index].setTouchListener(new GLView.TouchListener() {

                        @Override
                        public boolean onTouch(GLView view, MotionEvent event) {
                            restartSliderMenuTimer();
                            if (event.getAction() == MotionEvent.ACTION_UP) {
                                if (mShutterSpeedValueChangeListener != null) {
                                    // The four fixed shutter marks send these values: this one
                                    // SHUTTER_SPEED_NUM_OF_STEP - 12, the mark on step 33 sends
                                    // 22, the mark on step 22 sends 11, and the mark on step 11
                                    // sends 0. Changing a mark's step position does not change the
                                    // value it sends.
                                    mShutterSpeedValueChangeListener.onShutterSpeedValueMenuSelect(SHUTTER_SPEED_NUM_OF_STEP - 11 - 1);
                                }
                            }
                            return true;
                        }
                    });
                } else if (index == 1) {
                    point = mSlider.getStepPosition(33);
                    float top = SCREEN_HEIGHT - SLIDER_TOP_PADDING - INDICATOR_SIZE * 0.5f - point.y;
                    mShutterSpeedIndicator[index] = new GLText(activityContext.getGLContext(), 7, top, SHUTTER_SPEED_INDICATOR_WIDTH, INDICATOR_SIZE, SHUTTER_SPEED_INDICATOR_TEXT[index], SHUTTER_SPEED_INDICATOR_TEXT_FONT_SIZE, ISO_TEXT_FONT_COLOR, false);
                    // Each orientation index gets its own anchor, because the wider shutter label
                    // needs a different left/top when rotated. Half the width-minus-size
                    // difference shifts the label so it stays centred on its step. Index 0 keeps
                    // the constructor position.
                    mShutterSpeedIndicator[index].setLeftTop(3, SHUTTER_SPEED_INDICATOR_WIDTH - INDICATOR_SIZE, INDICATOR_SIZE + top + (SHUTTER_SPEED_INDICATOR_WIDTH - INDICATOR_SIZE)/2f);
                    mShutterSpeedIndicator[index].setLeftTop(1, SHUTTER_SPEED_INDICATOR_WIDTH, top - (SHUTTER_SPEED_INDICATOR_WIDTH - INDICATOR_SIZE)/2f);
                    mShutterSpeedIndicator[index].setLeftTop(2, SHUTTER_SPEED_INDICATOR_WIDTH, INDICATOR_SIZE + top);
                    mShutterSpeedIndicator[index].setTouchListener(new GLView.TouchListener() {

                        @Override
                        public boolean onTouch(GLView view, MotionEvent event) {
                            restartSliderMenuTimer();
                            if (event.getAction() == MotionEvent.ACTION_UP) {
                                if (mShutterSpeedValueChangeListener != null) {
                                    mShutterSpeedValueChangeListener.onShutterSpeedValueMenuSelect(22);
                                }
                            }
                            return true;
                        }
                    });
                } else if (index == 2) {
                    point = mSlider.getStepPosition(22);
                    float top = SCREEN_HEIGHT - SLIDER_TOP_PADDING - INDICATOR_SIZE * 0.5f - point.y;
                    mShutterSpeedIndicator[index] = new GLText(activityContext.getGLContext(), 7, top, SHUTTER_SPEED_INDICATOR_WIDTH, INDICATOR_SIZE, SHUTTER_SPEED_INDICATOR_TEXT[index], SHUTTER_SPEED_INDICATOR_TEXT_FONT_SIZE, ISO_TEXT_FONT_COLOR, false);
                    mShutterSpeedIndicator[index].setLeftTop(3, SHUTTER_SPEED_INDICATOR_WIDTH - INDICATOR_SIZE, INDICATOR_SIZE + top + (SHUTTER_SPEED_INDICATOR_WIDTH - INDICATOR_SIZE)/2);
                    mShutterSpeedIndicator[index].setLeftTop(1, SHUTTER_SPEED_INDICATOR_WIDTH, top - (SHUTTER_SPEED_INDICATOR_WIDTH - INDICATOR_SIZE)/2);
                    mShutterSpeedIndicator[index].setLeftTop(2, SHUTTER_SPEED_INDICATOR_WIDTH, INDICATOR_SIZE + top);
                    mShutterSpeedIndicator[index].setTouchListener(new GLView.TouchListener() {

                        @Override
                        public boolean onTouch(GLView view, MotionEvent event) {
                            restartSliderMenuTimer();
                            if (event.getAction() == MotionEvent.ACTION_UP) {
                                if (mShutterSpeedValueChangeListener != null) {
                                    mShutterSpeedValueChangeListener.onShutterSpeedValueMenuSelect(11);
                                }
                            }
                            return true;
                        }
                    });
                } else {
                    point = mSlider.getStepPosition(11);
                    float top = SCREEN_HEIGHT - SLIDER_TOP_PADDING - INDICATOR_SIZE * 0.5f - point.y;
                    mShutterSpeedIndicator[index] = new GLText(activityContext.getGLContext(), SHUTTER_SPEED_INDICATOR_OFFSET, top, SHUTTER_SPEED_INDICATOR_WIDTH, INDICATOR_SIZE, SHUTTER_SPEED_INDICATOR_TEXT[index], SHUTTER_SPEED_INDICATOR_TEXT_FONT_SIZE, ISO_TEXT_FONT_COLOR, false);
                    mShutterSpeedIndicator[index].setLeftTop(3, SHUTTER_SPEED_INDICATOR_WIDTH - INDICATOR_SIZE, INDICATOR_SIZE + top + (SHUTTER_SPEED_INDICATOR_WIDTH - INDICATOR_SIZE)/2);
                    mShutterSpeedIndicator[index].setLeftTop(1, SHUTTER_SPEED_INDICATOR_WIDTH, top - (SHUTTER_SPEED_INDICATOR_WIDTH - INDICATOR_SIZE)/2);
                    mShutterSpeedIndicator[index].setLeftTop(2, SHUTTER_SPEED_INDICATOR_WIDTH, INDICATOR_SIZE + top);
                    mShutterSpeedIndicator[index].setTouchListener(new GLView.TouchListener() {

                        @Override
                        public boolean onTouch(GLView view, MotionEvent event) {
                            restartSliderMenuTimer();
                            if (event.getAction() == MotionEvent.ACTION_UP) {
                                if (mShutterSpeedValueChangeListener != null) {
                                    mShutterSpeedValueChangeListener.onShutterSpeedValueMenuSelect(0);
                                }
                            }
                            return true;
                        }
                    });
                }
                mShutterSpeedIndicator[index].setRotatable(true);
                mShutterSpeedIndicator[index].setFocusable(true);
                mShutterSpeedIndicator[index].setKeyListener(this);
                mShutterSpeedIndicator[index].setNextFocusRightView(mSlider);
                mShutterSpeedIndicator[index].setTextFont(Util.getRobotoLightBOLDFont());
                mShutterSpeedIndicator[index].setStrokeVisibility(true);
                mShutterSpeedIndicator[index].setStroke(true, GLContext.getInteger(R.integer.mode_text_stroke_width), GLContext.getColor(R.color.mode_text_stroke_color));
                mShutterSpeedIndicator[index].setOrientationChangeListener(this);
                mSliderGroup.addView(mShutterSpeedIndicator[index]);
            }
            setShowAnimation(AnimationUtil.getAlphaOnAnimation());
            setHideAnimation(AnimationUtil.getAlphaOffAnimation());
            addView(mSliderGroup);
            break;
        case 31: // kelvin white balance
            mType = 9;
            // The kelvin group sits just left of the pro slider column, pulled left by
            // KELVIN_GROUP_POS_X. Its y centres it vertically: (SCREEN_HEIGHT -
            // KELVIN_GROUP_HEIGHT) / 2.
            mSliderGroup = new GLViewGroup(activityContext.getGLContext(), SCREEN_WIDTH - SLIDER_GROUP_BASE_POS_X - INDICATOR_RIGHT_PADDING - INDICATOR_SIZE - KELVIN_GROUP_POS_X, ((SCREEN_HEIGHT - KELVIN_GROUP_HEIGHT) / 2), KELVIN_GROUP_WIDTH + KELVIN_SLIDEBAR_RIGHT_PADDING, KELVIN_GROUP_HEIGHT);
            // The slider is right-aligned in the group and vertically centred in it. The group is
            // KELVIN_SLIDEBAR_RIGHT_PADDING wider than the slider's reference width.
            mSlider = new GLSlider(activityContext.getGLContext(), KELVIN_GROUP_WIDTH - KELVIN_SLIDEBAR_WIDTH, ((KELVIN_GROUP_HEIGHT - KELVIN_SLIDEBAR_HEIGHT) / 2), KELVIN_SLIDEBAR_WIDTH, KELVIN_SLIDEBAR_HEIGHT, R.drawable.camera_pro_wb_progress_color_bg_h, KELVIN_LEVEL_NUM_OF_STEP, false);
            mSlider.setClickable(true);
            mSlider.setTouchListener(this);
            mSlider.setGaugeMarker(R.drawable.camera_control_zoom_normal, R.drawable.camera_control_zoom_pressed);
            mSlider.expandTouchAreaFromCenter(KELVIN_SLIDEBAR_TOUCH_AREA_WIDTH, KELVIN_SLIDEBAR_TOUCH_AREA_HEIGHT);
            mSlider.setTitle(GLContext.getString(R.string.WB_KELVIN)+ GLContext.getString(R.string.SEEK_CONTROL));
            mSliderGroup.addView(mSlider);
            // "2300K" only fills the text until setKelvinTextProItem() runs below. That call must
            // come after mCommonLevelText exists.
            mCommonLevelText = new GLText(activityContext.getGLContext(), 0, (SCREEN_HEIGHT - ZOOM_SLIDERBAR_VALUE_TEXT_HEIGHT) / 2, KELVIN_INDICATOR_TEXT_WIDTH, KELVIN_INDICATOR_TEXT_HEIGHT, "2300K", KELVIN_INDICATOR_TEXT_FONT_SIZE, KELVIN_INDICATOR_TEXT_COLOR, false);
            mCommonLevelText.setTextFont(Util.getRobotoLightFont());
            mCommonLevelText.setAlign(2, 2);
            mCommonLevelText.setStroke(true, ZOOM_TEXT_STROKE_WIDTH, ZOOM_TEXT_STROKE_COLOR);
            mCommonLevelText.setClipping(false);
            mCommonLevelText.setRotatable(true);
            // Per-orientation anchors keep the kelvin text beside the slider when rotated. Indices
            // 1 and 3 use the group height minus the text width, because the text stands on its
            // side there.
            mCommonLevelText.setLeftTop(0, 0,  (SCREEN_HEIGHT - ZOOM_SLIDERBAR_VALUE_TEXT_HEIGHT) / 2 - KELVIN_INDICATOR_TEXT_HEIGHT);
            mCommonLevelText.setLeftTop(2, KELVIN_INDICATOR_TEXT_WIDTH, (SCREEN_HEIGHT - ZOOM_SLIDERBAR_VALUE_TEXT_HEIGHT) / 2);
            mCommonLevelText.setLeftTop(3, KELVIN_INDICATOR_TEXT_POS_X, (KELVIN_GROUP_HEIGHT - KELVIN_INDICATOR_TEXT_WIDTH) / 2 +KELVIN_INDICATOR_TEXT_WIDTH);
            mCommonLevelText.setLeftTop(1, KELVIN_INDICATOR_TEXT_POS_X + KELVIN_INDICATOR_TEXT_HEIGHT, (KELVIN_GROUP_HEIGHT - KELVIN_INDICATOR_TEXT_WIDTH)  / 2);
            mSliderGroup.addView(mCommonLevelText);
            // Only a show animation is set for the kelvin menu; no hide animation is set here.
            setShowAnimation(AnimationUtil.getAlphaOnAnimation());
            setKelvinTextProItem();
            addView(mSliderGroup);
            break;
        case 81: // pro manual focus
            this.setTouchHandled(true);
            mType = 5;
            mSliderGroup = new GLViewGroup(activityContext.getGLContext(), SCREEN_WIDTH - SLIDER_GROUP_BASE_POS_X - INDICATOR_RIGHT_PADDING - INDICATOR_SIZE, 0, SCREEN_WIDTH - (SCREEN_WIDTH - SLIDER_GROUP_BASE_POS_X - INDICATOR_RIGHT_PADDING - INDICATOR_SIZE), SCREEN_HEIGHT);
            mSlider = new GLSlider(activityContext.getGLContext(), INDICATOR_SIZE + SLIDER_LEFT_PADDING, SLIDER_TOP_PADDING, SLIDER_WIDTH, SCREEN_HEIGHT - 2 * SLIDER_TOP_PADDING, R.drawable.camera_pro_mode_progress_bar_bg, FOCUS_NUM_OF_STEP, true);
            mSlider.setClickable(true);
            mSlider.setGaugeMarker(R.drawable.camera_control_zoom_normal, R.drawable.camera_control_zoom_pressed);
            mSlider.setGaugeZeroStep(0);
            mSlider.expandTouchAreaFromCenter(PRO_SLIDEBAR_TOUCH_AREA_WIDTH, PRO_SLIDEBAR_TOUCH_AREA_HEIGHT);

            point = mSlider.getStepPosition(33);
            divider = new GLImage(activityContext.getGLContext(), INDICATOR_SIZE + point.x - SLIDER_WIDTH * 0.5f, SCREEN_HEIGHT - SLIDER_TOP_PADDING - SLIDER_GUAGE_CENTER_WIDTH * 0.5f - point.y, R.drawable.camera_pro_focus_bar_divider);
            mSliderGroup.addView(divider);
            mSliderGroup.addView(mSlider);
            point = mSlider.getStepPosition(0);
            GLImage autoImage = null;
            if (Locale.getDefault().getLanguage().equals("ko")) {
                autoImage = new GLImage(activityContext.getGLContext(), 0, SCREEN_HEIGHT - SLIDER_TOP_PADDING - INDICATOR_SIZE * 0.5f - point.y, FOCUS_INDICATOR_IMAGE[3]);
            } else {
                autoImage = new GLImage(activityContext.getGLContext(), 0, SCREEN_HEIGHT - SLIDER_TOP_PADDING - INDICATOR_SIZE * 0.5f - point.y, FOCUS_INDICATOR_IMAGE[2]);
            }
            autoImage.setRotatable(true);
            autoImage.setCenterPivot(true);
            autoImage.setRotateAnimation(true);
            autoImage.setOrientation(GLContext.getLastOrientation());
            autoImage.setTitle(GLContext.getString(R.string.AUTO));
            autoImage.setClickable(true);
            autoImage.setFocusable(true);
            autoImage.setKeyListener(this);
            autoImage.setNextFocusRightView(mSlider);
            autoImage.setObjectTag(701);
            autoImage.setTouchListener(new GLView.TouchListener() {
                @Override
                public boolean onTouch(GLView view, MotionEvent event) {
                    restartSliderMenuTimer();
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        setFocusStatus(0);
                        if (mManualFocusValueChangeListener != null) {
                            // -1 with doAutoFocus false is the auto-focus choice.
                            // setFocusStatus(0) is called before the listener, so the status is
                            // already updated when the listener runs.
                            mManualFocusValueChangeListener.onManualFocusValueMenuSelect(-1, false);
                        }
                    }
                    return true;
                }
            });
            mSliderGroup.addView(autoImage);

            mFocusIndicator = new GLImage[2];
            for (int index = 0; index < 2 ; index++) {
                if (index == 0) {
                    point = mSlider.getStepPosition(FOCUS_NUM_OF_STEP - 1);
                    mFocusIndicator[index] = new GLImage(activityContext.getGLContext(), (INDICATOR_SIZE - FOCUS_INDICATOR_SIZE) * 0.5f , SCREEN_HEIGHT - SLIDER_TOP_PADDING - FOCUS_INDICATOR_SIZE * 0.5f - point.y, FOCUS_INDICATOR_IMAGE[index]);
                    mFocusIndicator[index].setTitle(GLContext.getString(R.string.INFINITY_INDICATOR));
                } else {
                    point = mSlider.getStepPosition(33);
                    mFocusIndicator[index] = new GLImage(activityContext.getGLContext(), (INDICATOR_SIZE - FOCUS_INDICATOR_SIZE) * 0.5f , SCREEN_HEIGHT - SLIDER_TOP_PADDING - FOCUS_INDICATOR_SIZE * 0.5f - point.y, FOCUS_INDICATOR_IMAGE[index]);
                    mFocusIndicator[index].setTitle(GLContext.getString(R.string.MACRO_INDICATOR));
                }
                mFocusIndicator[index].setRotatable(true);
                mFocusIndicator[index].setCenterPivot(true);
                mFocusIndicator[index].setRotateAnimation(true);
                mFocusIndicator[index].setClickable(true);
                mFocusIndicator[index].setFocusable(true);
                mFocusIndicator[index].setKeyListener(this);
                mFocusIndicator[index].setNextFocusRightView(mSlider);
                mFocusIndicator[index].setOrientation(GLContext.getLastOrientation());
                if (index == 0) {
                    mFocusIndicator[index].setTouchListener(new GLView.TouchListener() {
                        @Override
                        public boolean onTouch(GLView view, MotionEvent event) {
                            restartSliderMenuTimer();
                            if (event.getAction() == MotionEvent.ACTION_UP) {
                                setFocusStatus(1);
                                if (mManualFocusValueChangeListener != null) {
                                    // For both focus marks the value sent is the slider step minus
                                    // 33. Infinity sits on the last step and sends
                                    // FOCUS_NUM_OF_STEP - 34. Macro sits on step 33 and sends 0.
                                    // With 100 steps, infinity is step 99 and sends 66. If the
                                    // divider step 33 moves, this value, the macro position and
                                    // the divider must all change together.
                                    mManualFocusValueChangeListener.onManualFocusValueMenuSelect(FOCUS_NUM_OF_STEP - 33 - 1, true);
                                }
                            }
                            return true;
                        }
                    });
                } else {
                    mFocusIndicator[index].setObjectTag(703);
                    mFocusIndicator[index].setTouchListener(new GLView.TouchListener() {
                        @Override
                        public boolean onTouch(GLView view, MotionEvent event) {
                            restartSliderMenuTimer();
                            if (event.getAction() == MotionEvent.ACTION_UP) {
                                setFocusStatus(1);
                                if (mManualFocusValueChangeListener != null) {
                                    mManualFocusValueChangeListener.onManualFocusValueMenuSelect(0, true);
                                }
                            }
                            return true;
                        }
                    });
                }
                mSliderGroup.addView(mFocusIndicator[index]);
            }
            // The slider is moved in front of the divider, the auto icon and the focus marks,
            // which were added after it. It is then drawn and hit-tested above them.
            mSlider.bringToFront();
            mSlider.setClickable(true);
            // This title replaces any title set on the focus slider. SLIDER_FOCAL_LENGTH is used
            // as it stands, not as a string resource.
            mSlider.setTitle(SLIDER_FOCAL_LENGTH);
            setShowAnimation(AnimationUtil.getAlphaOnAnimation());
            setHideAnimation(AnimationUtil.getAlphaOffAnimation());
            addView(mSliderGroup);
            break;
        case 7500: // pro exposure
            this.setTouchHandled(true);
            mType = 3;
            mSliderGroup = new GLViewGroup(activityContext.getGLContext(), SCREEN_WIDTH - SLIDER_GROUP_BASE_POS_X - INDICATOR_RIGHT_PADDING - INDICATOR_SIZE, 0, SCREEN_WIDTH - (SCREEN_WIDTH - SLIDER_GROUP_BASE_POS_X - INDICATOR_RIGHT_PADDING - INDICATOR_SIZE), SCREEN_HEIGHT);
            // A 0.1 exposure compensation step selects the finer PROEXPOSURE step count and
            // offset. The same test is repeated in the label loop and in each touch handler, so
            // all three must agree.
            if (Util.floatEquals(mActivityContext.getEngine().getExposureCompensationStep(), 0.1f)) {
                mSlider = new GLSlider(activityContext.getGLContext(), INDICATOR_SIZE + SLIDER_LEFT_PADDING , SLIDER_TOP_PADDING, SLIDER_WIDTH, SCREEN_HEIGHT - 2 * SLIDER_TOP_PADDING, R.drawable.camera_pro_mode_progress_bar_bg, PROEXPOSURE_NUM_OF_STEP, true);
                // The gauge's zero step is the offset, so the marker fill starts from the
                // zero-exposure step.
                mSlider.setGaugeZeroStep(PROEXPOSURE_VALUE_OFFSET);
            } else {
                mSlider = new GLSlider(activityContext.getGLContext(), INDICATOR_SIZE + SLIDER_LEFT_PADDING , SLIDER_TOP_PADDING, SLIDER_WIDTH, SCREEN_HEIGHT - 2 * SLIDER_TOP_PADDING, R.drawable.camera_pro_mode_progress_bar_bg, EXPOSURE_NUM_OF_STEP, true);
                mSlider.setGaugeZeroStep(EXPOSURE_VALUE_OFFSET);
            }
            mSlider.setGaugeMarker(R.drawable.camera_control_zoom_normal, R.drawable.camera_control_zoom_pressed);
            mSlider.expandTouchAreaFromCenter(PRO_SLIDEBAR_TOUCH_AREA_WIDTH, PRO_SLIDEBAR_TOUCH_AREA_HEIGHT);
            mSlider.setClickable(true);
            mSlider.setTitle(GLContext.getString(R.string.Title_ExposureValue)+ GLContext.getString(R.string.SEEK_CONTROL));
            mSliderGroup.addView(mSlider);
            mExposureIndicator = new GLText[5];
            for (int index = 0; index < 5 ; index++) {
                int ev = 0;
                int evText = 0;
                if (Util.floatEquals(mActivityContext.getEngine().getExposureCompensationStep(), 0.1f)) {
                    ev = (PROEXPOSURE_NUM_OF_STEP - 1) / 4;
                    // ev is the step distance between the five labels, and evText is the slider
                    // step each label sits on. With 41 steps and an offset of 20: ev = 10, 41 / 20
                    // = 2 by integer division, so evText = 20 + (index - 2) * 10. That gives 0,
                    // 10, 20, 30 and 40, with index 2 on the zero step. The label spread depends
                    // on the step count being 2 * offset + 1.
                    evText = PROEXPOSURE_VALUE_OFFSET + (index - PROEXPOSURE_NUM_OF_STEP / PROEXPOSURE_VALUE_OFFSET) * ev;
                } else {
                    ev = (EXPOSURE_NUM_OF_STEP - 1) / 4;
                    evText = EXPOSURE_VALUE_OFFSET + (index - EXPOSURE_NUM_OF_STEP / EXPOSURE_VALUE_OFFSET) * ev;
                }
                point = mSlider.getStepPosition(evText);
                mExposureIndicator[index] = new GLText(activityContext.getGLContext(), 0, SCREEN_HEIGHT - SLIDER_TOP_PADDING - INDICATOR_SIZE * 0.5f - point.y, INDICATOR_SIZE, INDICATOR_SIZE, EV_TEXT[index], EV_TEXT_FONT_SIZE, EXPOSURE_INDICATOR_TEXT_COLOR, false);
                mExposureIndicator[index].setTag(index);
                // The object tag is 3600 plus the label's distance in steps from the bottom label.
                mExposureIndicator[index].setObjectTag(3600 + (index * ev));
                mExposureIndicator[index].setTouchListener(new GLView.TouchListener() {

                    @Override
                    public boolean onTouch(GLView view, MotionEvent event) {
                        restartSliderMenuTimer();
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            if (Util.floatEquals(mActivityContext.getEngine().getExposureCompensationStep(), 0.1f)) {
                                // The value sent is the tapped label's step minus the offset only
                                // while this multiplier of 10 equals ev. With 41 steps and an
                                // offset of 20, tag 0 sends -20 and tag 4 sends 20. The multiplier
                                // of 2 in the other branch follows the same rule for the coarser
                                // step count.
                                int value = (view.getTag() * 10);
                                if (mExposureValueChangeListener != null) {
                                    mExposureValueChangeListener.onExposureValueMenuSelect(value - PROEXPOSURE_VALUE_OFFSET);
                                }
                            } else {
                                int value = (view.getTag() * 2);
                                if (mExposureValueChangeListener != null) {
                                    mExposureValueChangeListener.onExposureValueMenuSelect(value - EXPOSURE_VALUE_OFFSET);
                                }
                            }
                        }
                        return true;
                    }
                });
                mExposureIndicator[index].setRotatable(true);
                mExposureIndicator[index].setCenterPivot(true);
                mExposureIndicator[index].setRotateAnimation(true);
                mExposureIndicator[index].setTextFont(Util.getRobotoLightBOLDFont());
                mExposureIndicator[index].setStrokeVisibility(true);
                mExposureIndicator[index].setStroke(true, GLContext.getInteger(R.integer.mode_text_stroke_width), GLContext.getColor(R.color.mode_text_stroke_color));
                mExposureIndicator[index].setAlign(2, 2);
                mExposureIndicator[index].setPaddings(new Rect(0, 0, 0, 0));
                mExposureIndicator[index].setFocusable(true);
                mExposureIndicator[index].setKeyListener(this);
                mExposureIndicator[index].setNextFocusRightView(mSlider);
                mSliderGroup.addView(mExposureIndicator[index]);
            }
            setShowAnimation(AnimationUtil.getAlphaOnAnimation());
            setHideAnimation(AnimationUtil.getAlphaOffAnimation());
            addView(mSliderGroup);
            break;
        case 109: // beauty face
            mType = 2;
            mSliderGroup = new GLViewGroup(activityContext.getGLContext(), SLIDE_BEAUTYFACE_GROUP_POS_X, SLIDE_BEAUTYFACE_GROUP_POS_Y, SLIDE_BEAUTYFACE_GROUP_WIDTH, SLIDE_BEAUTYFACE_GROUP_HEIGHT);
            mSliderGroup.setClipping(false);
            mTitleButton = new GLButton(activityContext.getGLContext(), BEAUTY_TITLE_ICON_X, BEAUTY_TITLE_ICON_Y, BEAUTY_TITLE_ICON_WIDTH, BEAUTY_TITLE_ICON_HEIGHT, R.drawable.camera_beauty_ic_beauty_face, R.drawable.camera_beauty_ic_beauty_face, 0, 0);
            mTitleButton.setRotatable(true);
            mTitleButton.setCenterPivot(true);
            mTitleButton.setRotateAnimation(true);
            mTitleButton.setFocusable(false);
            mTitleButton.enableRippleEffect(false);
            mTitleButton.setTitle(GLContext.getString(R.string.Title_RetouchFace));
            mSliderGroup.addView(mTitleButton);
            mCommonLevelText = new GLText(activityContext.getGLContext(), BEAUTY_LEVEL_TEXT_X, BEAUTY_LEVEL_TEXT_Y,BEAUTY_LEVEL_TEXT_WIDTH, BEAUTY_LEVEL_TEXT_HEIGTH, "", BEAUTY_LEVEL_TEXT_FONT_SIZE, ZOOM_TEXT_COLOR, false);
            mCommonLevelText.setTextFont(Util.getRobotoLightFont());
            mCommonLevelText.setAlign(2, 2);
            mCommonLevelText.setStroke(true, BEAUTY_LEVEL_TEXT_STROKE_WIDTH, BEAUTY_LEVEL_TEXT_STROKE_COLOR);
            mCommonLevelText.setRotatable(true);
            mCommonLevelText.setCenterPivot(true);
            mCommonLevelText.setRotateAnimation(true);
            // Each level text starts from the stored setting. The sliders report raw steps to
            // their listeners, with no offset or scaling.
            mCommonLevelText.setText(String.format("%d", mCameraSettings.getBeautyLevel()));
            mSliderGroup.addView(mCommonLevelText);
            // All three beauty sliders share the same position, size and touch area inside their
            // own groups. Only the step count constant and the listener differ.
            mSlider = new GLSlider(activityContext.getGLContext(), BEAUTY_SLIDEBAR_POS_X, BEAUTY_SLIDEBAR_POS_Y, BEAUTY_SLIDEBAR_WIDTH, BEAUTY_SLIDEBAR_HEIGHT, R.drawable.camera_progress_bg, R.drawable.camera_progress_primary, BEAUTYFACE_LEVEL_NUM_OF_STEP_9, true);
            mSlider.setSliderChangeListener(new GLSlider.SliderChangeListener() {

                @Override
                public void onStepChanged(int i) {
                    restartSliderMenuTimer();
                    if (mBeautyLevelChangeListener != null) {
                        mBeautyLevelChangeListener.onBeautyLevelMenuSelect(i);
                    }
                }
            });
            mSlider.setTouchListener(this);
            mSlider.setGaugeMarker(R.drawable.camera_control_zoom_normal, R.drawable.camera_control_zoom_pressed);
            mSlider.expandTouchAreaFromCenter(SLIDEBAR_TOUCH_AREA_WIDTH, SLIDEBAR_TOUCH_AREA_HEIGHT + SLIDEBAR_TOUCH_AREA_HEIGHT_EXTRA);
            mSlider.setTitle(GLContext.getString(R.string.Title_RetouchFace));
            mSlider.setClickable(true);
            mSliderGroup.addView(mSlider);
            mSliderGroup2 = new GLViewGroup(activityContext.getGLContext(), SLIDE_SLIMFACE_GROUP_POS_X, SLIDE_BEAUTYFACE_GROUP_POS_Y, SLIDE_BEAUTYFACE_GROUP_WIDTH, SLIDE_BEAUTYFACE_GROUP_HEIGHT);
            mSliderGroup2.setClipping(false);
            mTitleButton2 = new GLButton(activityContext.getGLContext(), BEAUTY_TITLE_ICON_X, BEAUTY_TITLE_ICON_Y, BEAUTY_TITLE_ICON_WIDTH, BEAUTY_TITLE_ICON_HEIGHT, R.drawable.camera_beauty_ic_slim_face, R.drawable.camera_beauty_ic_slim_face, 0, 0);
            mTitleButton2.setRotatable(true);
            mTitleButton2.setCenterPivot(true);
            mTitleButton2.setRotateAnimation(true);
            mTitleButton2.setFocusable(false);
            mTitleButton2.setTitle(GLContext.getString(R.string.Title_SlimFace));
            mTitleButton2.enableRippleEffect(false);
            mSliderGroup2.addView(mTitleButton2);
            mCommonLevelText2 = new GLText(activityContext.getGLContext(), BEAUTY_LEVEL_TEXT_X, BEAUTY_LEVEL_TEXT_Y, BEAUTY_LEVEL_TEXT_WIDTH,BEAUTY_LEVEL_TEXT_HEIGTH, "", BEAUTY_LEVEL_TEXT_FONT_SIZE, ZOOM_TEXT_COLOR, false);
            mCommonLevelText2.setAlign(2, 2);
            mCommonLevelText2.setStroke(true, BEAUTY_LEVEL_TEXT_STROKE_WIDTH, BEAUTY_LEVEL_TEXT_STROKE_COLOR);
            mCommonLevelText2.setRotatable(true);
            mCommonLevelText2.setCenterPivot(true);
            mCommonLevelText2.setRotateAnimation(true);
            mCommonLevelText2.setText(String.format("%d", mCameraSettings.getSlimFaceLevel()));
            mSliderGroup2.addView(mCommonLevelText2);
            mSlider2 = new GLSlider(activityContext.getGLContext(), BEAUTY_SLIDEBAR_POS_X, BEAUTY_SLIDEBAR_POS_Y, BEAUTY_SLIDEBAR_WIDTH, BEAUTY_SLIDEBAR_HEIGHT, R.drawable.camera_progress_bg, R.drawable.camera_progress_primary, SLIMFACE_LEVEL_NUM_OF_STEP_9, true);
            mSlider2.setSliderChangeListener(new GLSlider.SliderChangeListener() {

                @Override
                public void onStepChanged(int i) {
                    restartSliderMenuTimer();
                    if (mSlimFaceLevelChangeListener != null) {
                        mSlimFaceLevelChangeListener.onSlimFaceLevelMenuSelect(i);
                    }
                }
            });
            mSlider2.setTouchListener(this);
            mSlider2.setGaugeMarker(R.drawable.camera_control_zoom_normal, R.drawable.camera_control_zoom_pressed);
            mSlider2.expandTouchAreaFromCenter(SLIDEBAR_TOUCH_AREA_WIDTH, SLIDEBAR_TOUCH_AREA_HEIGHT + SLIDEBAR_TOUCH_AREA_HEIGHT_EXTRA);
            mSlider2.setTitle(GLContext.getString(R.string.Title_SlimFace));
            mSlider2.setClickable(true);
            mSliderGroup2.addView(mSlider2);
            mSliderGroup3 = new GLViewGroup(activityContext.getGLContext(), SLIDE_EYEENLARGE_GROUP_POS_X, SLIDE_BEAUTYFACE_GROUP_POS_Y, SLIDE_BEAUTYFACE_GROUP_WIDTH, SLIDE_BEAUTYFACE_GROUP_HEIGHT);
            mSliderGroup3.setClipping(false);
            mTitleButton3 = new GLButton(activityContext.getGLContext(), BEAUTY_TITLE_ICON_X, BEAUTY_TITLE_ICON_Y, BEAUTY_TITLE_ICON_WIDTH, BEAUTY_TITLE_ICON_HEIGHT, R.drawable.camera_beauty_ic_eye_enlarge, R.drawable.camera_beauty_ic_eye_enlarge, 0, 0);
            mTitleButton3.setRotatable(true);
            mTitleButton3.setCenterPivot(true);
            mTitleButton3.setRotateAnimation(true);
            mTitleButton3.setFocusable(false);
            mTitleButton3.setTitle(GLContext.getString(R.string.Title_EyeEnlarge));
            mTitleButton3.enableRippleEffect(false);
            mSliderGroup3.addView(mTitleButton3);
            mCommonLevelText3 = new GLText(activityContext.getGLContext(), BEAUTY_LEVEL_TEXT_X, BEAUTY_LEVEL_TEXT_Y, BEAUTY_LEVEL_TEXT_WIDTH,BEAUTY_LEVEL_TEXT_HEIGTH, "", BEAUTY_LEVEL_TEXT_FONT_SIZE, ZOOM_TEXT_COLOR, false);
            mCommonLevelText3.setAlign(2, 2);
            mCommonLevelText3.setStroke(true, BEAUTY_LEVEL_TEXT_STROKE_WIDTH, BEAUTY_LEVEL_TEXT_STROKE_COLOR);
            mCommonLevelText3.setRotatable(true);
            mCommonLevelText3.setCenterPivot(true);
            mCommonLevelText3.setRotateAnimation(true);
            mCommonLevelText3.setText(String.format("%d", mCameraSettings.getEyeEnlargeLevel()));
            mSliderGroup3.addView(mCommonLevelText3);
            mSlider3 = new GLSlider(activityContext.getGLContext(), BEAUTY_SLIDEBAR_POS_X, BEAUTY_SLIDEBAR_POS_Y, BEAUTY_SLIDEBAR_WIDTH, BEAUTY_SLIDEBAR_HEIGHT, R.drawable.camera_progress_bg, R.drawable.camera_progress_primary, EYEENLARGE_LEVEL_NUM_OF_STEP_9, true);
            mSlider3.setSliderChangeListener(new GLSlider.SliderChangeListener() {

                @Override
                public void onStepChanged(int i) {
                    restartSliderMenuTimer();
                    if (mEyeEnlargeLevelChangeListener != null) {
                        mEyeEnlargeLevelChangeListener.onEyeEnlargeLevelMenuSelect(i);
                    }
                }
            });
            mSlider3.setTouchListener(this);
            mSlider3.setGaugeMarker(R.drawable.camera_control_zoom_normal, R.drawable.camera_control_zoom_pressed);
            mSlider3.expandTouchAreaFromCenter(SLIDEBAR_TOUCH_AREA_WIDTH, SLIDEBAR_TOUCH_AREA_HEIGHT + SLIDEBAR_TOUCH_AREA_HEIGHT_EXTRA);
            mSlider3.setTitle(GLContext.getString(R.string.Title_EyeEnlarge));
            mSlider3.setClickable(true);
            mSliderGroup3.addView(mSlider3);
            setShowAnimation(AnimationUtil.getAlphaOnAnimation());
            setHideAnimation(AnimationUtil.getAlphaOffAnimation());

            addView(mSliderGroup);
            addView(mSliderGroup2);
            addView(mSliderGroup3);
            break;
        case 112: // anti fog
            mType = 7;
            mSliderGroup = new GLViewGroup(activityContext.getGLContext(), SLIDE_ANTI_FOG_GROUP_POS_X, SLIDE_ANTI_FOG_GROUP_POS_Y, SLIDE_ANTI_FOG_GROUP_WIDTH, SLIDE_ANTI_FOG_GROUP_HEIGHT);
            mSliderGroup.setClipping(false);
            mTitleButton = new GLButton(activityContext.getGLContext(), ANTI_FOG_TITLE_ICON_X, ANTI_FOG_TITLE_ICON_Y, ANTI_FOG_TITLE_ICON_WIDTH, ANTI_FOG_TITLE_ICON_HEIGHT, R.drawable.camera_quick_menu_ic_anti_fog, R.drawable.camera_quick_menu_ic_anti_fog, 0, 0);
            mTitleButton.setRotatable(true);
            mTitleButton.setCenterPivot(true);
            mTitleButton.setRotateAnimation(true);
            mTitleButton.setFocusable(false);
            mTitleButton.enableRippleEffect(false);
            mTitleButton.setTitle(GLContext.getString(R.string.SM_ANTI_FOG));
            mSliderGroup.addView(mTitleButton);
            mCommonLevelText = new GLText(activityContext.getGLContext(), ANTI_FOG_LEVEL_TEXT_X, ANTI_FOG_LEVEL_TEXT_Y,ANTI_FOG_LEVEL_TEXT_WIDTH, ANTI_FOG_LEVEL_TEXT_HEIGTH, "", ANTI_FOG_LEVEL_TEXT_FONT_SIZE, ZOOM_TEXT_COLOR, false);
            mCommonLevelText.setTextFont(Util.getRobotoLightFont());
            mCommonLevelText.setAlign(2, 2);
            mCommonLevelText.setStroke(true, ANTI_FOG_LEVEL_TEXT_STROKE_WIDTH, ZOOM_TEXT_STROKE_COLOR);
            mCommonLevelText.setRotatable(true);
            mCommonLevelText.setCenterPivot(true);
            mCommonLevelText.setRotateAnimation(true);
            mCommonLevelText.setText(String.format("%d", mCameraSettings.getAntiFogLevel()));
            mSliderGroup.addView(mCommonLevelText);
            // The anti fog slider reports its raw step i as the level.
            mSlider = new GLSlider(activityContext.getGLContext(), ANTI_FOG_SLIDEBAR_POS_X, ANTI_FOG_SLIDEBAR_POS_Y, ANTI_FOG_SLIDEBAR_WIDTH, ANTI_FOG_SLIDEBAR_HEIGHT, R.drawable.camera_progress_bg, R.drawable.camera_progress_primary, ANTI_FOG_LEVEL_NUM_OF_STEP_10, true);
            mSlider.setSliderChangeListener(new GLSlider.SliderChangeListener() {
                @Override
                public void onStepChanged(int i) {
                    restartSliderMenuTimer();
                    if (mAntiFogLevelChangeListener != null) {
                        mAntiFogLevelChangeListener.onAntiFogLevelMenuSelect(i);
                    }
                }
            });
            mSlider.setTouchListener(this);
            mSlider.setGaugeMarker(R.drawable.camera_control_zoom_normal, R.drawable.camera_control_zoom_pressed);
            mSlider.expandTouchAreaFromCenter(SLIDEBAR_TOUCH_AREA_WIDTH, SLIDEBAR_TOUCH_AREA_HEIGHT + SLIDEBAR_TOUCH_AREA_HEIGHT_EXTRA);
            mSlider.setTitle(GLContext.getString(R.string.SM_ANTI_FOG));
            mSlider.setClickable(true);
            mSliderGroup.addView(mSlider);
            setShowAnimation(AnimationUtil.getAlphaOnAnimation());
            setHideAnimation(AnimationUtil.getAlphaOffAnimation());
            addView(mSliderGroup);
            break;
        case 128: // food level
            mType = 10;
            mSliderGroup = new GLViewGroup(activityContext.getGLContext(), SLIDE_FOODLEVEL_GROUP_POS_X, SLIDE_FOODLEVEL_GROUP_POS_Y, SLIDE_FOODLEVEL_GROUP_WIDTH, SLIDE_FOODLEVEL_GROUP_HEIGHT);
            mSliderGroup.setClipping(false);
            mSlider = new GLSlider(activityContext.getGLContext(), FOODLEVEL_SLIDEBAR_POS_X, FOODLEVEL_SLIDEBAR_POS_Y, FOODLEVEL_SLIDEBAR_WIDTH, FOODLEVEL_SLIDEBAR_HEIGHT, R.drawable.camera_food_progress, BEAUTYFACE_LEVEL_NUM_OF_STEP_9, false);
            mSlider.setSliderChangeListener(new GLSlider.SliderChangeListener() {
                @Override
                public void onStepChanged(int i) {
                    restartSliderMenuTimer();
                    if (mOnFoodLevelChangedListener != null) {
                        mOnFoodLevelChangedListener.onFoodLevelMenuSelect(i);
                    }
                }
            });
            mSlider.setTouchListener(this);
            mSlider.setGaugeMarker(R.drawable.camera_control_zoom_normal, R.drawable.camera_control_zoom_pressed);
            mSlider.expandTouchAreaFromCenter(SLIDEBAR_TOUCH_AREA_WIDTH, SLIDEBAR_TOUCH_AREA_HEIGHT + SLIDEBAR_TOUCH_AREA_HEIGHT_EXTRA);
            // The slider runs in the opposite direction to the stored food level: level 0 is step
            // 4 and level 4 is step 0. Levels are expected in the range 0 to 4; a level above 4
            // gives a negative step. onStepChanged passes the raw step i, not 4 - i.
            mSlider.setCurrentStep(4 - mCameraSettings.getFoodLevel());
            mSlider.setClickable(true);
            mSliderGroup.addView(mSlider);
            setShowAnimation(AnimationUtil.getAlphaOnAnimation());
            setHideAnimation(AnimationUtil.getAlphaOffAnimation());
            addView(mSliderGroup);
			break;
		default:
			break;
        }
        // Whatever the menu type, the menu starts hidden, and this class receives its show and
        // hide animation events.
        if (getMenuViewGroup() != null) {
            getMenuViewGroup().setVisibility(4);
            getMenuViewGroup().setAnimationEventListener(this);
        }
    }

    public void restartSliderMenuTimer() {
        mHandler.removeMessages(1);
        // only zoom, beauty face, anti fog and food level menus hide themselves automatically
        if (mId == 18 || mId == 3013 || mId == 109 || mId == 112
        		|| mId == 128) {
            mHandler.sendEmptyMessageDelayed(1, 3000L);
        }
    }

    public void stopSliderMenuTimer() {
        mHandler.removeMessages(1);
    }

    /**
     * Any listener may be left null. Every call site in this class checks for null before calling.
     */
    public void setManualFocusValueChangeListener(ManualFocusValueMenuSelectListener listener) {
        mManualFocusValueChangeListener = listener;
    }

    public void setExposureValueChangeListener(ExposureValueMenuSelectListener listener) {
        mExposureValueChangeListener = listener;
    }

    public void setShutterSpeedValueChangeListener(ShutterSpeedValueMenuSelectListener listener) {
        mShutterSpeedValueChangeListener = listener;
    }

    public void setKelvinValueChangeListener(KelvinValueMenuSelectListener listener) {
        mKelvinValueChangeListener = listener;
    }

    public void setISOValueChangeListener(ISOValueMenuSelectListener listener) {
        mISOValueChangeListener = listener;
    }

    public void setWBValueChangeListener(WBValueMenuSelectListener listener) {
        mWBValueChangeListener = listener;
    }

    public void setZoomValueChangeListener(ZoomValueMenuSelectListener listener) {
        mZoomValueChangeListener = listener;
    }

    public void setZoomMenuOpenListener(ZoomMenuOpenListener listener) {
        mZoomMenuOpenListener = listener;
    }

    public void setBeautyLevelChangeListener(BeautyLevelMenuSelectListener listener) {
        mBeautyLevelChangeListener = listener;
    }

    public void setSlimFaceLevelChangeListener(SlimFaceLevelMenuSelectListener listener) {
        mSlimFaceLevelChangeListener = listener;
    }

    public void setEyeEnlargeLevelChangeListener(EyeEnlargeLevelMenuSelectListener listener) {
        mEyeEnlargeLevelChangeListener = listener;
    }

    public void setAntifogLevelChangeListener(AntiFogLevelMenuSelectListener listener){
    	mAntiFogLevelChangeListener = listener;
    }
    
    public void setOnFoodLevelChangedListener(FoodLevelMenuSelectListener listener){
    	mOnFoodLevelChangedListener = listener;
    }
}
